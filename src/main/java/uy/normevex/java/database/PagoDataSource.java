/*
 * Contract for storing, changing, removing and listing payments; DocumentoDataSourceImpl calls
 * save once for each payment of a document.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.pago.Pago;

public interface PagoDataSource {
	public Serializable save(Pago pago) throws HibernateException;
	public void update(Pago pago) throws HibernateException;
	public void delete(Pago pago) throws Exception, HibernateException;
	public List<Pago> getAll();
}
