/*
 * Declares the Cuenta operations: a search over client and account fields, save and update,
 * closing an account, lookup by client, and listing overdue accounts.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;

public interface CuentaDataSource 
{

	List<Cuenta> getBySerchParams(String clienteNombre,String clienteApellido,String clienteApodo,Double tope,
			Double montoAdeudado, Integer diasAtrazoMaximo, EstadoCuenta estadoCuenta) ;
	
	Serializable save(Cuenta cuenta);
	
	void update(Cuenta cuenta);
	
	void cerrar(Cuenta cuenta);
	
	Cuenta getByCliente(Cliente cliente);
	
	List<Cuenta> getCuentasMorosas();
	
}
