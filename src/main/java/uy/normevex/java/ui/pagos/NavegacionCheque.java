/*
 * Collects a cheque payment through a modal form. showNavegationDialog stores the payment method,
 * the document and the order, then blocks until OK or Cancel hides the dialog, and returns the
 * pago field. OK builds a PagoCheque from the four text fields and that stored context, then
 * validates it. On success it clears the fields and hides; on any exception it shows a warning and
 * stays open. Cancel sets pago to null, clears the fields and hides. The dialog is hidden rather
 * than disposed, so the same instance can be shown again.
 */
package uy.normevex.java.ui.pagos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCheque;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;

/**
 * Diálogo de Ingreso de datos de un pago con cheque.
 * Se le pide al usuario que ingrese el nombre del banco,
 * el numero de cheque y el nombre del titular.
 * Además se le solicita que ingrese el monto del pago.
 */
public class NavegacionCheque extends NavegationDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtBanco;
	private JTextField txtMontoDelPago;
	
	/**
	 * Result returned by showNavegationDialog. OK assigns it, Cancel sets it to null, and opening
	 * the dialog does not clear it.
	 */
	private Pago pago; 
	/**
	 * The payment method, order and document are the context for the PagoCheque built on OK.
	 * showNavegationDialog sets them before the dialog becomes visible.
	 */
	private FormaDePago formaDePago;
	private int orden;
	private Documento venta;
	private JTextField txtNroCheque;
	private JTextField txtNombreTitular;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			NavegacionCheque dialog = new NavegacionCheque();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public NavegacionCheque() {
		// The window close button does nothing, so the dialog only goes away through OK or Cancel,
		// which set pago and clear the fields.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle("Ingrese los datos del cheque");
		setBounds(100, 100, 341, 179);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// The grid has four rows (amount, bank, cheque number, holder) over three columns: an
		// empty 35px margin, right-aligned labels, and the fields. Only the fields column has
		// weight, so it takes any extra width.
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{35, 125, 128, 0};
		gbl_contentPanel.rowHeights = new int[]{20, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel lblIngreseElMonto = new JLabel("Monto del Cheque $");
			GridBagConstraints gbc_lblIngreseElMonto = new GridBagConstraints();
			gbc_lblIngreseElMonto.anchor = GridBagConstraints.EAST;
			gbc_lblIngreseElMonto.insets = new Insets(0, 0, 5, 5);
			gbc_lblIngreseElMonto.gridx = 1;
			gbc_lblIngreseElMonto.gridy = 0;
			contentPanel.add(lblIngreseElMonto, gbc_lblIngreseElMonto);
		}
		{
			txtMontoDelPago = new JTextField();
			GridBagConstraints gbc_txtMontoDelPago = new GridBagConstraints();
			gbc_txtMontoDelPago.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtMontoDelPago.insets = new Insets(0, 0, 5, 0);
			gbc_txtMontoDelPago.gridx = 2;
			gbc_txtMontoDelPago.gridy = 0;
			contentPanel.add(txtMontoDelPago, gbc_txtMontoDelPago);
			txtMontoDelPago.setColumns(10);
			txtMontoDelPago.setColumns(10);
		}
		JLabel lblIngreseElBanco = new JLabel("Nombre del Banco");
		GridBagConstraints gbc_lblIngreseElBanco = new GridBagConstraints();
		gbc_lblIngreseElBanco.anchor = GridBagConstraints.EAST;
		gbc_lblIngreseElBanco.insets = new Insets(0, 0, 5, 5);
		gbc_lblIngreseElBanco.gridx = 1;
		gbc_lblIngreseElBanco.gridy = 1;
		contentPanel.add(lblIngreseElBanco, gbc_lblIngreseElBanco);
		
		txtBanco = new JTextField();
		GridBagConstraints gbc_txtBanco = new GridBagConstraints();
		gbc_txtBanco.insets = new Insets(0, 0, 5, 0);
		gbc_txtBanco.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtBanco.gridx = 2;
		gbc_txtBanco.gridy = 1;
		contentPanel.add(txtBanco, gbc_txtBanco);
		
		JLabel lblNumeroDeCheque = new JLabel("Numero de Cheque");
		GridBagConstraints gbc_lblNumeroDeCheque = new GridBagConstraints();
		gbc_lblNumeroDeCheque.anchor = GridBagConstraints.EAST;
		gbc_lblNumeroDeCheque.insets = new Insets(0, 0, 5, 5);
		gbc_lblNumeroDeCheque.gridx = 1;
		gbc_lblNumeroDeCheque.gridy = 2;
		contentPanel.add(lblNumeroDeCheque, gbc_lblNumeroDeCheque);
		
		txtNroCheque = new JTextField();
		GridBagConstraints gbc_txtNroCheque = new GridBagConstraints();
		gbc_txtNroCheque.insets = new Insets(0, 0, 5, 0);
		gbc_txtNroCheque.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNroCheque.gridx = 2;
		gbc_txtNroCheque.gridy = 2;
		contentPanel.add(txtNroCheque, gbc_txtNroCheque);
		txtNroCheque.setColumns(10);
		
		JLabel lblNombreDelTitular = new JLabel("Nombre del Titular");
		GridBagConstraints gbc_lblNombreDelTitular = new GridBagConstraints();
		gbc_lblNombreDelTitular.anchor = GridBagConstraints.EAST;
		gbc_lblNombreDelTitular.insets = new Insets(0, 0, 0, 5);
		gbc_lblNombreDelTitular.gridx = 1;
		gbc_lblNombreDelTitular.gridy = 3;
		contentPanel.add(lblNombreDelTitular, gbc_lblNombreDelTitular);
		
		txtNombreTitular = new JTextField();
		GridBagConstraints gbc_txtNombreTitular = new GridBagConstraints();
		gbc_txtNombreTitular.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNombreTitular.gridx = 2;
		gbc_txtNombreTitular.gridy = 3;
		contentPanel.add(txtNombreTitular, gbc_txtNombreTitular);
		txtNombreTitular.setColumns(10);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent arg0) {
						try {
							// The amount text is parsed by StringUtil.convertDouble. The payment
							// is dated now, gets a fixed false for its flag argument, and then
							// receives the cheque number, bank and holder in that order.
							pago = new PagoCheque(new Date(), StringUtil.convertDouble(txtMontoDelPago.getText()), formaDePago, venta, orden, false, txtNroCheque.getText(), txtBanco.getText(), txtNombreTitular.getText());
							// If parsing, construction or validarDatosIngresados throws, control
							// jumps to the catch. The fields keep their text for correction and
							// the dialog stays open.
							validarDatosIngresados(pago);
							// Clearing before hiding leaves the form empty for the next
							// showNavegationDialog call.
							reset();
							setVisible(false);
						} catch (Exception e) {
							JOptionPane.showMessageDialog(NavegacionCheque.this, e.getLocalizedMessage(), "Error Validando el Ingreso de datos", JOptionPane.WARNING_MESSAGE);
						}
						
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in any field triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {						
						// A null result tells the caller of showNavegationDialog that the user
						// cancelled.
						pago = null;
						reset();
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
	
	/**
	 * Resetea los valores del dialogo.
	 */
	protected void reset() {
		// Both buttons call this method, so a reopened dialog starts with all four fields empty.
		txtMontoDelPago.setText(null);
		txtBanco.setText(null);
		txtNombreTitular.setText(null);
		txtNroCheque.setText(null);		
	}

	@Override
	public Pago showNavegationDialog(FormaDePago formaDePago, Documento venta,int orden) {
		this.formaDePago = formaDePago;
		this.venta = venta;
		this.orden = orden;
		setModal(true);
		setVisible(true);
		return pago;
	}
}
