/*
 * Constants a FormaDePago stores in its navegacion field.
 */
package uy.normevex.java.pago;

public enum TipoNavegacion {
	
	EFECTIVO,
	EFECTIVO_SIN_INGRESO_DE_MONTO,
	CHEQUE,
	TARJETA,
	CREDITO;
}
