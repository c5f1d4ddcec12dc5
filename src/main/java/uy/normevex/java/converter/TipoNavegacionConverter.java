/*
 * Binds TipoNavegacion values to and from their constant names through EnumConverter.
 */
package uy.normevex.java.converter;

import uy.normevex.java.pago.TipoNavegacion;

public class TipoNavegacionConverter extends EnumConverter<TipoNavegacion> {

	public TipoNavegacionConverter() {
		super(TipoNavegacion.class);
	}

}
