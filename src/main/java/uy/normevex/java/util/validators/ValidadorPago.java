/*
 * Validates payments at two moments. validarIngresoDatosPago checks the fields a single payment
 * needs for its subtype. validarNuevoPago checks whether that payment can join the sale, given the
 * balance still due, the payments already entered and the flags of its FormaDePago. Each method
 * throws ValidationDataException with a user-facing message at the first rule broken.
 */
package uy.normevex.java.util.validators;

import java.util.List;

import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCheque;
import uy.normevex.java.pago.PagoTarjeta;
import uy.normevex.java.ui.ValidationDataException;

public class ValidadorPago {

	/**
	 * Only the name is checked for emptiness; the navigation only has to be non-null.
	 */
	public static void validarDatosFormaDePago(FormaDePago formaDePago) throws ValidationDataException{
		if (UtilDataValidators.isNullOrEmpty(formaDePago.getNombre())) throw new ValidationDataException("Debe ingresar un Nombre para la Forma De Pago, el campo es requerido.");
		if (formaDePago.getNavegacion() == null) throw new ValidationDataException("Debe ingresar una Navegación para la Forma de Pago, el campo es requerido.");
	}

	/**
	 * Checks run in order and stop at the first failure. With saldoPorPagar at 100, a payment of
	 * 150 fails unless the form gives change, and a payment of 40 fails unless the form allows
	 * partial payments. Any payment fails when the form forbids combining and pagosIngresados
	 * already holds a payment.
	 */
	public static void validarNuevoPago(Double saldoPorPagar, List<Pago> pagosIngresados, Pago pago) throws ValidationDataException {
		if (pago.getMonto()<=0){
			throw new ValidationDataException("Error al agregar el pago, el pago ingresado debe ser mayor a cero.");
		}
		if (saldoPorPagar<=0){
			throw new ValidationDataException("Error al agregar el pago, el saldo a pagar debe ser mayor a cero.");
		}
		if (!pago.getFormaDePago().getDaCambio() && (pago.getMonto() > saldoPorPagar)){
			throw new ValidationDataException("Error, el monto ingresado supera el monto a pagar. No se puede dar cambio con la forma de pago seleccionada.");
		}
		if (!pago.getFormaDePago().getPagoParcial() && (pago.getMonto() < saldoPorPagar)){
			throw new ValidationDataException("Error, la forma de pago seleccionada no permite realizar pagos parciales");
		}
		if (!pago.getFormaDePago().isAdmiteCombinarPagos() && !pagosIngresados.isEmpty()){
			throw new ValidationDataException("Error, la forma de pago seleccionada no admite combinar pagos.");
		}
	}
	
	/**
	 * Every payment needs a positive amount. Cheque and card payments also need their text fields
	 * filled, while any other subtype is checked for the amount alone.
	 */
	public static void validarIngresoDatosPago(Pago pago) throws ValidationDataException{
		if (pago.getMonto() <= 0){
			throw new ValidationDataException("Debe ingresar un monto para el pago.");
		}
		if (pago instanceof PagoCheque){
			PagoCheque pagoCheque = (PagoCheque)pago;
			if (pagoCheque.getBanco() == null || pagoCheque.getBanco().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar el nombre del Banco al que pertenece el cheque.");
			}
			if (pagoCheque.getNombreTitular() == null || pagoCheque.getNombreTitular().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar el Nombre del titular del cheque.");
			}
			if (pagoCheque.getNumeroCheque() == null || pagoCheque.getNumeroCheque().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar el numero del cheque.");
			}
			try {
				// Parsing serves only as a format test: the number must parse as a long. Input
				// with separators such as "12-34", or values beyond the long range, are therefore
				// rejected.
				Long.valueOf(pagoCheque.getNumeroCheque());
			} catch (Exception e) {
				throw new ValidationDataException("El formato del numero de cheque no es valido, verifique.");
			}
		}else if (pago instanceof PagoTarjeta){
			PagoTarjeta pagoTarjeta = (PagoTarjeta)pago;
			if (pagoTarjeta.getMarca() == null || pagoTarjeta.getMarca().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar la marca de la tarjeta.");
			}
			if (pagoTarjeta.getNombreTitular() == null || pagoTarjeta.getNombreTitular().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar el Nombre del titular de la tarjeta.");
			}
			if (pagoTarjeta.getNumeroTarjeta() == null || pagoTarjeta.getNumeroTarjeta().equalsIgnoreCase("")){
				throw new ValidationDataException("Debe ingresar el numero de la Tarjeta.");
			}
			try {
				// This applies the same parse test as the cheque number, so a card number written
				// with spaces fails.
				Long.valueOf(pagoTarjeta.getNumeroTarjeta());
			} catch (Exception e) {
				throw new ValidationDataException("El formato del numero de la Tarjeta no es valido, verifique.");
			}
		}
	}

}
