/*
 * Base for modal payment-entry dialogs. A subclass implements showNavegationDialog to collect a
 * Pago for a form of payment, a sale and an order. The two protected helpers pass the payment to
 * UtilDataValidators and let its ValidationDataException propagate to the caller.
 */
package uy.normevex.java.ui.pagos;

import java.util.List;

import javax.swing.JDialog;

import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.Documento;

public abstract class NavegationDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	
	public abstract Pago showNavegationDialog(FormaDePago formaDePago, Documento venta,int orden);

	protected void validarDatosIngresados(Pago pago) throws ValidationDataException {
		UtilDataValidators.validarIngresoDatosPago(pago);
	}
	
	protected void validarPago(Double saldoPorPagar,List<Pago> pagosIngresados,Pago pago) throws ValidationDataException{
		UtilDataValidators.validarNuevoPago(saldoPorPagar, pagosIngresados, pago);
	}

}
