/*
 * Base bean for a payment of a Documento, holding the date, amount, FormaDePago, position and a
 * change flag. PagoCheque, PagoCredito and PagoTarjeta extend it with fields for their own kind of
 * payment. The full constructor sets everything except id, which stays null until setId is called.
 */
package uy.normevex.java.pago;

import java.io.Serializable;
import java.util.Date;

import uy.normevex.java.venta.Documento;

/**
 * Pago de un documento con una forma de pago. Un pago de cambio tiene monto negativo.
 */
public class Pago implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Date fecha;
	private Double monto;
	private FormaDePago formaDePago;
	private Documento documento;
	/**
	 * Integer position given by the caller; nothing here checks it or keeps it unique within the
	 * documento.
	 */
	private Integer orden;
	private boolean cambio;

	public Pago() {
	}

	/**
	 * Nothing here checks that the sign of monto matches cambio; the caller supplies both values.
	 */
	public Pago(Date fecha, Double monto, FormaDePago formaDePago, Documento documento, Integer orden,
			boolean cambio) {
		this.fecha = fecha;
		this.monto = monto;
		this.formaDePago = formaDePago;
		this.documento = documento;
		this.orden = orden;
		this.cambio = cambio;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	public FormaDePago getFormaDePago() {
		return formaDePago;
	}

	public void setFormaDePago(FormaDePago formaDePago) {
		this.formaDePago = formaDePago;
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

	public Integer getOrden() {
		return orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public boolean isCambio() {
		return cambio;
	}

	public void setCambio(boolean cambio) {
		this.cambio = cambio;
	}
}
