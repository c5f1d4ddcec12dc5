/*
 * Product bean combining codes, descriptive text, a Categoria, a Proveedor, a ReglaImpuesto and a
 * price, plus an eliminado flag. Its UiComesAfter annotations chain the getters so that Metawidget
 * lays out the form in this order: codigoProducto, codigoBarras, nombre, descripcion, categoria,
 * proveedor, reglaImpuesto, presentacion, precio, informacionAdicional, eliminado. That order
 * differs from the order in which the fields are declared. Sorting and toString both use nombre.
 */
package uy.normevex.java.producto;

import java.io.Serializable;

import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.util.simple.ObjectUtils;

/**
 * Producto a la venta.
 */
public class Producto implements Comparable<Producto>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String codigoProducto;
	private String codigoBarras;
	private String nombre;
	private String descripcion;
	private Categoria categoria;
	private ReglaImpuesto reglaImpuesto;
	private String presentacion;
	private Proveedor proveedor;
	private String informacionAdicional;
	/**
	 * A boxed Double, so it can be null; the manual-line constructor stores whatever it is passed.
	 */
	private Double precio;
	private boolean eliminado;

	public Producto() {
	}

	/**
	 * Producto no guardado, para una linea ingresada a mano.
	 */
	public Producto(String descripcion, ReglaImpuesto reglaImpuesto, Double precio) {
		// Leaves id and nombre null. Such a product shows null through toString, and its place in
		// a sort depends on how nullSafeCompareTo treats a null nombre.
		this.descripcion = descripcion;
		this.reglaImpuesto = reglaImpuesto;
		this.precio = precio;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProducto() {
		return codigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		this.codigoProducto = codigoProducto;
	}

	@UiComesAfter("codigoProducto")
	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	@UiComesAfter("codigoBarras")
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@UiComesAfter("nombre")
	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@UiComesAfter("descripcion")
	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}

	/**
	 * Placed after categoria even though reglaImpuesto is declared before proveedor; the
	 * annotation, not the field order, sets the form order.
	 */
	@UiComesAfter("categoria")
	public Proveedor getProveedor() {
		return proveedor;
	}

	public void setProveedor(Proveedor proveedor) {
		this.proveedor = proveedor;
	}

	@UiComesAfter("proveedor")
	public ReglaImpuesto getReglaImpuesto() {
		return reglaImpuesto;
	}

	public void setReglaImpuesto(ReglaImpuesto reglaImpuesto) {
		this.reglaImpuesto = reglaImpuesto;
	}

	@UiComesAfter("reglaImpuesto")
	public String getPresentacion() {
		return presentacion;
	}

	public void setPresentacion(String presentacion) {
		this.presentacion = presentacion;
	}

	@UiComesAfter("presentacion")
	public Double getPrecio() {
		return precio;
	}

	public void setPrecio(Double precio) {
		this.precio = precio;
	}

	@UiComesAfter("precio")
	public String getInformacionAdicional() {
		return informacionAdicional;
	}

	public void setInformacionAdicional(String informacionAdicional) {
		this.informacionAdicional = informacionAdicional;
	}

	/**
	 * Last in the chain; being a boolean it starts false, and its getter uses the is prefix.
	 */
	@UiComesAfter("informacionAdicional")
	public boolean isEliminado() {
		return eliminado;
	}

	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}

	@Override
	public int compareTo(Producto paramProducto) {
		if (paramProducto == null) {
			// With a null argument this product sorts first.
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getNombre(), paramProducto.getNombre());
	}

	@Override
	public String toString() {
		return nombre;
	}
}
