/*
 * Builds sale lines from a product, a quantity and an optional discount percentage, treating the
 * product price as tax-inclusive. The gross amount (price times quantity) minus the discount
 * amount gives the tax-inclusive total. Each tax with a positive rate is then extracted from that
 * total, and subtracting those amounts leaves the net subtotal. getRazon and
 * getMontoImpuestosTotal are public so that LineaDocumento can recompute unit prices and tax maps
 * when it needs them.
 */
package uy.normevex.java.venta;

import java.util.HashMap;
import java.util.Map;

import uy.normevex.java.producto.Descuento;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.producto.TipoDescuento;
import uy.normevex.java.util.NumberUtils;

public class LineaDocumentoFactory {

    public static LineaDocumento crearLineaDocumento(Integer numeroDeLinea, Producto productoLinea,
	    Integer cantidad, Double porcentajeDescuento) {

	Double totalLineaImpInc = getSubtotalConImpuestos(productoLinea.getPrecio(), cantidad,
		porcentajeDescuento);

	Map<String, Double> montoImpuestosTotal = getMontoImpuestosTotal(
		productoLinea.getReglaImpuesto(), totalLineaImpInc);

	Double subTotalSinImpuestos = getSubtotalSinImpuestos(montoImpuestosTotal, totalLineaImpInc);

	// A product without id has its description, price and tax rule copied into the line instead of
	// being referenced; a null or non-positive discount becomes a zero MANUAL discount.
	if (productoLinea.getId() == null) {
	    // producto no guardado en BD
	    return new LineaDocumento(numeroDeLinea, productoLinea.getDescripcion(), productoLinea
		    .getPrecio(), productoLinea.getReglaImpuesto(), cantidad, NumberUtils
		    .obtenerValorRedondeadoSinDecimales(totalLineaImpInc), NumberUtils
		    .obtenerValorRedondeadoSinDecimales(subTotalSinImpuestos),
		    ((porcentajeDescuento != null && porcentajeDescuento > 0) ? new Descuento(
			    porcentajeDescuento, TipoDescuento.MANUAL) : new Descuento(Double.valueOf(0),
			    TipoDescuento.MANUAL)), montoImpuestosTotal);
	}

	return new LineaDocumento(numeroDeLinea, productoLinea, cantidad, NumberUtils
		.obtenerValorRedondeadoSinDecimales(totalLineaImpInc), NumberUtils
		.obtenerValorRedondeadoSinDecimales(subTotalSinImpuestos),
		((porcentajeDescuento != null && porcentajeDescuento > 0) ? new Descuento(
			porcentajeDescuento, TipoDescuento.MANUAL) : new Descuento(Double.valueOf(0),
			TipoDescuento.MANUAL)), montoImpuestosTotal);
    }

    private static Double getSubtotalSinImpuestos(Map<String, Double> montoImpuestosTotal,
	    Double totalLineaImpInc) {

	Double retorno = totalLineaImpInc;

	// Example: a total of 1220 with a single tax entry of 220 leaves 1000.
	for (Double impuesto : montoImpuestosTotal.values()) {
	    retorno -= impuesto;
	}

	return retorno;
    }

    private static Double getSubtotalConImpuestos(Double precio, Integer cantidad,
	    Double porcentajeDescuento) {

	Double subtotalBruto = getTotalBrutoLinea(precio, cantidad);
	return subtotalBruto - getMontoDePorcentaje(subtotalBruto, porcentajeDescuento);
    }

    private static Double getMontoDePorcentaje(Double subtotalBruto, Double porcentaje) {

	// Equals subtotal times porcentaje/100, passed through NumberUtils rounding: 1000 at 10% gives
	// 1100 minus 1000, that is 100.
	if (porcentaje != null && porcentaje > 0) {

	    return NumberUtils.obtenerValorRedondeadoSinDecimales((subtotalBruto * getRazon(porcentaje))
		    - subtotalBruto);
	}

	return 0d;
    }

    private static Double getTotalBrutoLinea(Double precio, Integer cantidad) {
	return precio * cantidad;
    }

    public static Map<String, Double> getMontoImpuestosTotal(ReglaImpuesto reglaImpuestoLinea,
	    Double subtotalConImpuestos) {

	Map<String, Double> montoImpuestos = new HashMap<String, Double>();

	for (Impuesto impuesto : reglaImpuestoLinea.getImpuestos()) {
	    // Rates of zero or less add no entry, and taxes sharing a description overwrite each other
	    // in the map.
	    if (impuesto.getPorcentaje() > 0) {
		montoImpuestos.put(impuesto.getDescripcion(), getMontoDeImpuesto(
			subtotalConImpuestos, impuesto.getPorcentaje()));
	    }
	}
	return montoImpuestos;

    }

    private static Double getMontoDeImpuesto(Double subtotalConImpuestos, Double porcentaje) {

	// Each tax is taken from the whole total using only its own rate: 1220 at 22% gives 1220 minus
	// 1220/1.22, that is 220.
	return NumberUtils.obtenerValorRedondeadoSinDecimales(subtotalConImpuestos
		- (subtotalConImpuestos / getRazon(porcentaje)));
    }

    public static Double getRazon(Double porcentaje) {
	return ((porcentaje / 100d) + 1);
    }

}
