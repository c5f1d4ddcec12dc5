/*
 * Contract for folio range persistence: the usual save, update, delete and list operations, a
 * search in which each boxed filter is optional, and a lookup of the range that is currently in
 * use.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.venta.RangoDeFolios;

public interface RangoDeFoliosDataSource {
	public Serializable save(RangoDeFolios instance) throws HibernateException;

	public void update(RangoDeFolios instance) throws HibernateException;

	public void delete(RangoDeFolios instance) throws Exception, HibernateException;
	
	public List<RangoDeFolios> getAll();
	
	public List<RangoDeFolios> getBySerchParams(Date fechaDeAlta, Long primerNumero,
			Long ultimoNumero, Long ultimoNumeroUsado, Boolean enUso, Boolean eliminado);
	
	public RangoDeFolios getRangoActivo();
}
