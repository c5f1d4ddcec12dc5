package uy.normevex.java.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.cliente.TipoCliente;

/**
 * <b>Capa de conexion entre la aplicacion y la base de datos para la entidad
 * Cliente</b>.
 * <p>
 * Brinda todos los servicios de acceso a la base de datos para las entidades de
 * tipo Cliente, abstrayendo la conexion con la base de datos.
 */
public class ClienteDatasourceImpl extends ObjectDataSource<Cliente> implements ClienteDataSource 
{

	private Logger logger = Logger.getLogger(ClienteDatasourceImpl.class);
	
	/**
	 * Crea un DataSource para la clase Cliente.
	 */
	public ClienteDatasourceImpl() {
		super(Cliente.class);
	}
	/**
	 * Obtiene la lista de clientes que concidan con los parametros de busqueda.
	 * 
	 * @return la lista de clientes que concidan con los parametros de busqueda.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Cliente> getBySerchParams(String nombre, String apellido, String apodo, TipoCliente tipoCliente, boolean eliminado) 
	{
		Session sess = getSession();
		List<Cliente> clientes = new ArrayList<Cliente>();

		try 
		{
			Criteria criteria = sess.createCriteria(Cliente.class);

			if (nombre != null && !nombre.equals("")) 
			{
				criteria.add(Restrictions.like("nombre", "%"+nombre+"%"));
			}
				
			if (apellido != null && !apellido.equals("")) 
			{
				criteria.add(Restrictions.like("apellido", "%"+apellido+"%"));
			}

			if (apodo != null && !apodo.equals("")) 
			{
				criteria.add(Restrictions.like("apodo", "%"+apodo+"%"));
			}

			if (tipoCliente != null) 
			{
				criteria.add(Restrictions.eq("tipo", tipoCliente));
			} 

			// Always applied, even when every other filter is null, so deleted clients appear only
			// when asked for with true.
			criteria.add(Restrictions.eq("eliminado", eliminado));
			
			clientes = criteria.list();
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

		return clientes;
	}
	
	/**
	 * Guarda un Cliente en la base de datos, previamente validando la cedula y el e-mail en la base de datos, para 
	 * evitar duplicados.
	 * 
	 * @param cliente
	 *            el cliente a guardar.
	 * @return el id del objeto en la base de datos.
	 */
	@Override
	public Serializable save(Cliente cliente) throws HibernateException 
	{
		Cliente clifromdb = null;
		
		// Blank cedula or e-mail values skip their duplicate check, so several clients may share
		// an empty value. Cedula is checked first, so a client duplicated on both is reported for
		// the cedula only.
		if (cliente.getCedula() != null && !cliente.getCedula().equalsIgnoreCase(""))
		{
			// These lookups have no eliminado filter, so a soft-deleted client still blocks reuse
			// of its cedula or e-mail.
			clifromdb = this.getByCedula(cliente.getCedula());
			
			if (clifromdb != null)
			{
				throw new HibernateException(
						"Error al persistir en la base de datos, la cedula ingresada ya existe en un cliente guardado. VERIFIQUE");
			}			
		}
		
		if (cliente.getE_mail() != null && !cliente.getE_mail().equalsIgnoreCase(""))
		{
			clifromdb = this.getByMail(cliente.getE_mail());
			
			if (clifromdb != null)
			{
				throw new HibernateException(
						"Error al persistir en la base de datos, el e-mail ingresado ya existe en un cliente guardado. VERIFIQUE");
			}			
		}
		
		return super.save(cliente);
	}
	
	/**
	 * Obtiene el cliente con esa direccion de mail 
	 * 
	 * @param e_mail
	 *            el mail del cliente.
	 * @return el cliente de la base de datos con ese mail.
	 */
	private Cliente getByMail(String e_mail) 
	{
		Cliente mailDb = null;
		Session session = getSession();
		
		try 
		{
			Query query = session.createQuery("from Cliente cli where cli.e_mail=:e_mail");
			query.setString("e_mail", e_mail);
			// If more than one stored client already has this e-mail, uniqueResult fails and the
			// catch rethrows it as HibernateException.
			mailDb = (Cliente) query.uniqueResult();
		}
		catch (Exception e) 
		{
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al persistir en la base de datos", e);
		}
		finally 
		{
			session.close();
		}
		
		return mailDb;
	}
	
	/**
	 * Obtiene el cliente que goce de la cedula pasada por parametro 
	 * 
	 * @param cedula
	 *            la cedula del cliente.
	 * @return el cliente de la base de datos con esa cedula.
	 */
	private Cliente getByCedula(String cedula) 
	{
		Cliente cedulaDb = null;
		Session sess = getSession();
		
		try 
		{
			Criteria criteria = sess.createCriteria(Cliente.class);
			criteria.add(Restrictions.eq("cedula", cedula));
			cedulaDb = (Cliente) criteria.uniqueResult();
		}
		catch (Exception e) 
		{
			this.logger.error(e.getLocalizedMessage(), e);
			throw new HibernateException("Error al consultar la base de datos", e);
		} 
		finally 
		{
			sess.close();
		}
		
		return cedulaDb;
	}
	
	/**
	 * Elimina un Cliente de la base de datos.
	 * <p>
	 * Cambia el valor del flag eliminado a true en la base de datos.
	 * 
	 * @param cliente
	 *            el cliente a eliminar de la base de datos.
	 */
	@Override
	public void delete(Cliente cliente) 
	{
		// This is a soft delete: the row stays and only the flag changes. The caller's object is
		// already marked even if the update then fails.
		cliente.setEliminado(true);
		super.update(cliente);
	}
}
