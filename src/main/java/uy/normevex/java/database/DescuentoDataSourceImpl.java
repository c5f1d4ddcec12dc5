/*
 * Adds to the inherited ObjectDataSource operations a lookup of the Descuento with an exact
 * porcentaje, using one session that is closed in finally.
 */
package uy.normevex.java.database;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.producto.Descuento;

public class DescuentoDataSourceImpl extends ObjectDataSource<Descuento>
		implements DescuentoDataSource {
	private Logger logger = Logger.getLogger(Descuento.class);

	public DescuentoDataSourceImpl() {
		super(Descuento.class);
	}

	@Override
	public Descuento getDescuentoByPorcentaje(Double porcentaje) {
		Descuento descuentoDb = null;
		Session sess = getSession();

		try {
			Criteria criteria = sess.createCriteria(Descuento.class);
			criteria.add(Restrictions.eq("porcentaje", porcentaje));

			// Returns null when no discount has that percentage. If several share it, uniqueResult
			// fails and the error is logged and rethrown wrapped in a HibernateException.
			descuentoDb = (Descuento) criteria.uniqueResult();
		} catch (Exception e) {
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException(
					"Error al persistir en la base de datos", e);
		} finally {
			sess.close();
		}

		return descuentoDb;

	}

}
