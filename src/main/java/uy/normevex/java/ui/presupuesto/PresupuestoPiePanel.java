/*
 * Forms the footer of the budget screen: three read-only fields for subtotal, IVA and total, plus
 * a print button. The owning main panel fills the three fields. A click first reads the total from
 * its text field. If that total is positive, the click builds a Documento from the owner's header
 * and product panels and saves it with its lines and an empty payment list. It then prints,
 * retrying until a print succeeds, and finally resets the owner. guardarDatos, getPrinterName and
 * ventaCompleta are protected, so a subclass can override saving, printer choice or the
 * after-print step.
 */
package uy.normevex.java.ui.presupuesto;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.hibernate.HibernateException;

import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.DocumentoPrinter;
import uy.normevex.java.venta.LineaDocumento;

public class PresupuestoPiePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtSubtotal;
	private JTextField txtIva;
	private JTextField txtTotal;
	private JButton btnImprimir;
	/**
	 * Owning main panel: the source of the puesto id, header and product data, and the panel reset
	 * after each print.
	 */
	private PresupuestoMainPanel presupuestoPanel;
	private String printerName;
	private DocumentoDataSource documentoDataSource;
	
	public PresupuestoPiePanel(PresupuestoMainPanel ventasPanel, String printerName, DocumentoDataSource documentoDataSource) {
		this.presupuestoPanel = ventasPanel;
		this.printerName=printerName;
		this.documentoDataSource = documentoDataSource;
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Components occupy only columns 4 to 6. Weight 1.0 on the empty columns 0 to 2 and on
		// field column 5 shares any spare width among them, so the labels, fields and button sit
		// toward the right.
		gridBagLayout.columnWidths = new int[] { 121, 0, 14, 40, 177, 133, 176, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 1.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		JLabel lblSubTotal = new JLabel("Sub Total $:");
		lblSubTotal.setFont(new Font("Verdana", Font.BOLD, 12));
		GridBagConstraints gbc_lblSubTotal = new GridBagConstraints();
		gbc_lblSubTotal.anchor = GridBagConstraints.EAST;
		gbc_lblSubTotal.insets = new Insets(0, 0, 5, 5);
		gbc_lblSubTotal.gridx = 4;
		gbc_lblSubTotal.gridy = 0;
		add(lblSubTotal, gbc_lblSubTotal);

		txtSubtotal = new JTextField();
		txtSubtotal.setFont(new Font("Verdana", Font.BOLD, 12));
		txtSubtotal.setEditable(false);
		GridBagConstraints gbc_txtSubtotal = new GridBagConstraints();
		gbc_txtSubtotal.insets = new Insets(0, 0, 5, 5);
		gbc_txtSubtotal.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtSubtotal.gridx = 5;
		gbc_txtSubtotal.gridy = 0;
		add(txtSubtotal, gbc_txtSubtotal);
		txtSubtotal.setColumns(10);

		btnImprimir = new JButton("Imprimir");
		btnImprimir.setFont(new Font("Verdana", Font.BOLD, 13));
		btnImprimir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Checks the displayed total text rather than the product panel's value, so it
				// relies on reload having run. After a reset showing "0.0", the warning branch is
				// taken.
				if (StringUtil.convertDouble(txtTotal.getText()) > 0) {
					// Stamped with the current time. It carries the header's customer, name,
					// Cfinal checkbox state and document type, plus the product panel's total, tax
					// map and subtotal in that order.
					Documento documento = new Documento(null,
														presupuestoPanel.getPuestoId(), 
														presupuestoPanel.getCabezalPanel().getClienteSeleccionado(), 
														presupuestoPanel.getCabezalPanel().getTxtNombre().getText(), 
														presupuestoPanel.getCabezalPanel().getChckbxCfinal().isSelected(), 
														presupuestoPanel.getCabezalPanel().getTipoDocumentoSeleccionado(), 
														new Date(), 
														presupuestoPanel.getProductoPanel().getTotal(),
														presupuestoPanel.getProductoPanel().getTotalImpuestos(),
														presupuestoPanel.getProductoPanel().getSubTotal());
					
					List<LineaDocumento> lineasDocumento = presupuestoPanel.getProductoPanel().getLineas();

					// Built before saving, but used only after guardarDatos returns without
					// throwing.
					DocumentoPrinter printer = new DocumentoPrinter(documento, lineasDocumento, getPrinterName(),1);

					try {
						// Saving comes first. If it throws, the outer catch shows the message, and
						// nothing is printed or reset.
						guardarDatos(documento, lineasDocumento, new ArrayList<Pago>()); 
						boolean impresionOk = false;
						// The loop ends only when doPrint returns normally. Each failure shows its
						// message with a retry note, and the next attempt starts after the modal
						// dialog is closed.
						while (!impresionOk) {
							try {
								printer.doPrint();
								impresionOk = true;
							} catch (Exception e1) {
								JOptionPane.showMessageDialog(PresupuestoPiePanel.this, e1.getLocalizedMessage()+"\r\n REINTENTAR IMPRESION",
										"ERROR", JOptionPane.ERROR_MESSAGE);
							}
						}

						// Reached only after a successful save and print. Resetting the owner
						// clears the screen, reloads totals and rechecks folios.
						ventaCompleta();

					} catch (Exception e1) {
						JOptionPane.showMessageDialog(PresupuestoPiePanel.this, e1.getLocalizedMessage(), "ERROR",
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(PresupuestoPiePanel.this,
							"El total debe ser mayor que Cero para poder imprimir, Verifique", "Imposible Cobrar",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		btnImprimir.setIcon(new ImageIcon(PresupuestoPiePanel.class.getResource("/uy/normevex/media/green-printer-icon.png")));
		GridBagConstraints gbc_btnImprimir = new GridBagConstraints();
		// Spans rows 0 to 2, so the button stands beside all three total fields.
		gbc_btnImprimir.gridheight = 3;
		gbc_btnImprimir.gridx = 6;
		gbc_btnImprimir.gridy = 0;
		add(btnImprimir, gbc_btnImprimir);

		JLabel lblIva = new JLabel("IVA $:");
		lblIva.setFont(new Font("Verdana", Font.BOLD, 12));
		GridBagConstraints gbc_lblIva = new GridBagConstraints();
		gbc_lblIva.anchor = GridBagConstraints.EAST;
		gbc_lblIva.insets = new Insets(0, 0, 5, 5);
		gbc_lblIva.gridx = 4;
		gbc_lblIva.gridy = 1;
		add(lblIva, gbc_lblIva);

		txtIva = new JTextField();
		txtIva.setFont(new Font("Verdana", Font.BOLD, 12));
		txtIva.setEditable(false);
		GridBagConstraints gbc_txtIva = new GridBagConstraints();
		gbc_txtIva.insets = new Insets(0, 0, 5, 5);
		gbc_txtIva.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtIva.gridx = 5;
		gbc_txtIva.gridy = 1;
		add(txtIva, gbc_txtIva);
		txtIva.setColumns(10);

		JLabel lblTotal = new JLabel("Total $:");
		lblTotal.setFont(new Font("Verdana", Font.BOLD, 12));
		GridBagConstraints gbc_lblTotal = new GridBagConstraints();
		gbc_lblTotal.anchor = GridBagConstraints.EAST;
		gbc_lblTotal.insets = new Insets(0, 0, 0, 5);
		gbc_lblTotal.gridx = 4;
		gbc_lblTotal.gridy = 2;
		add(lblTotal, gbc_lblTotal);

		txtTotal = new JTextField();
		txtTotal.setFont(new Font("Verdana", Font.BOLD, 12));
		txtTotal.setEditable(false);
		GridBagConstraints gbc_txtTotal = new GridBagConstraints();
		gbc_txtTotal.insets = new Insets(0, 0, 0, 5);
		gbc_txtTotal.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtTotal.gridx = 5;
		gbc_txtTotal.gridy = 2;
		add(txtTotal, gbc_txtTotal);
		txtTotal.setColumns(10);

	}

	protected void ventaCompleta() {
		this.presupuestoPanel.reset();
	}

	/**
	 * Delegates to the data source; any exception reaches the button handler's outer catch.
	 */
	protected void guardarDatos(Documento documento, List<LineaDocumento> lineasDocumento, List<Pago> pagos ) throws HibernateException, Exception {
		documentoDataSource.save(documento, lineasDocumento, pagos);
	}

	protected String getPrinterName() {
		return printerName;
	}

	public JTextField getTxtSubtotal() {
		return txtSubtotal;
	}

	public JTextField getTxtIva() {
		return txtIva;
	}

	public JTextField getTxtTotal() {
		return txtTotal;
	}

	/**
	 * Holds no state to clear here; the main panel's reset calls reload right afterwards, which
	 * refills all three fields.
	 */
	public void reset() {
	}

}
