/*
 * Rejects a categoria whose name or description is null or empty, checking the name first so that
 * only the first missing field is reported.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.producto.Categoria;
import uy.normevex.java.ui.ValidationDataException;

public final class ValidadorCategoria {

    public static void validarDatosCategoria(Categoria categoria) throws ValidationDataException {
	if (UtilDataValidators.isNullOrEmpty(categoria.getNombre()))
	    throw new ValidationDataException("Debe ingresar un Nombre, el campo es requerido");

	if (UtilDataValidators.isNullOrEmpty(categoria.getDescripcion()))
	    throw new ValidationDataException("Debe ingresar una Descripcion, el campo es requerido");
    }

}
