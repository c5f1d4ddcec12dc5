/*
 * Credit payment that extends Pago with the Cuenta it is charged to. The full constructor passes
 * the common values up to Pago and then stores the cuenta.
 */
package uy.normevex.java.pago;

import java.util.Date;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.venta.Documento;

/**
 * Pago a credito, cargado a la cuenta del cliente.
 */
public class PagoCredito extends Pago {

	private static final long serialVersionUID = 1L;

	private Cuenta cuenta;

	public PagoCredito() {
	}

	public PagoCredito(Date fecha, Double monto, FormaDePago formaDePago, Documento documento, Integer orden,
			boolean cambio, Cuenta cuenta) {
		super(fecha, monto, formaDePago, documento, orden, cambio);
		this.cuenta = cuenta;
	}

	public Cuenta getCuenta() {
		return cuenta;
	}

	public void setCuenta(Cuenta cuenta) {
		this.cuenta = cuenta;
	}
}
