/*
 * Binds EstadoCliente values to their constant names through EnumConverter.
 */
package uy.normevex.java.converter;

import uy.normevex.java.cliente.EstadoCliente;

public class EstadoClienteConverter extends EnumConverter<EstadoCliente> {

	public EstadoClienteConverter() {
		super(EstadoCliente.class);
	}

}
