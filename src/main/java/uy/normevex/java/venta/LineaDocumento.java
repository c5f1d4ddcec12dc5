package uy.normevex.java.venta;

import java.io.Serializable;
import java.util.Map;

import org.metawidget.util.simple.ObjectUtils;

import uy.normevex.java.producto.Descuento;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.util.NumberUtils;

/**
 * Clase encargada de manejar las operaciones relacionadas a cada una de las
 * lineas de venta.
 * 
 * Todo lo que se refiere a los importes de la linea (getTotalLineaImpInc,
 * getTotalLineaSinImp y getMontoImpuestos) refiere al total de la linea y no a
 * un item particular.
 * 
 */
public class LineaDocumento implements Comparable<LineaDocumento>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identificador unico
     */
    private Long id;

    /**
     * Numero de linea en la venta
     */
    private Integer numeroDeLinea;

    /**
     * Producto para la linea de venta
     */
    private Producto producto;

    /**
     * Cantidad de producto en una linea de venta
     */
    private Integer cantidad;

    /**
     * Importe total de la linea, cantidadItems * precioItem con impuestos y
     * descuentos incluidos
     */
    private Double totalLineaImpInc;

    /**
     * Subtotal de la linea, cantidadItems * precioItem sin impuetos y con
     * descuentos incluidos
     */
    private Double totalLineaSinImp;

    /**
     * Descuento aplicado al producto de la linea de venta
     */
    private Descuento descuento;

    /**
     * Documento al cual pertenece esta linea
     */
    private Documento documento;

    /**
     * descripcion cuando el producto es null
     */
    private String descripcion;

    /**
     * Precio unitario cuando el producto es null
     */
    private Double precioUnitario;

    private ReglaImpuesto reglaImpuesto;

    /**
     * Mapa de la forma < descripcion_impuesto , monto_calculado_impuesto > que
     * contiene todos los impuestos que corresponde cobrar por la linea
     */
    private Map<String, Double> montoImpuestos;

    public LineaDocumento() {
    }

    /**
     * Line for a product with an id. Unit price and tax rule stay null, so getPrecioUnitarioSinImp
     * and getMontoImpuestos fall back to the product's values.
     */
    public LineaDocumento(Integer numeroDeLinea, Producto producto, Integer cantidad,
	    Double totalLineaImpInc, Double totalLineaSinImp, Descuento descuento,
	    Map<String, Double> montoImpuestos) {
	super();
	this.numeroDeLinea = numeroDeLinea;
	this.producto = producto;
	this.cantidad = cantidad;
	this.totalLineaImpInc = totalLineaImpInc;
	this.totalLineaSinImp = totalLineaSinImp;
	this.descuento = descuento;
	this.montoImpuestos = montoImpuestos;
    }

    /**
     * Line with no stored product. Description, tax-included unit price and tax rule are kept on
     * the line itself, and producto stays null.
     */
    public LineaDocumento(Integer numeroDeLinea, String descripcion, Double precioUnitario,
	    ReglaImpuesto reglaImpuesto, Integer cantidad, Double totalLineaImpInc,
	    Double totalLineaSinImp, Descuento descuento, Map<String, Double> montoImpuestos) {

	super();
	this.numeroDeLinea = numeroDeLinea;
	this.descripcion = descripcion;
	this.precioUnitario = precioUnitario;
	this.reglaImpuesto = reglaImpuesto;
	this.cantidad = cantidad;
	this.totalLineaImpInc = totalLineaImpInc;
	this.totalLineaSinImp = totalLineaSinImp;
	this.descuento = descuento;
	this.montoImpuestos = montoImpuestos;

    }

    public Producto getProducto() {
	return producto;
    }

    public void setProducto(Producto producto) {
	this.producto = producto;
    }

    public Integer getCantidad() {
	return cantidad;
    }

    public void setCantidad(Integer cantidad) {
	this.cantidad = cantidad;
    }

    public Map<String, Double> getMontoImpuestos() {

	// The map is computed on first use from totalLineaImpInc and then cached. Changing the total
	// later does not refresh it unless the map is set back to null. This needs totalLineaImpInc,
	// and also producto when reglaImpuesto is null.
	if (montoImpuestos == null) {

	    montoImpuestos = LineaDocumentoFactory.getMontoImpuestosTotal(
		    (reglaImpuesto == null) ? producto.getReglaImpuesto() : reglaImpuesto,
		    totalLineaImpInc);
	}

	return montoImpuestos;
    }

    public void setMontoImpuestos(Map<String, Double> montoImpuestos) {
	this.montoImpuestos = montoImpuestos;
    }

    public Descuento getDescuento() {
	return descuento;
    }

    public void setDescuento(Descuento descuento) {
	this.descuento = descuento;
    }

    /**
     * Lines are ordered by numeroDeLinea. A null argument returns -1, so this line sorts before
     * it.
     */
    public int compareTo(LineaDocumento lineaVenta) {
	if (lineaVenta == null)
	    return -1;

	return ObjectUtils.nullSafeCompareTo(this.getNumeroDeLinea(), lineaVenta.getNumeroDeLinea());
    }

    public Integer getNumeroDeLinea() {
	return numeroDeLinea;
    }

    public void setNumeroDeLinea(Integer numeroDeLinea) {
	this.numeroDeLinea = numeroDeLinea;
    }

    public void setTotalLineaImpInc(Double totalLineaImpInc) {
	this.totalLineaImpInc = totalLineaImpInc;
    }

    public Double getTotalLineaImpInc() {
	return totalLineaImpInc;
    }

    public void setTotalLineaSinImp(Double totalLineaSinImp) {
	this.totalLineaSinImp = totalLineaSinImp;
    }

    public Double getTotalLineaSinImp() {
	return totalLineaSinImp;
    }

    public Long getId() {
	return id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public String getDescripcion() {
	if (descripcion != null && descripcion.equals("") || producto == null)
	    return descripcion;

	return producto.toString();
    }

    public void setDescripcion(String descripcion) {
	this.descripcion = descripcion;
    }

    /**
     * Unit price without tax, rounded to whole units. It is the tax-included price divided by 1 +
     * total percentage/100; for example, 1220 at 22% gives 1000.
     */
    public Double getPrecioUnitarioSinImp() {

	Double resultado = new Double(0);

	// With no price of its own, the line uses the product's price and tax rule. Otherwise it uses
	// its own precioUnitario and reglaImpuesto, which are set together by the free-text
	// constructor.
	if (precioUnitario == null) {
	    resultado = producto.getPrecio()
		    / LineaDocumentoFactory.getRazon(producto.getReglaImpuesto()
			    .getPorcentageTotal());
	} else {
	    resultado = precioUnitario / (LineaDocumentoFactory.getRazon(reglaImpuesto
		    .getPorcentageTotal()));
	}

	return NumberUtils.obtenerValorRedondeadoSinDecimales(resultado);
    }

    public Double getPrecioUnitario() {

	return precioUnitario;
    }

    public void setPrecioUnitario(Double precioUnitario) {
	this.precioUnitario = precioUnitario;
    }

    public ReglaImpuesto getReglaImpuesto() {
	return reglaImpuesto;
    }

    public void setReglaImpuesto(ReglaImpuesto reglaImpuesto) {
	this.reglaImpuesto = reglaImpuesto;
    }

    public Documento getDocumento() {
	return documento;
    }

    public void setDocumento(Documento documento) {
	this.documento = documento;
    }

}
