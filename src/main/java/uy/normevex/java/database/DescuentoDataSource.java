/*
 * Declares Descuento persistence: save, update, delete, listing all, and lookup of the discount
 * with a given percentage.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.producto.Descuento;

public interface DescuentoDataSource {
	Serializable save(Descuento descuento) throws HibernateException;

	void update(Descuento descuento) throws HibernateException;

	void delete(Descuento descuento) throws Exception, HibernateException;

	List<Descuento> getAll();

	Descuento getDescuentoByPorcentaje(Double porcentaje);
}
