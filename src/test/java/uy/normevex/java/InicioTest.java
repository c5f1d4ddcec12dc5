/*
 * Builds a fresh context with an in-use folio range and gets the "main.frame" bean, expecting six
 * menus. It then runs revisarCuentasMorosas and expects no overdue accounts. No accounts exist in
 * this database, and try-with-resources closes the context even when an assertion fails.
 */
package uy.normevex.java;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.ui.MainFrame;
import uy.normevex.java.ui.cuenta.BusquedaCuentaPanel;

public class InicioTest {

	@Test
	public void elCableadoArmaLaVentanaPrincipalYRevisaCuentasMorosas() {
		try (ClassPathXmlApplicationContext context = Contexto.nuevo()) {
			Contexto.rangoEnUso(context.getBean(RangoDeFoliosDataSource.class), 1, 1000);
			MainFrame mainFrame = context.getBean("main.frame", MainFrame.class);
			assertEquals(6, mainFrame.getJMenuBar().getMenuCount());
			mainFrame.revisarCuentasMorosas();
			assertTrue(context.getBean(BusquedaCuentaPanel.class).getCuentaDataSource().getCuentasMorosas().isEmpty());
			mainFrame.dispose();
		}
	}
}
