/*
 * Builds filtered Producto searches with Hibernate Criteria and turns delete into a soft delete
 * that sets the eliminado flag and calls the inherited update. The category, supplier and tax-rule
 * listings are passed on to three other data sources. Those three are injected through setters and
 * start out null, so the setters must run before any listing method is called. Each search opens
 * its own session and closes it in a finally block, so the session is released whether the query
 * succeeds or fails.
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
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;

public class ProductoDataSourceImpl extends ObjectDataSource<Producto> implements ProductoDataSource {

	private Logger logger = Logger.getLogger(ProductoDataSourceImpl.class);
	
	private CategoriaDataSource categoriaDataSource;
	private ProveedorDataSource proveedorDataSource;
	private ReglaImpuestoDataSource reglaImpuestoDataSource;
	
	public ProductoDataSourceImpl() {
		super(Producto.class);
	}

	@Override
	public List<Producto> getBySerchParams(String nombre, String descripcion,
			Categoria categoria, Proveedor proveedor, String codigoProducto, boolean eliminado) {
		
		// The session exists only for this call and is closed in finally, so the returned products
		// are detached once the method returns.
		Session sess = getSession();
		List<Producto> productos = new ArrayList<Producto>();
		
		try{
			Criteria criteria = sess.createCriteria(Producto.class);
			
			// Null or empty text filters are skipped. Any other text becomes a substring match:
			// nombre "mesa" becomes like "%mesa%", which matches "Mesa de luz" only if the
			// database comparison ignores case.
			if(nombre != null && !nombre.equals("")){
				criteria.add(Restrictions.like("nombre", "%" + nombre + "%"));
			}
			
			if(descripcion != null && !descripcion.equals("")){
				criteria.add(Restrictions.like("descripcion", "%" + descripcion + "%"));
			}
			
			if(categoria != null){
				criteria.add(Restrictions.eq("categoria", categoria));
			}
			
			if(proveedor != null){
				criteria.add(Restrictions.eq("proveedor", proveedor));
			}
			
			if(codigoProducto != null && !codigoProducto.equals("")){
				criteria.add(Restrictions.like("codigoProducto", "%" + codigoProducto + "%"));
			}
			
			// The deletion flag is always applied, so one search returns only active products or
			// only deleted ones, never both.
			criteria.add(Restrictions.eq("eliminado", eliminado));
			
			productos = criteria.list();
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			// Every failure is logged with its stack trace and rethrown wrapped in a
			// HibernateException, so callers see one exception type.
			throw new HibernateException("Error al realizar la consulta en ProductoDatasource", e);
		}finally{
			sess.close();
		}
		
		return productos;
	}

	@Override
	public void delete(Producto producto){
		// The row is kept and only flagged; a search with eliminado false no longer returns it.
		producto.setEliminado(true);
		super.update(producto);		
	}

	@Override
	public List<Categoria> getTodasLasCategorias() {
		return categoriaDataSource.getAll();
	}

	@Override
	public List<Proveedor> getTodosLosProveedores() {
		return proveedorDataSource.getAll();
	}

	public void setCategoriaDataSource(CategoriaDataSource categoriaDataSource) {
		this.categoriaDataSource = categoriaDataSource;
	}

	public void setProveedorDataSource(ProveedorDataSource proveedorDataSource) {
		this.proveedorDataSource = proveedorDataSource;
	}

	@Override
	public List<ReglaImpuesto> getTodasReglasImpuestos() {
		return reglaImpuestoDataSource.getAll();
	}

	public void setReglaImpuestoDataSource(
			ReglaImpuestoDataSource reglaImpuestoDataSource) {
		this.reglaImpuestoDataSource = reglaImpuestoDataSource;
	}

}
