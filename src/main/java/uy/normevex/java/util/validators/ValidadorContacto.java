/*
 * Applies the rules shared by clientes and proveedores. Name and address are required, and at
 * least one of phone or mobile must be given. Any number that is given must parse as an integer,
 * and an e-mail, when present, must pass ValidadorMail. The checks run in that order and stop at
 * the first failure.
 */
package uy.normevex.java.util.validators;

import java.math.BigInteger;

import uy.normevex.java.Contacto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.ResultadoDeOperacion;

public final class ValidadorContacto {

    public static void validarDatosContacto(Contacto contacto) throws ValidationDataException {
	if (UtilDataValidators.isNullOrEmpty(contacto.getNombre())) {
	    throw new ValidationDataException("Debe ingresar el Nombre, es un campo requerido");

	}

	if (UtilDataValidators.isNullOrEmpty(contacto.getDireccion())) {
	    throw new ValidationDataException("Debe ingresar la Direccion, es un campo requerido");
	}

	// Fails only when both are empty; a single number is enough.
	if (UtilDataValidators.isNullOrEmpty(contacto.getTelefono()) && UtilDataValidators.isNullOrEmpty(contacto.getCelular())) {
	    throw new ValidationDataException("Debe ingresar al menos un numero telef\u00f3nico");
	}

	verificarNumeros(contacto.getTelefono(), contacto.getCelular());

	if (!UtilDataValidators.isNullOrEmpty(contacto.getE_mail())) {
	    // mailValido reports its result through a ResultadoDeOperacion rather than throwing; its
	    // description becomes the exception message.
	    ResultadoDeOperacion validacionMail = ValidadorMail.mailValido(contacto.getE_mail());
	    if (!validacionMail.isResultadoOK()) {
		throw new ValidationDataException(validacionMail.getDescripcion());
	    }
	}

    }

    private static void verificarNumeros(String telefono, String celular) throws ValidationDataException {
	if (!UtilDataValidators.isNullOrEmpty(telefono)) {
	    try {
		// BigInteger parsing rejects spaces, dashes and other separators, so "099 123" fails;
		// length is not limited.
		new BigInteger(telefono);
	    } catch (NumberFormatException e) {
		throw new ValidationDataException("El formato del Telefono ingresado no es v\u00e1lido, debe ser num\u00e9rico");
	    }
	}
	if (!UtilDataValidators.isNullOrEmpty(celular)) {
	    try {
		new BigInteger(celular);
	    } catch (NumberFormatException e) {
		throw new ValidationDataException("El formato del Celular ingresado no es v\u00e1lido, debe ser num\u00e9rico");
	    }
	}
    }

}
