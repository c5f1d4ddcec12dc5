/*
 * Requires a cuenta to have a cliente, an estado, and a tope, monto adeudado and maximum days-late
 * count that are present and not negative; zero is accepted for each numeric field.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.ui.ValidationDataException;

public final class ValidadorCuenta {

    public static void validarDatosCuenta(Cuenta cuenta) throws ValidationDataException {
	if (cuenta.getCliente() == null)
	    throw new ValidationDataException("La cuenta debe tener un Cliente asociado.");

	// Each null check comes before its range check because the comparison unboxes the value and
	// would throw NullPointerException on null.
	if (cuenta.getTope() == null)
	    throw new ValidationDataException("Debe asignarle un Tope a la cuenta, el campo es requerido.");
	if (cuenta.getTope() < 0)
	    throw new ValidationDataException("El Tope no puede ser negativo.");

	if (cuenta.getMontoAdeudado() == null)
	    throw new ValidationDataException("Debe asignarle un Saldo a la cuenta, el campo es requerido.");
	if (cuenta.getMontoAdeudado() < 0)
	    throw new ValidationDataException("El Saldo no puede ser negativo.");

	if (cuenta.getDiasAtrazoMaximo() == null)
	    throw new ValidationDataException("Debe asignar la cantidad de Dias de Atrazo M\u00e1ximo a la cuenta, el campo es requerido.");
	if (cuenta.getDiasAtrazoMaximo() < 0)
	    throw new ValidationDataException("La cantidad de Dias de Atrazo M\u00e1ximo no puede ser negativa.");
	
	if (cuenta.getEstadoCuenta() == null)
	    throw new ValidationDataException("La cuenta debe tener un Estado asociado, el campo es requerido.");
	
    }

}
