/*
 * Records one amount moved on a Cuenta, with its description, the user who entered it and its
 * date, as a serializable bean. The second constructor fills those five values in one call. It
 * leaves id and cancelaDeuda at their defaults, null and false, so both must be set separately.
 */
package uy.normevex.java.cliente;

import java.io.Serializable;
import java.util.Date;

/**
 * Movimiento (pago) sobre la cuenta de un cliente.
 */
public class MovimientoCuenta implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Cuenta cuenta;
	private Double monto;
	private String descripcion;
	private String usuario;
	private Date fecha;
	/** Indica si el movimiento dejo la deuda de la cuenta en cero */
	private boolean cancelaDeuda;

	public MovimientoCuenta() {
	}

	/**
	 * Does not work out cancelaDeuda from monto or from the account balance; the caller decides it
	 * and sets it with setCancelaDeuda.
	 */
	public MovimientoCuenta(Cuenta cuenta, Double monto, String descripcion, String usuario, Date fecha) {
		this.cuenta = cuenta;
		this.monto = monto;
		this.descripcion = descripcion;
		this.usuario = usuario;
		this.fecha = fecha;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Cuenta getCuenta() {
		return cuenta;
	}

	public void setCuenta(Cuenta cuenta) {
		this.cuenta = cuenta;
	}

	public Double getMonto() {
		return monto;
	}

	public void setMonto(Double monto) {
		this.monto = monto;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public boolean isCancelaDeuda() {
		return cancelaDeuda;
	}

	public void setCancelaDeuda(boolean cancelaDeuda) {
		this.cancelaDeuda = cancelaDeuda;
	}
}
