/*
 * Parses and checks the text fields of a sale line and of a document number entry, throwing
 * ValidationDataException with a user-facing message on the first failing rule.
 */
package uy.normevex.java.util.validators;

import uy.normevex.java.ui.ValidationDataException;

public class ValidadorDocumentos {
    public static void validarDatosLineaVenta(String productoDescripcion, Object reglaImpuesto, String precioProducto, String cantidadProductosLinea, String descuentoLinea) throws ValidationDataException {
	// The discount is optional; when given it must parse as an Integer from 0 to 50 inclusive, so
	// "10" passes while "51" or "7.5" fail.
	if (descuentoLinea != null && !descuentoLinea.equals("")) {
	    try {
		Integer descuento = Integer.valueOf(descuentoLinea);
		if (descuento < 0 || descuento > 50)
		    throw new ValidationDataException();
	    } catch (Exception e) {
		throw new ValidationDataException("El descuento debe ser un NUMERO ENTERO POSITIVO entre 1 y 50 " + "\r\n" + " (no se admiten descuentos mayores al 50%), Verifique.");
	    }

	}
	if (productoDescripcion == null || productoDescripcion.equals("")) {
	    throw new ValidationDataException("Debe ingresar una Descripcion, Verifique.");

	}

	if (reglaImpuesto == null) {
	    throw new ValidationDataException("Debe seleccionar una Regla de Impuestos, Verifique.");
	}

	if (cantidadProductosLinea == null || cantidadProductosLinea.equals("")) {
	    throw new ValidationDataException("Debe ingresar la Cantidad, Verifique.");
	} else {
	    try {
		// Cantidad must be a whole number of zero or more; "2.5" fails Integer.valueOf.
		Integer cantidad = Integer.valueOf(cantidadProductosLinea);
		if (cantidad < 0)
		    throw new ValidationDataException();
	    } catch (Exception e) {
		throw new ValidationDataException("La cantidad debe ser un NUMERO ENTERO POSITIVO, Verifique.");
	    }
	}

	if (precioProducto == null || precioProducto.equals("")) {
	    throw new ValidationDataException("Debe ingresar un Precio, Verifique.");
	} else {
	    try {
		// The price accepts decimals in Double.valueOf form, so "12.5" passes while "12,5" fails;
		// negative values are rejected.
		Double cantidad = Double.valueOf(precioProducto);
		if (cantidad < 0)
		    throw new ValidationDataException();
	    } catch (Exception e) {
		throw new ValidationDataException("El precio debe ser un NUMERO ENTERO POSITIVO, Verifique.");
	    }
	}
    }

    public static void validarIngresoNroDocumento(String numeroDocumento) throws ValidationDataException {
	if (numeroDocumento == null || numeroDocumento.equals("")) {
	    throw new ValidationDataException("Debe ingresar un Numero de documento, Verifique.");
	} else {
	    try {
		// Any text that Long.valueOf accepts passes; the parsed value is discarded.
		Long.valueOf(numeroDocumento);
	    } catch (Exception e) {
		throw new ValidationDataException("Numero incorrecto, debe ingresar un Numero entero Positivo, Verifique");
	    }
	}
    }

}
