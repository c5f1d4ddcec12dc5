/*
 * Search form model for folio ranges. The numbers and the date are boxed and stay null when unset.
 * enUso and eliminado are primitives that always hold true or false, so when passed to the range
 * search, whose Boolean filters treat null as "no filter", they always restrict the results.
 */
package uy.normevex.java.model;

import java.util.Date;

import org.metawidget.inspector.annotation.UiComesAfter;

public class MdlBusquedaRangoDeFolios {

	private Long primerNumero;
	private Long ultimoNumero;
	private Date fechaDeAlta;
	private boolean enUso;
	private Long ultimoNumeroUsado;
	private boolean eliminado;
	
	public Long getPrimerNumero() {
		return primerNumero;
	}
	
	public void setPrimerNumero(Long primerNumero) {
		this.primerNumero = primerNumero;
	}
	
	@UiComesAfter("primerNumero")
	public Long getUltimoNumero() {
		return ultimoNumero;
	}
	
	public void setUltimoNumero(Long ultimoNumero) {
		this.ultimoNumero = ultimoNumero;
	}
	
	@UiComesAfter("ultimoNumero")
	public Date getFechaDeAlta() {
		return fechaDeAlta;
	}
	
	public void setFechaDeAlta(Date fechaDeAlta) {
		this.fechaDeAlta = fechaDeAlta;
	}
	
	@UiComesAfter("")
	public boolean isEnUso() {
		return enUso;
	}
	
	public void setEnUso(boolean enUso) {
		this.enUso = enUso;
	}
	
	/**
	 * Places the last used number after the date, which gives the form order primerNumero,
	 * ultimoNumero, fechaDeAlta, ultimoNumeroUsado.
	 */
	@UiComesAfter("fechaDeAlta")
	public Long getUltimoNumeroUsado() {
		return ultimoNumeroUsado;
	}
	
	public void setUltimoNumeroUsado(Long ultimoNumeroUsado) {
		this.ultimoNumeroUsado = ultimoNumeroUsado;
	}
	
	public void setEliminado(boolean eliminado) {
		this.eliminado = eliminado;
	}
	
	public boolean isEliminado() {
		return eliminado;
	}
	
}
