/*
 * States of a credit account; puedeComprar refuses the last three.
 */
package uy.normevex.java.cliente;

public enum EstadoCuenta {
	ACTIVA, CON_ATRASO, SUSPENDIDA, CERRADA;
}
