/*
 * Shows an undecorated, screen-sized loading window, builds the Spring context from the classpath
 * file, then shows the main frame, hides the loading window and asks that frame to check overdue
 * accounts.
 */
package uy.normevex.java;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.ui.ImagePanel;
import uy.normevex.java.ui.MainFrame;

public class Main {

	private static Logger logger = Logger.getLogger(Main.class);

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());

		ImagePanel imPanel = new ImagePanel();
		imPanel.setImage(ClassLoader.getSystemResource("uy/normevex/media/loading.gif"));
		// Both the image panel and the window take the usable screen area, which excludes areas
		// such as taskbars.
		imPanel.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		imPanel.setVisible(true);
		imPanel.revalidate();

		JLabel lblNewLabel = new JLabel("Cargando el sistema.., por favor espere");

		frame.setTitle("Cargando..");
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(Main.class.getResource("/uy/normevex/media/gnome-mime-text-x-c.png")));
		frame.add(lblNewLabel, BorderLayout.NORTH);
		frame.setBackground(Color.white);
		frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		frame.add(imPanel, BorderLayout.CENTER);
		// Swing only allows removing decorations before the window is first made displayable, so
		// this must stay before setVisible.
		frame.setUndecorated(true);
		frame.setVisible(true);

		// Building the context blocks this thread, so the loading window stays on screen until
		// every bean is wired.
		ApplicationContext context = new ClassPathXmlApplicationContext("wiring/applicationContext.xml");
		MainFrame mainFrame = context.getBean("main.frame", MainFrame.class);
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainFrame.setVisible(true);
		// The loading window is hidden only after the main frame is visible, so some window is
		// always on screen.
		frame.setVisible(false);

		logger.warn("SYSTEM LOADED!!");

		// Verificar Cuentas morosas
		mainFrame.revisarCuentasMorosas();
	}

}
