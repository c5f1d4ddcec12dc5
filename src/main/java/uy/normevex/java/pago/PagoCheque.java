/*
 * Cheque payment that extends Pago with the cheque number, the bank and the holder's name.
 */
package uy.normevex.java.pago;

import java.util.Date;

import uy.normevex.java.venta.Documento;

/**
 * Pago con cheque.
 */
public class PagoCheque extends Pago {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as a String, so leading zeros are kept.
	 */
	private String numeroCheque;
	private String banco;
	private String nombreTitular;

	public PagoCheque() {
	}

	public PagoCheque(Date fecha, Double monto, FormaDePago formaDePago, Documento documento, Integer orden,
			boolean cambio, String numeroCheque, String banco, String nombreTitular) {
		// Passes the six common values up to Pago's constructor before setting the cheque fields.
		// The no-arg constructor instead leaves all of them null, with cambio false.
		super(fecha, monto, formaDePago, documento, orden, cambio);
		this.numeroCheque = numeroCheque;
		this.banco = banco;
		this.nombreTitular = nombreTitular;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	public String getNombreTitular() {
		return nombreTitular;
	}

	public void setNombreTitular(String nombreTitular) {
		this.nombreTitular = nombreTitular;
	}
}
