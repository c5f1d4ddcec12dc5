/*
 * Contract for account movements: basic storage plus two reads, one for movements dated within a
 * range and one for the latest movement of a given account.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.MovimientoCuenta;

public interface MovimientoCuentaDataSource {
	Serializable save(MovimientoCuenta movimiento) throws HibernateException;
	void update(MovimientoCuenta movimiento) throws HibernateException;
	void delete(MovimientoCuenta movimiento) throws Exception, HibernateException;
	List<MovimientoCuenta> getAll();
	List<MovimientoCuenta> getMovementsBetweenDates(Date fechaIni, Date fechaFin);
	MovimientoCuenta getLastMovement(Cuenta cuenta);
}
