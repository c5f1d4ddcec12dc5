/*
 * Footer of the surcharge screen: it shows read-only subtotal, IVA and total fields and a
 * "Realizar Debito" button, and others fill the fields through the getters. When clicked, the
 * button checks that the shown total is above zero and that an original document was set with
 * setDocumentoOriginal. It then builds a Documento from the main panel's header data and the
 * product panel's totals, links it to the original's number and hands it to the main panel's
 * cobrar dialog. If that dialog was not cancelled, the main panel is reloaded with load().
 */
package uy.normevex.java.ui.recargo;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;

 public class RecargoPiePanel extends JPanel {

	private static final long serialVersionUID = 1L;	
	private JTextField txtSubtotal;
	private JTextField txtIva;
	private JTextField txtTotal;
	private JButton btnCobrar;
	private RecargoMainPanel recargoMainPanel;
	private Documento documentoOriginal;

	public RecargoPiePanel(RecargoMainPanel recargoPanel) {
		
		this.recargoMainPanel = recargoPanel;		
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns 0 to 3 hold no components; weights of 1.0 on columns 0 to 2 make them absorb
		// spare width, which pushes the labels (column 4), fields (column 5) and button (column 6)
		// toward the right.
		gridBagLayout.columnWidths = new int[] {121, 0, 14, 40, 177, 133, 176, 0};
		gridBagLayout.rowHeights = new int[] {0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 1.0, 1.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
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
		
		btnCobrar = new JButton("Realizar Debito");
		btnCobrar.setFont(new Font("Verdana", Font.BOLD, 13));
		btnCobrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
					// The check reads the displayed total text rather than the product panel's
					// computed total, so it depends on whoever fills txtTotal keeping it in step
					// with the lines.
					if (StringUtil.convertDouble(txtTotal.getText()) > 0) {						
						if (documentoOriginal != null) {
							// The document takes client, name, final-consumer flag and document
							// type from the header panel, the current time as its date, and total,
							// per-tax totals and subtotal from the product panel.
							final Documento venta = new Documento(recargoMainPanel.getRangoDeFoliosActivo(),
									recargoMainPanel.getPuestoId(), recargoMainPanel.getCabezalPanel().
									getClienteSeleccionado(),
									recargoMainPanel.getCabezalPanel().getTxtNombre().getText(),
									recargoMainPanel.getCabezalPanel().getChckbxCfinal().isSelected(),
									recargoMainPanel.getCabezalPanel().getTipoDocumentoSeleccionado(),
									new Date(),
									recargoMainPanel.getProductoPanel().getTotal(),
									recargoMainPanel.
									getProductoPanel().getTotalImpuestos(),
									recargoMainPanel.getProductoPanel().getSubTotal());
							// The debit is tied to the original document only by its document
							// number.
							venta.setNroDocumentoOriginal(documentoOriginal.getNumeroDocumento());
							showCobrarDialogModal(venta, recargoMainPanel.getProductoPanel().getLineas());
							// This check runs right after setVisible(true), so it sees the
							// dialog's final state only if that call blocks until the dialog
							// closes, as it does for a modal dialog.
							if(!recargoMainPanel.getCobrarDialog().cancelado())recargoMainPanel.load();
						} else {
							JOptionPane.showMessageDialog(RecargoPiePanel.this,
									"Debe seleccionar el documento original para realizar el recargo, Verifique", "Imposible Cobrar",
									JOptionPane.WARNING_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(RecargoPiePanel.this,
								"El total debe ser mayor que Cero para poder realizar el debito, Verifique", "Imposible Cobrar",
								JOptionPane.WARNING_MESSAGE);
					}
			}
		});
		btnCobrar.setIcon(new ImageIcon(RecargoPiePanel.class.getResource("/uy/normevex/media/N_Debito_icono.png")));
		GridBagConstraints gbc_btnCobrar = new GridBagConstraints();
		// Spanning all three rows puts the button beside the subtotal, IVA and total fields at
		// once.
		gbc_btnCobrar.gridheight = 3;
		gbc_btnCobrar.gridx = 6;
		gbc_btnCobrar.gridy = 0;
		add(btnCobrar, gbc_btnCobrar);
		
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

	/**
	 * The dialog is reset before the new total, document and lines are set, so nothing from an
	 * earlier charge carries over; the total goes in as the displayed text, not as a number.
	 */
	private void showCobrarDialogModal(Documento venta, List<LineaDocumento> lineas) {
		recargoMainPanel.getCobrarDialog().reset();
		recargoMainPanel.getCobrarDialog().setTotal(txtTotal.getText());
		recargoMainPanel.getCobrarDialog().setVenta(venta);
		recargoMainPanel.getCobrarDialog().setLineas(lineas);
		recargoMainPanel.getCobrarDialog().validate();
		recargoMainPanel.getCobrarDialog().setVisible(true);
	}

	/**
	 * @return the txtSubtotal
	 */
	public JTextField getTxtSubtotal() {
		return txtSubtotal;
	}

	/**
	 * @return the txtIva
	 */
	public JTextField getTxtIva() {
		return txtIva;
	}

	/**
	 * @return the txtTotal
	 */
	public JTextField getTxtTotal() {
		return txtTotal;
	}

	/**
	 * Only the original document is cleared; the total fields keep their text, and the button
	 * shows its warning until a new original is set.
	 */
	public void reset() {
		this.documentoOriginal = null;
	}

	public Documento getDocumentoOriginal() {
		return documentoOriginal;
	}

	public void setDocumentoOriginal(Documento documentoOriginal) {
		this.documentoOriginal = documentoOriginal;
	}
}
