/*
 * Checks the required fields of a tax and of a tax rule, throwing ValidationDataException with a
 * user-facing message at the first rule broken. A method that returns normally means the object
 * passed every check.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;

public final class ValidadorImpuesto {

	public static void validarDatosImpuesto(Impuesto impuesto) throws ValidationDataException{
		if (UtilDataValidators.isNullOrEmpty(impuesto.getDescripcion())) throw new ValidationDataException("Debe ingresar una Descripcion para el Impuesto, el campo es requerido.");
		if (impuesto.getPorcentaje() == null) throw new ValidationDataException("Debe ingresar un Porcentaje(%) para el impuesto, el campo es requerido.");
		// This runs after the null check, so the comparison never unboxes a null. Zero passes;
		// only negative percentages are rejected.
		if (impuesto.getPorcentaje() < 0) throw new ValidationDataException("El Porcentaje del impuesto debe ser positivo.");
	}

	public static void validarDatosReglaImpuesto(ReglaImpuesto reglaImpuesto) throws ValidationDataException {
		if (UtilDataValidators.isNullOrEmpty(reglaImpuesto.getDescripcion())) throw new ValidationDataException("Debe ingresar una Descripcion para la Regla de Impuestos, el campo es requerido");
		if (reglaImpuesto.getImpuestos().isEmpty()) throw new ValidationDataException("Debe asignar al menos un impuesto a la Regla.");
	}

}
