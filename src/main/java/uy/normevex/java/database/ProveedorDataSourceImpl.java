/*
 * Supplier data access over Hibernate. It inherits the generic operations and adds a Criteria
 * search that opens a session, adds a substring filter for each non-null name field and an exact
 * match on the deletion flag, then closes the session in finally. Failures are logged and rethrown
 * as HibernateException.
 */
package uy.normevex.java.database;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.producto.Proveedor;

public class ProveedorDataSourceImpl extends ObjectDataSource<Proveedor> implements ProveedorDataSource {
	
	private Logger logger = Logger.getLogger(ProveedorDataSourceImpl.class);
	
	public ProveedorDataSourceImpl() {
		super(Proveedor.class);
	}

	@Override
	public List<Proveedor> getBySerchParams(String nombre, String apellido, String apodo, boolean eliminado) {
		
		Session sess = getSession();
		List<Proveedor> proveedores = new ArrayList<Proveedor>();
		
		try{
			Criteria criteria = sess.createCriteria(Proveedor.class);
			
			// Only null skips a filter here. An empty string becomes like "%%", which matches any
			// non-null nombre but still leaves out rows whose nombre is null.
			if(nombre != null){
				criteria.add(Restrictions.like("nombre", "%" + nombre + "%"));
			}
			
			if(apellido != null){
				criteria	.add(Restrictions.like("apellido", "%" + apellido + "%"));
			}
			
			if(apodo != null){
				criteria.add(Restrictions.like("apodo", "%" + apodo + "%"));
			}
			
			// The flag is always applied, as in the product search.
			criteria.add(Restrictions.eq("eliminado", eliminado));
			
			proveedores = criteria.list();
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar los registros de la base de datos", e);
		}finally{
			sess.close();
		}

        return proveedores;
	}

}
