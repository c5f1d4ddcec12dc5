/*
 * Binds EstadoCuenta values to their constant names through EnumConverter.
 */
package uy.normevex.java.converter;

import uy.normevex.java.cliente.EstadoCuenta;

public class EstadoCuentaConverter extends EnumConverter<EstadoCuenta> {

	public EstadoCuentaConverter() {
		super(EstadoCuenta.class);
	}

}
