/*
 * Validates a cliente by first applying the shared contact rules, then requiring a tipo and an
 * estado, and finally the document that matches the tipo.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.TipoCliente;
import uy.normevex.java.ui.ValidationDataException;

public final class ValidadorCliente {

    public static void validarDatosCliente(Cliente cliente) throws ValidationDataException {
	ValidadorContacto.validarDatosContacto(cliente);

	if (cliente.getTipo() == null)
	    throw new ValidationDataException("Debe seleccionar un tipo de cliente");
	if (cliente.getEstado() == null)
	    throw new ValidationDataException("Debe seleccionar un estado para el cliente");

	// tipo is non-null after the check above, so these equals calls cannot throw.
	if (cliente.getTipo().equals(TipoCliente.PERSONA) && UtilDataValidators.isNullOrEmpty(cliente.getCedula())) {
	    throw new ValidationDataException("Para los clientes de Tipo PERSONA es obligatorio el ingreso del numero de c\u00e9dula");
	}

	// For EMPRESA the rut is only required to be present; its content is not checked.
	if (cliente.getTipo().equals(TipoCliente.EMPRESA) && UtilDataValidators.isNullOrEmpty(cliente.getRut())) {
	    throw new ValidationDataException("Para los clientes de Tipo EMPRESA es obligatorio el ingreso del numero de rut");
	}

	// The presence check above runs first, so verficarCI never receives a null cedula. A PERSONA
	// with "1234567" gets a weighted sum of 116 and is rejected here.
	if (cliente.getTipo().equals(TipoCliente.PERSONA) && !ValidadorCIuy.verficarCI(cliente.getCedula())) {
	    throw new ValidationDataException("La cedula ingresada no es v\u00e1lida, Verifique.");
	}
    }

}
