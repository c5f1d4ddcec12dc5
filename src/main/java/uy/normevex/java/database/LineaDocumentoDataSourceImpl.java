/*
 * Document line data source that inherits storage from ObjectDataSource and adds one query for the
 * lines of a given document.
 */
package uy.normevex.java.database;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;

@SuppressWarnings("serial")
public class LineaDocumentoDataSourceImpl extends ObjectDataSource<LineaDocumento> implements LineaDocumentoDataSource {

	private Logger logger = Logger.getLogger(LineaDocumentoDataSourceImpl.class);
	
	public LineaDocumentoDataSourceImpl() {
		super(LineaDocumento.class);
	}
	
	@SuppressWarnings("unchecked")
	public List<LineaDocumento> getLineasByDocumento(Documento documento) {
		Session sess = getSession();
        List<LineaDocumento> lineas = new ArrayList<LineaDocumento>();
        Criteria criteria = sess.createCriteria(LineaDocumento.class);
		try{
			criteria.add(Restrictions.eq("documento", documento));
			lineas = criteria.list();
        } catch (HibernateException e) {
    		logger.error(e.getLocalizedMessage(), e);
    		throw new HibernateException("Error al leer desde la base de datos", e);
        } finally {
            sess.close();
        }
		return lineas;
	}

}
