/*
 * Account movement data source that keeps the account's debt in step with each saved movement and
 * adds date-range and latest-movement queries. save subtracts the movement from the account,
 * writes the account through the injected CuentaDataSource, flags whether the debt is settled, and
 * only then inserts the movement.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.MovimientoCuenta;
import uy.normevex.java.util.NumberUtils;

@SuppressWarnings("serial")
public class MovimientoCuentaDataSourceImpl extends ObjectDataSource<MovimientoCuenta> implements MovimientoCuentaDataSource {
	
	/**
	 * Injected through setCuentaDataSource; save needs it set.
	 */
	private CuentaDataSource cuentaDataSource;
	
	private Logger logger = Logger.getLogger(MovimientoCuentaDataSourceImpl.class);
	
	public MovimientoCuentaDataSourceImpl() {
		super(MovimientoCuenta.class);
	}

	@Override
	public Serializable save(MovimientoCuenta movimiento) throws HibernateException {
		Cuenta cuenta = movimiento.getCuenta();
		try {
			cuenta.setMontoAdeudado(cuenta.getMontoAdeudado() - movimiento.getMonto());
		} catch (Exception e) {
			throw new HibernateException(e.getLocalizedMessage());
		}
		cuentaDataSource.update(cuenta);
		// The flag compares with zero the value NumberUtils returns for the new debt, not the raw
		// amount.
		movimiento.setCancelaDeuda(NumberUtils.obtenerValorRedondeadoSinDecimales(cuenta.getMontoAdeudado()) == 0.0);
		return super.save(movimiento);
	}

	public void setCuentaDataSource(CuentaDataSource cuentaDataSource) {
		this.cuentaDataSource = cuentaDataSource;
	}

	@SuppressWarnings("unchecked")
	public List<MovimientoCuenta> getMovementsBetweenDates(Date fechaIni, Date fechaFin) {
		List<MovimientoCuenta> movimientosCuenta = new ArrayList<MovimientoCuenta>();
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(MovimientoCuenta.class);
			criteria.add(Restrictions.between("fecha", fechaIni, fechaFin));
			movimientosCuenta = criteria.list();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return movimientosCuenta;
	}

	@SuppressWarnings("unchecked")
	@Override
	public MovimientoCuenta getLastMovement(Cuenta cuenta) {
		MovimientoCuenta movimientoCuenta = null;
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(MovimientoCuenta.class);
			criteria.add(Restrictions.eq("cuenta", cuenta));
			criteria.addOrder(Order.desc("fecha"));
			List<MovimientoCuenta> movimientos = criteria.list();
			if(!movimientos.isEmpty()){
				movimientoCuenta = movimientos.get(0);
			}
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return movimientoCuenta;
	}
	
}
