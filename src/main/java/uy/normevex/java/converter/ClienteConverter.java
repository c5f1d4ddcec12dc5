/*
 * One-way binding converter that shows a customer with its toString text and null as an empty
 * string. Reverse conversion always yields null.
 */
package uy.normevex.java.converter;

import org.jdesktop.beansbinding.Converter;

import uy.normevex.java.cliente.Cliente;

public class ClienteConverter extends Converter<Cliente, String> {

	@Override
	public String convertForward(Cliente cliente) {
		if (cliente == null) {
			return "";
		}
		return cliente.toString();
	}

	@Override
	public Cliente convertReverse(String cliente) {
		return null;
	}

}
