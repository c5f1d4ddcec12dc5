/*
 * Declares Documento persistence: saving a document with its lines and payments in one call,
 * lookups by id optionally restricted to document types, reading lines, payments and credit notes,
 * sales between two dates, and a client's latest credit invoice.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.TipoDocumento;

public interface DocumentoDataSource 
{
	Serializable save(Documento documento) throws HibernateException;
	
	void update(Documento documento) throws HibernateException;
	
	void delete(Documento documento) throws Exception, HibernateException;
	
	List<Documento> getAll();
	
	void save(Documento documento, List<LineaDocumento> lineas, List<Pago> pagos) throws Exception, HibernateException;
	
	Documento getDocumento(Long id, List<TipoDocumento> tipos);
	
	List<LineaDocumento> getLineas(Documento documento);
	
	List<Pago> getPagos(Documento documento);
	
	List<Documento> getNotasDeCredito(Long id);
	
	Documento getDocumento(Long id);
	
	List<Documento> getSalesBetweenDates(Date desde, Date hasta);
	
	/**
	 * The overdue-account check uses this invoice's date as the point from which debt age is
	 * counted.
	 */
	Documento getLastCreditInvoice(Cliente cliente);
	
}
