/*
 * Implements Cuenta queries on ObjectDataSource with three collaborators injected through setters:
 * the client, movement and document data sources. These must be set before searching by client
 * name or computing overdue accounts. The search first resolves matching clients into an OR of
 * equality restrictions, then ANDs the exact-match account filters. getCuentasMorosas picks a
 * reference date for each indebted account and marks the late ones as CON_ATRASO.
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
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.cliente.MovimientoCuenta;
import uy.normevex.java.util.DateUtils;
import uy.normevex.java.venta.Documento;

public class CuentaDatasourceImpl extends ObjectDataSource<Cuenta> implements CuentaDataSource {

	private Logger logger = Logger.getLogger(CuentaDatasourceImpl.class);
	private ClienteDataSource clienteDataSource;
	private MovimientoCuentaDataSource movimientoCuentaDataSource;
	private DocumentoDataSource documentoDataSource;


	/**
	 * Obtiene las cuentas que concidan con los parametros de busqueda.
	 * 
	 * @return la lista de cuentas que concidan con los parametros de busqueda.
	 * @throws HibernateException 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Cuenta> getBySerchParams(String clienteNombre,String clienteApellido,String clienteApodo,Double tope, Double montoAdeudado, Integer diasAtrazoMaximo, EstadoCuenta estadoCuenta) throws HibernateException 
	{
		Session sess = getSession();
		List<Cuenta> cuentas = new ArrayList<Cuenta>();

		try 
		{
			Criteria criteria = sess.createCriteria(Cuenta.class);

			// The apellido and apodo filters take effect only when clienteNombre is non-null. They
			// go to the client search, which ignores empty strings, and deleted clients are
			// excluded.
			if (clienteNombre != null) 
			{
				List<Cliente> clientes = clienteDataSource.getBySerchParams(clienteNombre, clienteApellido, clienteApodo, null, false);
				
				if(!clientes.isEmpty()){
					Disjunction or = Restrictions.disjunction();
					for(Cliente cliente  : clientes){
						or.add(Restrictions.eq("cliente", cliente));
					}
						
					criteria.add(or);
				} else {
					// No matching clients means no account can match, so an empty list is returned
					// early. The finally block still closes the session.
					return cuentas;
				}
				
			}
			
			// These numeric filters test exact equality, not ranges: a tope of 500.0 matches only
			// accounts whose tope is exactly 500.0.
			if (tope != null) {
				criteria.add(Restrictions.eq("tope", tope));
			}

			if (montoAdeudado != null) {
				criteria.add(Restrictions.eq("montoAdeudado", montoAdeudado));
			}
			
			if (diasAtrazoMaximo != null) {
				criteria.add(Restrictions.eq("diasAtrazoMaximo", diasAtrazoMaximo));
			}

			if (estadoCuenta != null) {
				criteria.add(Restrictions.eq("estadoCuenta", estadoCuenta));
			}
			
			cuentas = criteria.list();
		} 
		catch (Exception e) 
		{
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException(
					"Error al consultar los registros de la base de datos", e);
		} 
		finally 
		{
			sess.close();
		}

		return cuentas;
	}
	@Override
	public void cerrar(Cuenta cuenta) {
		// Closing only sets the state to CERRADA and updates the account, so the row is kept.
		cuenta.setEstadoCuenta(EstadoCuenta.CERRADA);
		super.update(cuenta);
	}

	public void setClienteDataSource(ClienteDataSource clienteDataSource) {
		this.clienteDataSource = clienteDataSource;
	}

	@Override
	public Cuenta getByCliente(Cliente cliente) {
		Session sess = getSession();
		Cuenta cuenta = null;

		try 
		{
			Criteria criteria = sess.createCriteria(Cuenta.class);
				criteria.add(Restrictions.eq("cliente", cliente));

			// Returns null when the client has no account. If more than one account matches, the
			// exception from uniqueResult is logged and rethrown wrapped.
			cuenta = (Cuenta) criteria.uniqueResult();
		}
		catch (Exception e) 
		{
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException(
					"Error al consultar los registros de la base de datos", e);
		} 
		finally 
		{
			sess.close();
		}

		return cuenta;
	}

	@Override
	public List<Cuenta> getCuentasMorosas() {
		List<Cuenta> todasLasCuentas = super.getAll();
		List<Cuenta> cuentasMorosas = new ArrayList<Cuenta>();
		
		//Recorro todas las cuentas y verifico si su monto adeudado es > 0,
		//en ese caso, es una cuenta que debe saldo. Si no hay movimientos o el ultimo movimiento en la cuenta
		//es un pago que cancela deuda, verifico la fecha
		// de la ultima factura de credito, esa sera la fecha tope desde donde se contabiliza el tiempo de mora.
		//De lo contrario, el tiempo de mora se contabiliza desde la fecha del ultimo movimiento.
		
		for (Cuenta cuenta : todasLasCuentas) {
			if (cuenta.getMontoAdeudado() > 0) 
			{
				MovimientoCuenta ultimoMovimiento = this.movimientoCuentaDataSource.getLastMovement(cuenta);
				
				// With no movements, the age of the debt is measured from the latest credit
				// invoice. An account with no such invoice is not reported.
				if (ultimoMovimiento == null) 
				{
					Documento ultimaFacturaCredito = this.documentoDataSource.getLastCreditInvoice(cuenta.getCliente());
					
					if(ultimaFacturaCredito != null && DateUtils.diferenciaEnDias(new Date(), ultimaFacturaCredito.getFecha()) > cuenta.getDiasAtrazoMaximo())
					{
						cuentasMorosas.add(cuenta);
						// Each overdue account is marked and persisted one at a time during the
						// loop, so a failure partway through leaves the earlier ones already
						// updated.
						cuenta.setEstadoCuenta(EstadoCuenta.CON_ATRASO);
						super.update(cuenta);
					}
					
				} 
				else 
				if (ultimoMovimiento.isCancelaDeuda())
				{
					// A last movement that cancels debt resets the clock, so the date of the
					// latest credit invoice is used instead of the movement date.
					Documento ultimaFacturaCredito = this.documentoDataSource.getLastCreditInvoice(cuenta.getCliente());
					
					if(ultimaFacturaCredito != null && DateUtils.diferenciaEnDias(new Date(), ultimaFacturaCredito.getFecha()) > cuenta.getDiasAtrazoMaximo())
					{
						cuentasMorosas.add(cuenta);
						cuenta.setEstadoCuenta(EstadoCuenta.CON_ATRASO);
						super.update(cuenta);
					} 
				}
				else{
					// The comparison is strictly greater, so a difference of exactly
					// diasAtrazoMaximo days does not mark the account.
					if (DateUtils.diferenciaEnDias(new Date(), ultimoMovimiento.getFecha()) > cuenta.getDiasAtrazoMaximo())
					{
						cuentasMorosas.add(cuenta);
						cuenta.setEstadoCuenta(EstadoCuenta.CON_ATRASO);
						super.update(cuenta);
					} 
				}
			}
			
		}
		return cuentasMorosas;
	}

	public void setMovimientoCuentaDataSource(
			MovimientoCuentaDataSource movimientoCuentaDataSource) {
		this.movimientoCuentaDataSource = movimientoCuentaDataSource;
	}

	public void setDocumentoDataSource(DocumentoDataSource documentoDataSource) {
		this.documentoDataSource = documentoDataSource;
	}

	public CuentaDatasourceImpl() {
		super(Cuenta.class);
	}


}
