/*
 * Search form model for products. Its fields match the filters of the product search in
 * ProductoDataSourceImpl: name, description and code text, a category, a supplier and the deletion
 * flag. Metawidget annotations set the field order in the generated form.
 */
package uy.normevex.java.model;

import org.metawidget.inspector.annotation.UiComesAfter;

import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Proveedor;

public class MdlBusquedaProducto{

	private String nombre;
	private String descripcion;
	private String codigoProducto;
	private Categoria categoria;
	private Proveedor proveedor; 
	/**
	 * This is a primitive and starts false, like the required boolean in the product search, so a
	 * default form asks for active products only.
	 */
	private boolean eliminado;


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
	public String getCodigoProducto() {
		return codigoProducto;
	}

	public void setCodigoProducto(String codigoProducto) {
		this.codigoProducto = codigoProducto;
	}	

	/**
	 * Both codigoProducto and categoria are declared to come after descripcion, so the annotations
	 * alone do not decide which of those two comes first.
	 */
	@UiComesAfter("descripcion")
	public Categoria getCategoria() {
		return categoria;
	}

	public void setCategoria(Categoria categoria) {
		this.categoria = categoria;
	}
	
	@UiComesAfter("categoria")
	public Proveedor getProveedor() {
		return proveedor;
	}

	public void setProveedor(Proveedor proveedor) {
		this.proveedor = proveedor;
	}
	
	@UiComesAfter("")
	public boolean isEliminado() {
		return eliminado;
	}

	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}
	


}
