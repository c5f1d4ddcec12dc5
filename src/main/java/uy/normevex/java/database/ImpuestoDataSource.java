/*
 * Contract for storing, changing, removing and listing taxes, with the same four operations and
 * signatures as the other simple data sources.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.producto.Impuesto;

public interface ImpuestoDataSource {
	public Serializable save(Impuesto impuesto) throws HibernateException;
	public void update(Impuesto impuesto) throws HibernateException;
	public void delete(Impuesto impuesto) throws Exception, HibernateException;
	public List<Impuesto> getAll();
}
