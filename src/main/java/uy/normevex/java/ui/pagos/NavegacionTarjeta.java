/*
 * Modal dialog that collects card payment data (amount, card number, holder name and brand) and
 * turns it into a PagoTarjeta. A caller invokes showNavegationDialog, which stores the form of
 * payment, sale and order and then blocks in setVisible until OK or Cancel hides the dialog. It
 * then returns the pago field. OK builds, validates and clears the inputs, while Cancel sets pago
 * to null. The instance keeps its fields between openings, so one dialog can be shown again and
 * again.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoTarjeta;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;

public class NavegacionTarjeta extends NavegationDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtMontoDelPago;
	/**
	 * The result handed back by showNavegationDialog: OK sets it and Cancel sets it to null. It is
	 * assigned before validation, so a rejected payment stays here until a later OK succeeds or
	 * Cancel clears it.
	 */
	private Pago pago;
	/**
	 * These three values are copied into every PagoTarjeta that OK builds. Only
	 * showNavegationDialog sets them, so they are null and 0 until it has been called.
	 */
	private FormaDePago formaDePago;
	private int orden;
	private Documento venta;
	private JTextField txtNroTarjeta;
	private JTextField txtNombreTitular;
	/**
	 * Filled with the MarcasTarjeta values. The selected constant's toString() becomes the brand
	 * text of the payment.
	 */
	private JComboBox cmbMarca;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Standalone launch to view the layout. Without showNavegationDialog, the form of payment
		// and the sale stay null, and DISPOSE_ON_CLOSE replaces the constructor's
		// DO_NOTHING_ON_CLOSE.
		try {
			NavegacionTarjeta dialog = new NavegacionTarjeta();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public NavegacionTarjeta() {
		// The window close control does nothing, so only OK or Cancel can end the modal wait in
		// showNavegationDialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle("Ingrese los datos de la tarjeta");
		setBounds(100, 100, 340, 179);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Column 0 is an empty 35 px margin, column 1 holds the right-aligned labels and column 2
		// the inputs. Only column 2 has weight 1.0, so it takes all extra width.
		gbl_contentPanel.columnWidths = new int[] { 35, 125, 128, 0 };
		gbl_contentPanel.rowHeights = new int[] { 20, 0, 0, 0, 0 };
		gbl_contentPanel.columnWeights = new double[] { 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel lblIngreseElMonto = new JLabel("Monto del Pago $");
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
		{
			JLabel lblNumeroDeTarjeta = new JLabel("Numero de Tarjeta");
			GridBagConstraints gbc_lblNumeroDeTarjeta = new GridBagConstraints();
			gbc_lblNumeroDeTarjeta.anchor = GridBagConstraints.EAST;
			gbc_lblNumeroDeTarjeta.insets = new Insets(0, 0, 5, 5);
			gbc_lblNumeroDeTarjeta.gridx = 1;
			gbc_lblNumeroDeTarjeta.gridy = 1;
			contentPanel.add(lblNumeroDeTarjeta, gbc_lblNumeroDeTarjeta);
		}
		{
			txtNroTarjeta = new JTextField();
			GridBagConstraints gbc_txtNroTarjeta = new GridBagConstraints();
			gbc_txtNroTarjeta.insets = new Insets(0, 0, 5, 0);
			gbc_txtNroTarjeta.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtNroTarjeta.gridx = 2;
			gbc_txtNroTarjeta.gridy = 1;
			contentPanel.add(txtNroTarjeta, gbc_txtNroTarjeta);
			txtNroTarjeta.setColumns(10);
		}
		{
			JLabel lblNombreDelTitular = new JLabel("Nombre del Titular");
			GridBagConstraints gbc_lblNombreDelTitular = new GridBagConstraints();
			gbc_lblNombreDelTitular.anchor = GridBagConstraints.EAST;
			gbc_lblNombreDelTitular.insets = new Insets(0, 0, 5, 5);
			gbc_lblNombreDelTitular.gridx = 1;
			gbc_lblNombreDelTitular.gridy = 2;
			contentPanel.add(lblNombreDelTitular, gbc_lblNombreDelTitular);
		}
		{
			txtNombreTitular = new JTextField();
			GridBagConstraints gbc_txtNombreTitular = new GridBagConstraints();
			gbc_txtNombreTitular.insets = new Insets(0, 0, 5, 0);
			gbc_txtNombreTitular.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtNombreTitular.gridx = 2;
			gbc_txtNombreTitular.gridy = 2;
			contentPanel.add(txtNombreTitular, gbc_txtNombreTitular);
			txtNombreTitular.setColumns(10);
		}
		{
			JLabel lblMarca = new JLabel("Marca");
			GridBagConstraints gbc_lblMarca = new GridBagConstraints();
			gbc_lblMarca.anchor = GridBagConstraints.EAST;
			gbc_lblMarca.insets = new Insets(0, 0, 0, 5);
			gbc_lblMarca.gridx = 1;
			gbc_lblMarca.gridy = 3;
			contentPanel.add(lblMarca, gbc_lblMarca);
		}
		{
			cmbMarca = new JComboBox(MarcasTarjeta.values());
			GridBagConstraints gbc_cmbMarca = new GridBagConstraints();
			gbc_cmbMarca.fill = GridBagConstraints.HORIZONTAL;
			gbc_cmbMarca.gridx = 2;
			gbc_cmbMarca.gridy = 3;
			contentPanel.add(cmbMarca, gbc_cmbMarca);
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Any exception from the amount conversion, the PagoTarjeta constructor or
						// validarDatosIngresados reaches the catch. Its message is shown as a
						// warning and the dialog stays open so the user can correct the input.
						try {
							pago = new PagoTarjeta(
									new Date(),
									StringUtil
											.convertDouble(txtMontoDelPago
													.getText()),
									formaDePago,
									venta,
									orden,false,
									txtNroTarjeta.getText(),
									cmbMarca.getSelectedItem().toString(),
									txtNombreTitular.getText());
							validarDatosIngresados(pago);
							// Clearing only after validation succeeds keeps the user's input when
							// there is an error. The built pago survives reset and is returned
							// once setVisible(false) releases showNavegationDialog.
							reset();
							setVisible(false);
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(
									NavegacionTarjeta.this,
									ex.getLocalizedMessage(),
									"Error Validando el Ingreso de datos",
									JOptionPane.WARNING_MESSAGE);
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
						// Cancel returns null to the caller and clears only the amount. The card
						// number, holder and brand keep their values for the next opening.
						pago = null;
						txtMontoDelPago.setText(null);
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Empties the three text fields and selects the first brand. OK calls it after a successful
	 * validation.
	 */
	protected void reset() {
		txtMontoDelPago.setText(null);
		txtNombreTitular.setText(null);
		txtNroTarjeta.setText(null);
		cmbMarca.setSelectedIndex(0);

	}

	@Override
	public Pago showNavegationDialog(FormaDePago formaDePago, Documento venta,
			int orden) {
		this.formaDePago = formaDePago;
		this.venta = venta;
		this.orden = orden;
		// On a modal dialog, setVisible(true) blocks here until OK or Cancel hides it, so pago is
		// read only after the user has finished.
		setModal(true);
		setVisible(true);
		return pago;
	}

}
