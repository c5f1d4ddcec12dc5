/*
 * Product category bean that sorts and displays by nombre.
 */
package uy.normevex.java.producto;

import java.io.Serializable;

import org.metawidget.util.simple.ObjectUtils;

/**
 * Categoria de productos, opcionalmente dentro de otra (padre: id de la categoria padre).
 */
public class Categoria implements Comparable<Categoria>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String nombre;
	private String descripcion;
	/**
	 * Holds only the parent's id, not a Categoria reference, so reaching the parent object needs a
	 * separate lookup; null means the category has no parent.
	 */
	private Long padre;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Long getPadre() {
		return padre;
	}

	public void setPadre(Long padre) {
		this.padre = padre;
	}

	@Override
	public int compareTo(Categoria paramCategoria) {
		if (paramCategoria == null) {
			// With a null argument this category sorts first, because -1 places this object ahead.
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getNombre(), paramCategoria.getNombre());
	}

	@Override
	public String toString() {
		// Lets combo boxes and lists that call toString show the name; a category with no nombre
		// yields null.
		return nombre;
	}
}
