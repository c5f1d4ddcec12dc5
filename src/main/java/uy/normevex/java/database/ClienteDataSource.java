/*
 * Declares Cliente persistence: a search with optional name, surname, nickname and type filters
 * plus a required eliminado flag, and save, update, delete and getAll.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.TipoCliente;

public interface ClienteDataSource 
{
	List<Cliente> getBySerchParams(String nombre, String apellido, String apodo, TipoCliente tipoCliente, boolean eliminado);
	
	Serializable save(Cliente cliente);

	void update(Cliente cliente);

	void delete(Cliente cliente);
	
	List<Cliente> getAll();
	
}
