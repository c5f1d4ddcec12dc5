/*
 * Bean holding a FormaDePago's name, three boolean flags and a TipoNavegacion. It is serializable
 * and sorts alphabetically by nombre through compareTo, and toString also returns nombre, so lists
 * show the name.
 */
package uy.normevex.java.pago;

import java.io.Serializable;

import org.metawidget.util.simple.ObjectUtils;

public class FormaDePago implements Comparable<FormaDePago>, Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String nombre;
	private boolean pagoParcial;
	private boolean daCambio;
	private boolean admiteCombinarPagos;
	private TipoNavegacion navegacion;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public boolean getPagoParcial() {
		return pagoParcial;
	}

	public void setPagoParcial(boolean pagoParcial) {
		this.pagoParcial = pagoParcial;
	}
	
	public boolean getDaCambio() {
		return daCambio;
	}

	public void setDaCambio(boolean daCambio) {
		this.daCambio = daCambio;
	}
		
	public TipoNavegacion getNavegacion() {
		return navegacion;
	}

	public void setNavegacion(TipoNavegacion navegacion) {
		this.navegacion = navegacion;
	}

	/**
	 * Delegates to ObjectUtils.nullSafeCompareTo on the two names, so a null nombre on either side
	 * does not throw; a null argument returns -1, which places this instance first.
	 */
	@Override
	public int compareTo(FormaDePago param) {
		if (param == null) {
			return -1;
		}
		return ObjectUtils.nullSafeCompareTo(getNombre(), param.getNombre());
	}

	/**
	 * Returns nombre unchanged, so the result is null until setNombre has been called.
	 */
	@Override
	public String toString(){
		return this.nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean isAdmiteCombinarPagos() {
		return admiteCombinarPagos;
	}

	public void setAdmiteCombinarPagos(boolean admiteCombinarPagos) {
		this.admiteCombinarPagos = admiteCombinarPagos;
	}
	
}
