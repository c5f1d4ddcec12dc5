/*
 * Contract for storing, changing, removing and listing payment methods; save returns the
 * identifier as a Serializable, and delete also declares a checked Exception.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.pago.FormaDePago;

public interface FormaDePagoDataSource {
	public Serializable save(FormaDePago formaDePago) throws HibernateException;
	public void update(FormaDePago formaDePago) throws HibernateException;
	public void delete(FormaDePago formaDePago) throws Exception, HibernateException;
	public List<FormaDePago> getAll();
}
