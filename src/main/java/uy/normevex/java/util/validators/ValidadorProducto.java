/*
 * Checks a product's required fields in a fixed order and throws ValidationDataException with a
 * user-facing message for the first field that is missing.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.producto.Producto;
import uy.normevex.java.ui.ValidationDataException;

public final class ValidadorProducto {

	public static void validarDatosProducto(Producto producto) throws ValidationDataException{
		// Name and description must be non-empty text. Category, tax rule, supplier and price
		// below only have to be non-null.
		if (UtilDataValidators.isNullOrEmpty(producto.getNombre())) throw new ValidationDataException("Debe ingresar el Nombre, es un campo requerido");
		if (UtilDataValidators.isNullOrEmpty(producto.getDescripcion())) throw new ValidationDataException("Debe ingresar la Descripcion, es un campo requerido");
		if (producto.getCategoria() == null) throw new ValidationDataException("Debe ingresar la Categoria, es un campo requerido");
		if (producto.getReglaImpuesto() == null) throw new ValidationDataException("Debe ingresar la ReglaImpuesto, es un campo requerido");
		if (producto.getProveedor() == null) throw new ValidationDataException("Debe ingresar el Proveedor, es un campo requerido");
		if (producto.getPrecio() == null) throw new ValidationDataException("Debe ingresar el Precio, es un campo requerido");
	}
}
