package uy.normevex.java.venta;

import java.io.Serializable;
import java.util.Date;

import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.util.simple.ObjectUtils;

/**
 * Clase que contiene los números de los Documentos que pueden ser emitidos
 * contra cada uno.
 * 
 */
public class RangoDeFolios implements Comparable<RangoDeFolios>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long primerNumero;

    private Long ultimoNumero;

    private Boolean eliminado;

    /**
     * Fecha en la cual se introdujo el rango de folios al sistema.
     */
    private Date fechaDeAlta;

    /**
     * Si ya se emitieron tickets utilizando este rango.
     */
    private Boolean enUso;

    /**
     * Ultimo número de folio usado para generar el documento
     */
    private Long ultimoNumeroUsado;

    public RangoDeFolios(Long primerNumero, Long ultimoNumero) {
	this.primerNumero = primerNumero;
	this.ultimoNumero = ultimoNumero;
    }

    public RangoDeFolios() {
    }

    public Long getPrimerNumero() {
	return primerNumero;
    }

    public void setPrimerNumero(Long primerNumero) {
	this.primerNumero = primerNumero;
    }

    public Long getUltimoNumero() {
	return ultimoNumero;
    }

    public void setUltimoNumero(Long ultimoNumero) {
	this.ultimoNumero = ultimoNumero;
    }

    public Date getFechaDeAlta() {
	return fechaDeAlta;
    }

    public void setFechaDeAlta(Date fechaDeAlta) {
	this.fechaDeAlta = fechaDeAlta;
    }

    public Boolean getEnUso() {
	return enUso;
    }

    public void setEnUso(Boolean enUso) {
	this.enUso = enUso;
    }

    public Long getUltimoNumeroUsado() {
	return ultimoNumeroUsado;
    }

    /**
     * Private so the counter only moves through getProximoNumeroDeFolio and
     * cancelarUltimaOperacion.
     */
    private void setUltimoNumeroUsado(Long ultimoNumeroUsado) {
	this.ultimoNumeroUsado = ultimoNumeroUsado;
    }

    public void setEliminado(Boolean eliminado) {
	this.eliminado = eliminado;
    }

    public Boolean getEliminado() {
	return eliminado;
    }

    public int compareTo(RangoDeFolios paramrango) {

	if (paramrango == null)
	    return -1;

	// Ranges are ordered by the date they were entered.
	return ObjectUtils.nullSafeCompareTo(this.getFechaDeAlta(), paramrango.getFechaDeAlta());
    }

    /**
     * Retorna el proximo número de folio a utilizar
     */
    @UiHidden
    public Long getProximoNumeroDeFolio() {

	// Every call uses up a folio. The first returns primerNumero, and later ones add 1 to the last
	// used. The result is not compared with ultimoNumero here. UiHidden keeps generated forms from
	// reading it, since a read advances the counter.
	if (ultimoNumeroUsado == null) {

	    setUltimoNumeroUsado(primerNumero);
	    return ultimoNumeroUsado;
	}

	setUltimoNumeroUsado(ultimoNumeroUsado + 1);
	return ultimoNumeroUsado;
    }

    /**
     * Retrocede en uno el ultimo número de folio usado.
     */
    public void cancelarUltimaOperacion() {
	// Undoes one getProximoNumeroDeFolio, so the same number is handed out again. After the first
	// folio this leaves primerNumero − 1, and the next call still returns primerNumero. It
	// requires at least one folio to have been taken.
	ultimoNumeroUsado -= 1;
    }

}
