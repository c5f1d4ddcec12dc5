/*
 * Search criteria for suppliers, held as a bean whose annotations make Metawidget lay out the
 * fields in the order nombre, apellido, apodo, eliminado. Each UiComesAfter names the property
 * shown just before it, so adding a field in between means pointing the next field's annotation at
 * the new one.
 */
package uy.normevex.java.model;

import org.metawidget.inspector.annotation.UiComesAfter;

/**
 * Clase que representa un objeto Java para realizar búsquedas por proveedor.
 */
public class MdlBusquedaProveedor {

	private String nombre;
	private String apellido;
	private String apodo;
	private boolean eliminado;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	@UiComesAfter("nombre")
	public String getApellido() {
		return apellido;
	}

	public void setApellido(String apellido) {
		this.apellido = apellido;
	}

	@UiComesAfter("apellido")
	public String getApodo() {
		return apodo;
	}

	public void setApodo(String apodo) {
		this.apodo = apodo;
	}

	@UiComesAfter("apodo")
	public boolean isEliminado() {
		return eliminado;
	}

	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}
}
