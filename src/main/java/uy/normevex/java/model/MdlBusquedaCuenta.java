/*
 * Search form model for accounts: client name fields, credit limit, amount owed, maximum days
 * overdue and account state. The numeric fields are boxed Double and Integer, so an unset field
 * stays null and can be told apart from zero. Only the apellido and apodo getters carry ordering
 * annotations, which place them after clienteNombre and apellido in the generated form.
 */
package uy.normevex.java.model;

import org.metawidget.inspector.annotation.UiComesAfter;

import uy.normevex.java.cliente.EstadoCuenta;

public class MdlBusquedaCuenta{

	private String clienteNombre;
	private String clienteApellido;
	private String clienteApodo;
	/**
	 * Null means no value was entered; a zero limit is a separate, explicit value.
	 */
	private Double tope;
	private Double montoAdeudado;
	private Integer diasAtrazoMaximo;
	private EstadoCuenta estadoCuenta;
	
	public String getClienteNombre() {
		return clienteNombre;
	}

	public void setClienteNombre(String clienteNombre) {
		this.clienteNombre = clienteNombre;
	}

	public Double getTope() {
		return tope;
	}

	public void setTope(Double tope) {
		this.tope = tope;
	}

	public Integer getDiasAtrazoMaximo() {
		return diasAtrazoMaximo;
	}

	public void setDiasAtrazoMaximo(Integer diasAtrazoMaximo) {
		this.diasAtrazoMaximo = diasAtrazoMaximo;
	}

	public EstadoCuenta getEstadoCuenta() {
		return estadoCuenta;
	}

	public void setEstadoCuenta(EstadoCuenta estadoCuenta) {
		this.estadoCuenta = estadoCuenta;
	}

	/**
	 * Keeps the three client name fields together as nombre, apellido, apodo; the form positions
	 * of the other fields are not set here.
	 */
	@UiComesAfter("clienteNombre")
	public String getClienteApellido() {
		return clienteApellido;
	}

	public void setClienteApellido(String clienteApellido) {
		this.clienteApellido = clienteApellido;
	}

	@UiComesAfter("clienteApellido")
	public String getClienteApodo() {
		return clienteApodo;
	}

	public void setClienteApodo(String clienteApodo) {
		this.clienteApodo = clienteApodo;
	}

	public Double getMontoAdeudado() {
		return montoAdeudado;
	}

	public void setMontoAdeudado(Double montoAdeudado) {
		this.montoAdeudado = montoAdeudado;
	}
}
