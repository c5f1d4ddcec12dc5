/*
 * Declares the persistence operations for Categoria: a search filtered by name and id, save
 * returning the generated key, update, a guarded delete, and listing all.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.producto.Categoria;

public interface CategoriaDataSource {

	List<Categoria> getBySerchParams(String nombre, Long id);

	Serializable save(Categoria categoria) throws HibernateException;

	void update(Categoria categoria) throws HibernateException;

	void delete(Categoria categoria) throws Exception, HibernateException;

	List<Categoria> getAll();
}
