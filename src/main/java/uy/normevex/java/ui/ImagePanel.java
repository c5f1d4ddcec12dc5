/*
 * Panel that loads an image from a URL through ImageIcon and draws it unscaled at the top-left
 * corner. setImage(null) clears the image, and every call to setImage triggers a repaint.
 */
package uy.normevex.java.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel que pinta una imagen.
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private Image image;

	public void setImage(URL url) {
		image = (url == null) ? null : new ImageIcon(url).getImage();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
