/*
 * Persists sales documents together with their lines and payments, and runs the Criteria queries
 * that find documents by number, type, date range or client. save chains the injected data sources
 * in a fixed order: number uniqueness check, document insert, folio range update, line inserts,
 * then payment inserts with debt updates for credit payments. Each query gets a session through
 * getSession, closes it in finally, and wraps any failure in a HibernateException with a Spanish
 * message after logging it. The five collaborator data sources arrive through setters and must all
 * be set before save runs.
 */
package uy.normevex.java.database;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.PagoCredito;
import uy.normevex.java.producto.Descuento;
import uy.normevex.java.producto.TipoDescuento;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.TipoDocumento;

@SuppressWarnings("serial")
public class DocumentoDataSourceImpl extends ObjectDataSource<Documento> implements DocumentoDataSource {

	private Logger logger = Logger.getLogger(DocumentoDataSourceImpl.class);

	/**
	 * Collaborators injected by the setters below; save uses all five and getLineas uses the line
	 * data source, so one left unset fails with a NullPointerException when it is reached.
	 */
	private PagoDataSource pagoDataSource;
	private LineaDocumentoDataSource lineaDocumentoDataSource;
	private RangoDeFoliosDataSource foliosDataSource;
	private DescuentoDataSource descuentoDataSource;
	private CuentaDataSource cuentaDataSource;
	
	public DocumentoDataSourceImpl() {
		super(Documento.class);
	}
	
	/**
	 * The number check comes first so a duplicate stops the save before anything is written; the
	 * document is stored before its lines so each line can point at a persisted document.
	 * super.save commits in its own transaction before the later steps run.
	 */
	public void save(Documento documento, List<LineaDocumento> lineas, List<Pago> pagos) throws Exception, HibernateException{
		chequeoNumeroDocumentoUnico(documento.getNumeroDocumento());
		super.save(documento);
		
		// Presupuesto documents leave the folio range alone; every other type writes the active
		// range back.
		if(!documento.getTipoDocumento().equals(TipoDocumento.Presupuesto)){
			// Example: a range whose last number is 500 and whose last used number is also 500 is
			// marked out of use before it is written back. getUltimoNumeroUsado must not be null,
			// since equals is called on it.
			if(documento.getRangoDeFoliosActivo().getUltimoNumeroUsado().equals(documento.getRangoDeFoliosActivo().getUltimoNumero())){
				// Si lo usado es igual al límite entonces lo coloca en false pues no seguirá usándose más.
				documento.getRangoDeFoliosActivo().setEnUso(false);
			}
			foliosDataSource.update(documento.getRangoDeFoliosActivo());
		}
		for(LineaDocumento linea : lineas){
			linea.setDocumento(documento);
			// Only MANUAL discounts are swapped for a stored discount with the same percentage, so
			// repeated manual percentages share one row; other discounts stay on the line as they
			// are.
			if(linea.getDescuento() != null && linea.getDescuento().getTipoDescuento().equals(TipoDescuento.MANUAL)){
				linea.setDescuento(getDescuentoPersistido(linea.getDescuento()));
			}
			lineaDocumentoDataSource.save(linea);
		}
		for(Pago pago : pagos){
			pagoDataSource.save(pago);
			// A credit payment adds its amount to the client account's debt, and only after the
			// payment itself is stored.
			if(pago instanceof PagoCredito){
				actualizarCuenta((PagoCredito) pago);
			}
		}
	}

	/**
	 * A null number skips the check; otherwise an existing document with that number, of any type,
	 * rejects the save with a ValidationDataException.
	 */
	private void chequeoNumeroDocumentoUnico(Long numeroDocumento) throws ValidationDataException {
		if(numeroDocumento != null && getDocumento(numeroDocumento) != null){
			throw new ValidationDataException("Error, existe un documento con el mismo numero \r\n que se intenta persistir en la base de datos.\r\n Verifique y llame a soporte técnico -.");
		}
	}

	/**
	 * Adds the payment amount to the account debt, for example 100 owed plus a 40 credit payment
	 * becomes 140, then writes the account. If the setter rejects the new amount, the error is
	 * logged and rethrown and the account is not updated.
	 */
	private void actualizarCuenta(PagoCredito pagoCredito) throws ValidationDataException {
		Cuenta cuenta = pagoCredito.getCuenta();
		try {
			cuenta.setMontoAdeudado(cuenta.getMontoAdeudado() + pagoCredito.getMonto());
		} catch (ValidationDataException e) {
			logger.error(e.getLocalizedMessage(), e);
			throw e;
		}
		cuentaDataSource.update(cuenta);
	}

