/*
 * Folio range data access over Hibernate. save first calls getRangoActivo and refuses to store
 * anything while a range is marked in use and not deleted. The search treats each null Boolean or
 * number as "no filter", except that a null eliminado falls back to false. Each query opens its
 * own session, closes it in finally, and rethrows any failure as a logged HibernateException.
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
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.venta.RangoDeFolios;

public class RangoDeFoliosDataSourceImpl extends ObjectDataSource<RangoDeFolios> implements
		RangoDeFoliosDataSource {
	
	private Logger logger = Logger.getLogger(RangoDeFoliosDataSourceImpl.class);

	public RangoDeFoliosDataSourceImpl() {
		super(RangoDeFolios.class);
	}
	
	@Override
	public Serializable save(RangoDeFolios rangoDeFolios)
			throws HibernateException {
		RangoDeFolios rangoActivo = getRangoActivo();
		if(rangoActivo != null){
			// Any existing active range blocks every save, even when the range being saved is not
			// itself marked in use.
			throw new HibernateException("Ya existe un Rango de Folios Activo en la base de datos. \r\n" +
					" No es posible guardar.");
		}else{		
			return super.save(rangoDeFolios);
		}		
	}
	
	
	@Override
	public RangoDeFolios getRangoActivo() {
		Session sess = getSession();
		RangoDeFolios rangoDeFolios = null;
		
		try{		
			Criteria criteria = sess.createCriteria(RangoDeFolios.class);
			criteria.add(Restrictions.eq("enUso", true));
			criteria.add(Restrictions.eq("eliminado", false));
			
			// uniqueResult returns null when no range matches. If two or more active ranges exist
			// it throws, and that exception is logged and rethrown below.
			rangoDeFolios = (RangoDeFolios)criteria.uniqueResult();
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar los registros de la base de datos", e);
		}finally{
			sess.close();
		}
		
		return rangoDeFolios;
	}

	@Override
	public List<RangoDeFolios> getBySerchParams(Date fechaDeAlta, Long primerNumero,
			Long ultimoNumero, Long ultimoNumeroUsado, Boolean enUso, Boolean eliminado) {
		Session sess = getSession();
		
		List<RangoDeFolios> rangosDeFolios = new ArrayList<RangoDeFolios>();
		
		try{
			Criteria criteria = sess.createCriteria(RangoDeFolios.class);
			
			if(fechaDeAlta != null){
				criteria.add(Restrictions.eq("fechaDeAlta", fechaDeAlta));
			}
			
			if(primerNumero != null){
				criteria.add(Restrictions.eq("primerNumero", primerNumero));
			}
			
			if(ultimoNumero != null){
				criteria.add(Restrictions.eq("ultimoNumero", ultimoNumero));
			}
			
			if(ultimoNumeroUsado != null){
				criteria.add(Restrictions.eq("ultimoNumeroUsado", ultimoNumeroUsado));
			}
			
			// The boxed Boolean lets null mean "don't filter on enUso", so one search can return
			// ranges in use and ranges not in use.
			if(enUso != null){
				criteria.add(Restrictions.eq("enUso", enUso));
			}
			
			// With eliminado null only non-deleted ranges come back; deleted ones appear only when
			// TRUE is passed explicitly.
			if(eliminado != null){
				criteria.add(Restrictions.eq("eliminado", eliminado));
			}else{
				criteria.add(Restrictions.eq("eliminado", false));
			}
			
			rangosDeFolios = criteria.list();
			
		}catch(Exception e){
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar los registros de la base de datos", e);
		}finally{
			sess.close();
		}
		
        return rangosDeFolios;
	}
}
