/*
 * Collects the amount of a credit payment charged to the client's account. showNavegationDialog
 * first calls cuentaClienteOK, which checks that the document is a FacturaCredito with a client
 * whose account allows buying. The account is looked up through the injected CuentaDataSource. If
 * the check fails, it shows why and returns null without opening the dialog. Otherwise it blocks
 * on the modal form, where OK accepts only amounts not above the account balance and builds and
 * validates a PagoCredito, and Cancel returns null. The cuenta found by the check is shared with
 * the OK handler and the balance message.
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

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCredito;
import uy.normevex.java.util.ResultadoDeOperacion;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.TipoDocumento;

/**
 * Dialogo que desplega el ingreso de datos necesario para
 * realizar un pago a crédito.
 * Simplemente le solicita el ingreso del importe del pago.
 */
public class NavegacionCredito extends NavegationDialog {
	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JTextField txtMontoDelPago;
	
	private Pago pago; 
	private FormaDePago formaDePago;
	private int orden;
	private Documento venta;
	/**
	 * This must be set through setCuentaDataSource before showNavegationDialog handles a
	 * FacturaCredito with a client. cuentaClienteOK calls it with no null check.
	 */
	private CuentaDataSource cuentaDataSource;
	/**
	 * Account of the document's client. cuentaClienteOK sets it, and both the OK handler and
	 * mostrarMensajeDeSaldoInsuficiente read it.
	 */
	private Cuenta cuenta;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			NavegacionCredito dialog = new NavegacionCredito();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public NavegacionCredito() {
		// The close button does nothing, so the dialog hides only through OK or Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle("Ingreso de Monto");
		setBounds(100, 100, 340, 111);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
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
							// Each payment is checked against the balance. With a saldo of 500, an
							// amount of 500 passes, while 600 shows the insufficient-balance
							// message and keeps the dialog open. cuenta is non-null here because
							// the dialog only opens after cuentaClienteOK found an account.
							if(StringUtil.convertDouble(txtMontoDelPago.getText()) <= cuenta.getSaldo()){
								pago = new PagoCredito(new Date(), StringUtil.convertDouble(txtMontoDelPago.getText()), formaDePago, venta, orden, false, cuenta);
								// Any exception from parsing, construction or validation goes to
								// the catch. The amount is kept and the dialog stays open.
								validarDatosIngresados(pago);
								// Only the amount is cleared, as it is the form's sole input.
								txtMontoDelPago.setText(null);
								setVisible(false);
							} else {
								mostrarMensajeDeSaldoInsuficiente();
							}
						} catch (Exception e) {
							JOptionPane.showMessageDialog(NavegacionCredito.this, e.getLocalizedMessage(), "Error Validando el Ingreso de datos", JOptionPane.WARNING_MESSAGE);
						}
						
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {						
						cancelarPago();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}
	
	/**
	 * Shared by Cancel and by a failed precheck. In the precheck case the dialog was never shown,
	 * so setVisible(false) has no visible effect; the call still sets pago to null.
	 */
	protected void cancelarPago() {
		pago = null;
		txtMontoDelPago.setText(null);
		setVisible(false);		
	}

	@Override
	public Pago showNavegationDialog(FormaDePago formaDePago, Documento venta,
			int orden) {
		this.venta = venta;
		// Cleared so that an account found by an earlier call is not used when this call's lookup
		// stops early.
		this.cuenta = null;
		if(cuentaClienteOK()){
			this.formaDePago = formaDePago;
			this.orden = orden;
			setModal(true);
			// Blocks until OK or Cancel hides the dialog, then returns the pago they set.
			setVisible(true);
			return pago;
		} else {
			cancelarPago();
			return null;
		}
	}

	/**
	 * 1) Si el tipo de documento no es FacturaCredito cancela
	 * 2) Si el cliente no está asignado en el documento cancela
	 * 3) Si no se encuentra una cuenta asociada al cliente cancela
	 * 4) Si puede comprar a crédito sigue
	 * 5) Si el saldo de la cuenta es menor al total del documento muestra mensaje.
	 * @return true si se puede pagar a credito
	 */
	private boolean cuentaClienteOK() {
		// Stays false on each rejecting branch, and each of those branches shows its own warning
		// before returning.
		boolean ok = false;
		if(venta.getTipoDocumento().equals(TipoDocumento.FacturaCredito)){
			if(venta.getCliente() != null){
				this.cuenta = cuentaDataSource.getByCliente(venta.getCliente());
				if(cuenta != null){
					ResultadoDeOperacion puedeComprar = cuenta.puedeComprar();	
					if(puedeComprar.isResultadoOK()){
						// A balance below the document total only warns and the payment still
						// proceeds, because the OK handler caps each amount at the balance. For
						// example, a saldo of 500 against a total of 800 warns here and then
						// allows payments of up to 500.
						if(cuenta.getSaldo() < venta.getTotal())
							mostrarMensajeDeSaldoInsuficiente();
						ok = true;
					} else {
						JOptionPane.showMessageDialog(this, puedeComprar.getDescripcion(), "No es posible pagar a credito.", JOptionPane.WARNING_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(this, "El cliente ingresado en la venta no tiene una cuenta asociada.\r\n No puede pagar a credito. \r\n Verifique.", "ERROR", JOptionPane.WARNING_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this, "Para pagar a credito es necesario seleccionar un cliente en la venta.\r\n Verifique.", "ERROR", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this, "El tipo de documento seleccionado no permite el pago a credito.\r\n Verifique.", "ERROR", JOptionPane.WARNING_MESSAGE);
		}
		return ok;
	}

	private void mostrarMensajeDeSaldoInsuficiente() {
		// This message reads cuenta, so it is called only after cuentaClienteOK has found an
		// account.
		JOptionPane.showMessageDialog(this, "El saldo de la cuenta no le permite pagar la totalidad del Documento a crédito.\r\n El saldo de la cuenta es: $" + cuenta.getSaldo(), "ADVERTENCIA", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Injects the lookup used by cuentaClienteOK.
	 */
	public void setCuentaDataSource(CuentaDataSource cuentaDataSource) {
		this.cuentaDataSource = cuentaDataSource;
	}
}
