/*
 * Fixed in-memory client source that returns the same three active person clients for every
 * search, whatever the parameters, and stores nothing: save returns null, update and delete do
 * nothing, and getAll returns null instead of a list.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.EstadoCliente;
import uy.normevex.java.cliente.TipoCliente;

public class DummyClientDatasourceImpl implements ClienteDataSource {

	/**
	 * Builds a new list on each call; GregorianCalendar months are zero-based, so each month
	 * argument is one less than the calendar month.
	 */
	public List<Cliente> getBySerchParams(String nombre, String apellido, String apodo, TipoCliente tipoCliente, boolean iseliminado) {
		List<Cliente> clientes = new ArrayList<Cliente>();
		Cliente cliente = new Cliente(new Long(1), "Homero Simpson", "", "34564445", "742 Evergreen Terrace", "4801844", "homero@sprong.field", new GregorianCalendar(1956, 4, 12).getTime(), TipoCliente.PERSONA, EstadoCliente.ACTIVO, "");
		clientes.add(cliente);
		cliente = new Cliente(new Long(2), "Horacio Mercado", "", "12344445", "743 Evergreen Terrace", "4801844", "horacio@sprong.field", new GregorianCalendar(1982, 10, 23).getTime(), TipoCliente.PERSONA, EstadoCliente.ACTIVO, "");
		clientes.add(cliente);
		cliente = new Cliente(new Long(3), "Horlando Magic", "", "67894445", "744 Evergreen Terrace", "4801844", "horlando@sprong.field", new GregorianCalendar(1982, 7, 5).getTime(), TipoCliente.PERSONA, EstadoCliente.ACTIVO, "");
		clientes.add(cliente);
		return clientes;
	}

	public Serializable save(Cliente cliente) {
		return null;
	}

	public void delete(Cliente cliente) {
		
	}

	public void update(Cliente cliente) {
		
	}

	public List<Cliente> getAll() {
		return null;
	}

}
