/*
 * Card payment that extends Pago with the card number, the brand and the holder's name.
 */
package uy.normevex.java.pago;

import java.util.Date;

import uy.normevex.java.venta.Documento;

/**
 * Pago con tarjeta.
 */
public class PagoTarjeta extends Pago {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored exactly as given, with no masking and no format check.
	 */
	private String numeroTarjeta;
	private String marca;
	private String nombreTitular;

	public PagoTarjeta() {
	}

	public PagoTarjeta(Date fecha, Double monto, FormaDePago formaDePago, Documento documento, Integer orden,
			boolean cambio, String numeroTarjeta, String marca, String nombreTitular) {
		// Passes the six common values up to Pago's constructor before storing the card fields.
		// The no-arg constructor leaves them all null, with cambio false.
		super(fecha, monto, formaDePago, documento, orden, cambio);
		this.numeroTarjeta = numeroTarjeta;
		this.marca = marca;
		this.nombreTitular = nombreTitular;
	}

	public String getNumeroTarjeta() {
		return numeroTarjeta;
	}

	public void setNumeroTarjeta(String numeroTarjeta) {
		this.numeroTarjeta = numeroTarjeta;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getNombreTitular() {
		return nombreTitular;
	}

	public void setNombreTitular(String nombreTitular) {
		this.nombreTitular = nombreTitular;
	}
}
