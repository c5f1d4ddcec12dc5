/*
 * Lifecycle states of a customer: active, inactive or suspended.
 */
package uy.normevex.java.cliente;

public enum EstadoCliente {
	ACTIVO, INACTIVO, SUSPENDIDO;
}
