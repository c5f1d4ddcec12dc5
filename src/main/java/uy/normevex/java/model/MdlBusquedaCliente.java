/*
 * Holds the criteria for a client search. Metawidget's UiComesAfter annotations order the
 * generated form fields as nombre, then apellido, then apodo, then tipoCliente.
 */
package uy.normevex.java.model;

import org.metawidget.inspector.annotation.UiComesAfter;

import uy.normevex.java.cliente.TipoCliente;

/**
 * 
 * Clase que representa un objeto Java para realizar búsquedas por cliente.
 *
 */

public class MdlBusquedaCliente{

	private String nombre;
	private String apellido;
	private String apodo;
	/**
	 * This is a primitive, so it starts false and can never be null: any search built from this
	 * object always carries a definite deletion flag.
	 */
	private boolean eliminado;
	/**
	 * Null when no client type was chosen.
	 */
	private TipoCliente tipoCliente;
	
	public MdlBusquedaCliente() {
		super();
	}

	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	@UiComesAfter("apellido")
	public String getApodo() {
		return apodo;
	}
	
	public void setApodo(String apodo) {
		this.apodo = apodo;
	}
	
	@UiComesAfter("apodo")
	public TipoCliente getTipoCliente() {
		return tipoCliente;
	}
	
	public void setTipoCliente(TipoCliente tipoCliente) {
		this.tipoCliente = tipoCliente;
	}
	

	@UiComesAfter("nombre")
	public String getApellido() {
		return apellido;
	}
	
	public void setApellido(String apellido) {
		this.apellido = apellido;
	}


	@UiComesAfter("")
	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}
	
	public boolean isEliminado() {
		return eliminado;
	}

}
