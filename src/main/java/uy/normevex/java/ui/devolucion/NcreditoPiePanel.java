/*
 * Shows the footer of the credit-note screen: three read-only total fields and a refund button.
 * When the total read from txtTotal is above zero, the button builds a new Documento from the
 * header and product data held by the main panel. It saves that document with its lines and with
 * negated payments derived from the original sale, prints it, and then calls load on the main
 * panel. setDocumentoOriginal must be called before a refund, because both the document number and
 * the payments come from that sale; reset clears it.
 */
package uy.normevex.java.ui.devolucion;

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

import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.DocumentoPrinter;

public class NcreditoPiePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtSubtotal;
	private JTextField txtIva;
	private JTextField txtTotal;
	private JButton btnPagar;
	private NcreditoMainPanel notaCreditoMainPanel;
	private DocumentoDataSource documentoDataSource;
	/**
	 * The sale being refunded. Its number is copied onto the new document, and its payments are
	 * read back to build the refund payments.
	 */
	private Documento documentoOriginal;
	private String printerName;

	public NcreditoPiePanel(NcreditoMainPanel mainPanel, DocumentoDataSource documentoDataSource,
			String printerName) {
		notaCreditoMainPanel = mainPanel;
		this.documentoDataSource = documentoDataSource;
		this.printerName = printerName;
		// Labels go in grid column 4 and their fields in column 5. The refund button sits in
		// column 6 and spans all three rows.
		GridBagLayout gridBagLayout = new GridBagLayout();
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

		btnPagar = new JButton("Reintegrar");
		btnPagar.setFont(new Font("Verdana", Font.BOLD, 13));
		btnPagar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The guard reads the displayed total, not the product lines, so a total of zero
				// or less blocks the refund with a warning.
				if (StringUtil.convertDouble(txtTotal.getText()) > 0)
					realizarReintegro();
				else
					JOptionPane.showMessageDialog(NcreditoPiePanel.this,
							"No se ha cargado el documento a devolver, Verifique", "Imposible Cobrar",
							JOptionPane.WARNING_MESSAGE);
			}
		});
		btnPagar.setIcon(new ImageIcon(NcreditoPiePanel.class.getResource("/uy/normevex/media/refund-icon.png")));
		GridBagConstraints gbc_btnPagar = new GridBagConstraints();
		gbc_btnPagar.gridheight = 3;
		gbc_btnPagar.gridx = 6;
		gbc_btnPagar.gridy = 0;
		add(btnPagar, gbc_btnPagar);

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

	protected void realizarReintegro() {
		// The date is the moment of the refund, and the amounts come from the product panel's
		// current lines, so lines removed there are not refunded.
		Documento documentoReintegro = new Documento(notaCreditoMainPanel.getRangoDeFoliosActivo(),
				notaCreditoMainPanel.getPuestoId(), notaCreditoMainPanel.getCabezalPanel().getClienteSeleccionado(),
				notaCreditoMainPanel.getCabezalPanel().getTxtNombre().getText(),
				notaCreditoMainPanel.getCabezalPanel().getChckbxCfinal().isSelected(),
				notaCreditoMainPanel.getCabezalPanel().getTipoDocumentoSeleccionado(), new Date(),
				notaCreditoMainPanel.getProductoPanel().getTotal(),
				notaCreditoMainPanel.getProductoPanel().getTotalImpuestos(),
				notaCreditoMainPanel.getProductoPanel().getSubTotal());

		documentoReintegro.setNroDocumentoOriginal(documentoOriginal.getNumeroDocumento());
		DocumentoPrinter printer = new DocumentoPrinter(documentoReintegro,
				notaCreditoMainPanel.getProductoPanel().getLineas(), printerName, 3);
		try {
			// TODO: que pasa con el vuelto??? se devuelve plata???
			documentoDataSource.save(documentoReintegro, notaCreditoMainPanel.getProductoPanel().getLineas(),
					getPagosNegativos(documentoOriginal, documentoReintegro));

			// se reintenta la impresion hasta que salga bien
			boolean impresionOk = false;
			// Repeats until doPrint returns without an exception, showing each error. The only way
			// out is a successful print, and the screen reloads only after that.
			while (!impresionOk) {
				try {
					printer.doPrint();
					impresionOk = true;
				} catch (Exception e) {
					JOptionPane.showMessageDialog(this, e.getLocalizedMessage() + "\r\n REINTENTAR IMPRESION",
							"ERROR", JOptionPane.ERROR_MESSAGE);
				}
			}
			ventaCompleta();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void ventaCompleta() {
		notaCreditoMainPanel.load();
	}

	/**
	 * Negates each payment of the original sale except the change entry and reattaches it to the
	 * refund document. The change is then folded into one matching payment, and all payments are
	 * scaled for a partial refund.
	 */
	private List<Pago> getPagosNegativos(Documento documentoOriginal, Documento documentoReintegro) {

		List<Pago> pagos = new ArrayList<Pago>();
		Pago cambio = null;
		for (Pago pago : documentoDataSource.getPagos(documentoOriginal)) {
			if (pago.isCambio()) {
				// If several payments are flagged as change, only the last one is kept.
				cambio = pago;
			} else {
				pago.setMonto(pago.getMonto() * -1);// EXCEPTO CAMBIO ->
													// NEGATIVE
													// amount
				pago.setDocumento(documentoReintegro);
				pagos.add(pago);
			}
		}
		if (cambio != null) {
			// AJUSTAMOS AL PRIMER PAGO DE LA MISMA FORMA QUE CUBRE EL CAMBIO
			for (Pago pago : pagos) {
				if (pago.getFormaDePago().equals(cambio.getFormaDePago())) {
					// Picks the first payment of the same forma de pago whose original amount
					// exceeds the negated change amount. For example, a payment of 500 and a
					// change entry of -100 give -500 - (-100) = -400.
					if (pago.getMonto() * -1 > cambio.getMonto() * -1) {
						Pago pagoconcambio = pago;
						// Moves the payment to the end of the list. The break right after keeps
						// this change to the list from disturbing the ongoing iteration.
						pagos.remove(pago);
						pagoconcambio.setMonto(pagoconcambio.getMonto() - cambio.getMonto());
						pagos.add(pagoconcambio);
						break;
					}
				}
			}

		}
		// devolucion parcial: se reducen los pagos en proporcion a lo no devuelto
		if (documentoOriginal.getTotal() > documentoReintegro.getTotal()) {
			Double diferencia = documentoOriginal.getTotal() - documentoReintegro.getTotal();
			// The *100 and /100 cancel, so the factor is the unrefunded share of the original
			// total. With an original of 1000 and a refund of 400, the factor is 0.6, and a
			// payment of -1000 becomes -1000 - (-600) = -400.
			Double coefMutiplicacion = ((diferencia * 100 / documentoOriginal.getTotal()) / 100);
			for (Pago pago : pagos) {
				pago.setMonto(pago.getMonto() - (pago.getMonto() * coefMutiplicacion));
			}
		}
		return pagos;
	}

	/**
	 * Nothing in this class sets the text of the three total fields; only txtTotal is read, by the
	 * button guard.
	 */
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
	 * Only forgets the original sale; the total fields keep their text.
	 */
	public void reset() {
		this.documentoOriginal = null;
	}

	public void setDocumentoOriginal(Documento documentoSeleccionado) {
		this.documentoOriginal = documentoSeleccionado;
	}

}
