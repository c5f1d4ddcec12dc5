/*
 * Single entry point for data checks: each validarDatos method hands its argument to a per-entity
 * validator class. That class throws ValidationDataException with a user-facing message on the
 * first rule that fails and returns normally otherwise. validarCampoVacio and isNullOrEmpty are
 * the shared primitives the other validators reuse for required text fields.
 */
package uy.normevex.java.util.validators;

import java.util.List;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.venta.RangoDeFolios;

public final class UtilDataValidators {

    public static void validarCampoVacio(String campo) throws ValidationDataException {
	// Thrown without a message; WidgetUtil.getDataValue wraps it with the field name.
	if (isNullOrEmpty(campo)) throw new ValidationDataException();
    }

    public static boolean isNullOrEmpty(String string) {
	// Only null and the zero-length string count as empty; a string of spaces passes, so required
	// fields accept whitespace-only text.
	if (string == null || string.isEmpty())
	    return true;
	else
	    return false;
    }

    public static void validarDatosCliente(Cliente cliente) throws ValidationDataException {
	ValidadorCliente.validarDatosCliente(cliente);
    }

    /**
     * A proveedor is checked only against the contact rules shared with clientes: name, address,
     * at least one numeric phone or mobile, and a valid e-mail when one is given.
     */
    public static void validarDatosProveedor(Proveedor proveedor) throws ValidationDataException {
	ValidadorContacto.validarDatosContacto(proveedor);
    }

    public static void validarDatosProducto(Producto producto) throws ValidationDataException {
	ValidadorProducto.validarDatosProducto(producto);
    }

    public static void validarDatosReglaImpuesto(ReglaImpuesto reglaImpuesto) throws ValidationDataException {
	ValidadorImpuesto.validarDatosReglaImpuesto(reglaImpuesto);
    }

    public static void validarDatosImpuesto(Impuesto impuesto) throws ValidationDataException {
	ValidadorImpuesto.validarDatosImpuesto(impuesto);
    }

    public static void validarDatosCategoria(Categoria categoria) throws ValidationDataException {
	ValidadorCategoria.validarDatosCategoria(categoria);
    }

    public static void validarDatosCuenta(Cuenta cuenta) throws ValidationDataException {
	ValidadorCuenta.validarDatosCuenta(cuenta);
    }
    
    /**
     * The arguments are the raw text of the line's form fields. ValidadorDocumentos parses them
     * and checks descuento first, then descripcion, regla, cantidad and precio, stopping at the
     * first failure.
     */
    public static void validarDatosLineaVenta(String productoDescripcion, Object reglaImpuesto, String precioProducto, String cantidadProductosLinea, String descuentoLinea) throws ValidationDataException {
	ValidadorDocumentos.validarDatosLineaVenta(productoDescripcion, reglaImpuesto, precioProducto, cantidadProductosLinea, descuentoLinea);
    }

    public static void validarDatosFormaDePago(FormaDePago formaDePago) throws ValidationDataException {
	ValidadorPago.validarDatosFormaDePago(formaDePago);
    }

    public static void validarNuevoPago(Double saldoPorPagar, List<Pago> pagosIngresados, Pago pago) throws ValidationDataException {
	ValidadorPago.validarNuevoPago(saldoPorPagar, pagosIngresados, pago);
    }

    public static void validarDatosRangoDeFolios(RangoDeFolios rangoDeFolios) throws ValidationDataException {
	ValidadorRangoFolios.validarRango(rangoDeFolios);
    }

    public static void validarIngresoDatosPago(Pago pago) throws ValidationDataException {
	ValidadorPago.validarIngresoDatosPago(pago);
    }

    /**
     * The number must be non-empty text that Long.valueOf accepts.
     */
    public static void validarIngresoNroFactura(String numeroIngresado) throws ValidationDataException {
	ValidadorDocumentos.validarIngresoNroDocumento(numeroIngresado);
    }

}
