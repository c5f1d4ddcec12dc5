/*
 * Contract for document line storage: the usual save, update, delete and getAll, plus
 * getLineasByDocumento, which DocumentoDataSourceImpl calls to fetch the lines of one document.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;

import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;

public interface LineaDocumentoDataSource {
	public Serializable save(LineaDocumento linea) throws HibernateException;
	public void update(LineaDocumento linea) throws HibernateException;
	public void delete(LineaDocumento linea) throws Exception, HibernateException;
	public List<LineaDocumento> getAll();
	public List<LineaDocumento> getLineasByDocumento(Documento documento);
}
