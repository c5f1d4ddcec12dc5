/*
 * Binds TipoCliente values to their constant names through EnumConverter.
 */
package uy.normevex.java.converter;

import uy.normevex.java.cliente.TipoCliente;

public class TipoClienteConverter extends EnumConverter<TipoCliente> {

	public TipoClienteConverter() {
		super(TipoCliente.class);
	}

}