	/**
	 * Looks a discount up by percentage; when none exists the given one is saved and returned,
	 * otherwise the stored one is returned and the caller's object is dropped.
	 */
	private Descuento getDescuentoPersistido(Descuento descuento) {
		Descuento descuentoPersistido = null;
		descuentoPersistido = descuentoDataSource.getDescuentoByPorcentaje(descuento.getPorcentaje());
		if(descuentoPersistido == null){
			descuentoDataSource.save(descuento);
			return descuento;
		}
		return descuentoPersistido;
	}

	/**
	 * Finds a document by number alone. uniqueResult returns null when nothing matches and throws
	 * when several match, which reaches the caller as a HibernateException.
	 */
	public Documento getDocumento(Long numeroDocumento) {
		Documento documento = null;
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(Documento.class);
			criteria.add(Restrictions.eq("numeroDocumento", numeroDocumento));
			documento = (Documento) criteria.uniqueResult();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return documento;
	}
	
	/**
	 * Same lookup, further limited to documents whose type is any one of the given types, joined
	 * as an OR alongside the number restriction.
	 */
	public Documento getDocumento(Long numeroDocumento, List<TipoDocumento> tiposDocumentos) {
		Documento documento = null;
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(Documento.class);
			criteria.add(Restrictions.eq("numeroDocumento", numeroDocumento));
			Disjunction or = Restrictions.disjunction();
			for(TipoDocumento tipoDocumento : tiposDocumentos){
				or.add(Restrictions.eq("tipoDocumento", tipoDocumento));
			}
			criteria.add(or);
			documento = (Documento) criteria.uniqueResult();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return documento;
	}
	
	@SuppressWarnings("unchecked")
	public List<Pago> getPagos(Documento documento) {
		Session sess = getSession();
        List<Pago> pagos = new ArrayList<Pago>();
        Criteria criteria = sess.createCriteria(Pago.class);
		try{
			criteria.add(Restrictions.eq("documento", documento));
			pagos = criteria.list();
        } catch (HibernateException e) {
    		logger.error(e.getLocalizedMessage(), e);
    		throw new HibernateException("Error al leer desde la base de datos", e);
        } finally {
            sess.close();
        }
		return pagos;
	}

	/**
	 * Delegates to the line data source, which opens and closes its own session.
	 */
	public List<LineaDocumento> getLineas(Documento documentoSeleccionado) {
		return lineaDocumentoDataSource.getLineasByDocumento(documentoSeleccionado);
	}

	@SuppressWarnings("unchecked")
	public List<Documento> getNotasDeCredito(Long documentoOriginal) {
		List<Documento> documentos = new ArrayList<Documento>();
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(Documento.class);
			criteria.add(Restrictions.eq("nroDocumentoOriginal", documentoOriginal));
			criteria.add(Restrictions.eq("tipoDocumento", TipoDocumento.NotaDeCredito));
			documentos = criteria.list();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return documentos;
	}
	
	public void setPagoDataSource(PagoDataSource pagoDataSource) {
		this.pagoDataSource = pagoDataSource;
	}

	public void setLineaDocumentoDataSource(LineaDocumentoDataSource lineaDocumentoDataSource) {
		this.lineaDocumentoDataSource = lineaDocumentoDataSource;
	}

	public void setFoliosDataSource(RangoDeFoliosDataSource foliosDataSource) {
		this.foliosDataSource = foliosDataSource;
	}

	public void setDescuentoDataSource(DescuentoDataSource descuentoDataSource) {
		this.descuentoDataSource = descuentoDataSource;
	}

	public void setCuentaDataSource(CuentaDataSource cuentaDataSource) {
		this.cuentaDataSource = cuentaDataSource;
	}

	@SuppressWarnings("unchecked")
	public List<Documento> getSalesBetweenDates(Date fechaIni, Date fechaFin) {
		List<Documento> documentos = new ArrayList<Documento>();
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(Documento.class);
			Disjunction or = Restrictions.disjunction();
			for(TipoDocumento tipoDocumento : TipoDocumento.values()){
				if(tipoDocumento.isVentaDocument()){
					or.add(Restrictions.eq("tipoDocumento", tipoDocumento));
				}
			}
			criteria.add(or);
			criteria.add(Restrictions.between("fecha", fechaIni, fechaFin));
			documentos = criteria.list();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return documentos;
	}
	
	/**
	 * Returns the client's FacturaCredito with the latest fecha, or null; setMaxResults(1) keeps
	 * uniqueResult from failing when the client has several.
	 */
	public Documento getLastCreditInvoice(Cliente cliente){
		Documento documento = null;
		Session sess = getSession();
		try {
			Criteria criteria = sess.createCriteria(Documento.class);
			criteria.add(Restrictions.eq("tipoDocumento", TipoDocumento.FacturaCredito));
			criteria.add(Restrictions.eq("cliente", cliente));
			criteria.addOrder(Order.desc("fecha"));
			criteria.setMaxResults(1);
			documento = (Documento) criteria.uniqueResult();
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} finally {
			sess.close();
		}
		return documento;
	}


}
