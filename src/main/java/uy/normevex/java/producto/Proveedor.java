/*
 * Supplier contact that adds a descripcion to Contacto and sorts and displays by the inherited
 * name fields.
 */
package uy.normevex.java.producto;

import java.io.Serializable;

import org.metawidget.util.simple.ObjectUtils;

import uy.normevex.java.Contacto;

public class Proveedor extends Contacto implements Comparable<Proveedor>, Serializable {

	private static final long serialVersionUID = 1L;
	
	private String descripcion;

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public int compareTo(Proveedor paramProveedor) {
		if (paramProveedor == null) {
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getNombre(), paramProveedor.getNombre());
	}
	
	@Override
	public String toString(){
		// Adds a comma and apellido only when apellido is neither null nor empty: Taller with
		// Norte gives Taller, Norte, and Taller with an empty apellido gives just Taller.
		return getNombre() + ((getApellido() == null || getApellido().equals(""))? "" : ", " +getApellido());
	}
}
