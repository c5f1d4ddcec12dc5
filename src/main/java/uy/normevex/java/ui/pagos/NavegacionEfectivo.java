/*
 * Collects the amount of a cash payment in a modal dialog and returns it as a Pago. If the payment
 * method's navigation type is EFECTIVO_SIN_INGRESO_DE_MONTO, it returns a Pago for the document
 * total without showing anything. Otherwise showNavegationDialog stores the method, document and
 * order in fields and clears pago, then blocks in setVisible(true). The OK and Cancel listeners
 * leave a Pago or null in pago and hide the dialog, which releases that call with the value. The
 * fields must be set before the dialog becomes visible, because the OK listener reads them to
 * build the payment.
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
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;

/**
 * Dialogo que desplega el ingreso de datos necesario para
 * realizar un pago en efectivo.
 * Le solicita el ingreso del importe del pago, salvo que la forma de pago
 * no admita el ingreso de monto: en ese caso se paga el total del documento.
 */
public class NavegacionEfectivo extends NavegationDialog {
	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtMontoDelPago;

	private Pago pago;
	private FormaDePago formaDePago;
	private int orden;
	private Documento venta;

	/**
	 * Create the dialog.
	 */
	public NavegacionEfectivo() {
		// The window's close button does nothing, so the value returned is decided by the OK and
		// Cancel listeners.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle("Ingreso de Monto");
		setBounds(100, 100, 340, 111);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Four columns: a 35 px left margin, 105 px for the label, 180 px for the text field, and
		// a trailing zero-width column. That last column's Double.MIN_VALUE weight lets it absorb
		// any extra width.
		gbl_contentPanel.columnWidths = new int[]{35, 105, 180, 0};
		gbl_contentPanel.rowHeights = new int[]{20, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel lblIngreseElMonto = new JLabel("Monto del Pago $");
			GridBagConstraints gbc_lblIngreseElMonto = new GridBagConstraints();
			gbc_lblIngreseElMonto.anchor = GridBagConstraints.EAST;
			gbc_lblIngreseElMonto.insets = new Insets(0, 0, 0, 5);
			gbc_lblIngreseElMonto.gridx = 1;
			gbc_lblIngreseElMonto.gridy = 0;
			contentPanel.add(lblIngreseElMonto, gbc_lblIngreseElMonto);
		}
		{
			txtMontoDelPago = new JTextField();
			GridBagConstraints gbc_txtMontoDelPago = new GridBagConstraints();
			gbc_txtMontoDelPago.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtMontoDelPago.gridx = 2;
			gbc_txtMontoDelPago.gridy = 0;
			contentPanel.add(txtMontoDelPago, gbc_txtMontoDelPago);
			txtMontoDelPago.setColumns(10);
		}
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
							// The Pago gets the current date and the order received in
							// showNavegationDialog. If the text cannot be converted, or
							// validarDatosIngresados throws, the catch shows the message and the
							// dialog stays open for another try.
							pago = new Pago(new Date(), StringUtil.convertDouble(txtMontoDelPago.getText()), formaDePago, venta, orden, false);
							validarDatosIngresados(pago);
							// Emptying the field before hiding means the same dialog instance
							// starts blank the next time it is shown.
							txtMontoDelPago.setText(null);
							setVisible(false);
						} catch (Exception e) {
							JOptionPane.showMessageDialog(NavegacionEfectivo.this, e.getLocalizedMessage(), "Error Validando el Ingreso de datos", JOptionPane.WARNING_MESSAGE);
						}
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter anywhere in the dialog triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// A null pago makes showNavegationDialog return null to its caller.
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
	 * In the no-amount case, returns at once a Pago for venta.getTotal() without touching the
	 * dialog's fields. Otherwise it stores the arguments for the OK listener and resets pago, so a
	 * result from an earlier showing cannot leak through. It then returns whatever OK or Cancel
	 * left in pago once the modal dialog is hidden.
	 */
	@Override
	public Pago showNavegationDialog(FormaDePago formaDePago, Documento venta,
			int orden) {
		// Calling equals on the constant means a null navigation type falls through to showing the
		// dialog instead of throwing.
		if (TipoNavegacion.EFECTIVO_SIN_INGRESO_DE_MONTO.equals(formaDePago.getNavegacion())) {
			return new Pago(new Date(), venta.getTotal(), formaDePago, venta, orden, false);
		}
		this.venta = venta;
		this.formaDePago = formaDePago;
		this.orden = orden;
		pago = null;
		// The dialog must be modal before setVisible(true), so that the call blocks until a
		// listener hides it; the return after it then reads the final pago.
		setModal(true);
		setVisible(true);
		return pago;
	}
}
