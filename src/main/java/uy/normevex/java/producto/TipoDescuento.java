/*
 * The three kinds a Descuento records in its tipoDescuento field.
 */
package uy.normevex.java.producto;

public enum TipoDescuento {

	MANUAL,
	CLIENTE_FRECUENTE,
	CLIENTE_ESPECIAL;
	
}
