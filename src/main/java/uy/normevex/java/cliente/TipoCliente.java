/*
 * Kind of customer: a person or a company.
 */
package uy.normevex.java.cliente;

public enum TipoCliente {
	PERSONA, EMPRESA;
}
