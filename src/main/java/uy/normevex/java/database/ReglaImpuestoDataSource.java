/*
 * Contract for tax rule persistence: the generic save, update, delete and list operations, plus a
 * listing of every Impuesto record.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.ReglaImpuesto;

public interface ReglaImpuestoDataSource {
	public Serializable save(ReglaImpuesto instance) throws HibernateException;

	public void update(ReglaImpuesto instance) throws HibernateException;

	public void delete(ReglaImpuesto instance) throws Exception, HibernateException;
	
	public List<ReglaImpuesto> getAll();
	public List<Impuesto> getTodosLosImpuestos();	
}
