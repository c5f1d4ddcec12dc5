/*
 * Contract for supplier persistence: save, update, delete, list all, and a search by nombre,
 * apellido and apodo together with the deletion flag.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.producto.Proveedor;

public interface ProveedorDataSource{
	public Serializable save(Proveedor instance) throws HibernateException;

	public void update(Proveedor instance) throws HibernateException;

	public void delete(Proveedor instance) throws Exception, HibernateException;
	
	public List<Proveedor> getAll();
	
	public List<Proveedor> getBySerchParams(String nombre, String apellido, String apodo, boolean eliminado);
}
