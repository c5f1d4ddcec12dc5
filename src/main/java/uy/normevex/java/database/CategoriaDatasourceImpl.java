/*
 * Implements the Categoria operations on top of ObjectDataSource, which supplies the sessions and
 * the inherited save, update, delete and getAll. Each query builds a Hibernate Criteria, opens its
 * own session and closes it in finally, logging any HibernateException and rethrowing it wrapped.
 * Deletion first looks for categories whose padre matches the target's id and refuses with an
 * exception when any exist.
 */
package uy.normevex.java.database;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.producto.Categoria;

public class CategoriaDatasourceImpl extends ObjectDataSource<Categoria> implements CategoriaDataSource
{
	public CategoriaDatasourceImpl()
	{
		super(Categoria.class);
	}
	
	private Logger logger = Logger.getLogger(CategoriaDatasourceImpl.class);	
	
	/**
	 * Obtiene las Categorias que concidan con los parametros de busqueda.
	 */
	@Override
	public List<Categoria> getBySerchParams(String nombre, Long id) 
	{
		Session sess = getSession();
		List<Categoria> categorias = new ArrayList<Categoria>();
		Criteria criteria = sess.createCriteria(Categoria.class);

		// Name matches as a substring: nombre "ab" becomes the pattern %ab%. A null or empty name
		// adds no filter, so passing neither parameter returns every category.
		if (nombre != null && !nombre.equals("")) 
		{
			criteria.add(Restrictions.like("nombre", "%"+nombre+"%"));
		}
			
		if (id != null)
		{
			criteria.add(Restrictions.idEq(id));
		}

		try 
		{
			categorias = criteria.list();
		}
		catch (HibernateException e) 
		{
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al persistir en la base de datos", e);
		}
		finally
		{
			sess.close();
		}

		return categorias;
	}
	
	@Override
	public void delete(Categoria categoria) throws Exception, HibernateException
	{	
		// The child check runs in its own session before the inherited delete, and a category with
		// any child is left untouched.
		if (!categoriaReferenciada(categoria))
			super.delete(categoria);
		else 
			throw new Exception("La categoria que intenta eliminar esta siendo referenciada por otra. VERIFIQUE");
	}
	
	private boolean categoriaReferenciada(Categoria categoria)
	{
		return !getCategoriasByPadre(categoria).isEmpty();
	}
	
	private List<Categoria> getCategoriasByPadre(Categoria categoriaPadre) 
	{
		Session sess = getSession();
		List<Categoria> categorias = new ArrayList<Categoria>();
		Criteria criteria = sess.createCriteria(Categoria.class);

		criteria.add(Restrictions.eq("padre", categoriaPadre.getId()));

		try 
		{
			categorias = criteria.list();
		} 
		catch (HibernateException e) 
		{
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al persistir en la base de datos", e);
		} finally 
		{
			sess.close();
		}

		return categorias;	
	}
}
