/*
 * Generic Hibernate storage for one entity class, reused by the concrete data sources through
 * inheritance. Each write gets a session from getSession, runs inside its own transaction,
 * commits, and closes the session in finally. On failure it logs, rolls back and throws a new
 * HibernateException whose Spanish message names the operation, with the original as its cause.
 * setSessionFactory must be called before any operation.
 */
package uy.normevex.java.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;

public class ObjectDataSource<T> {
    private SessionFactory sessionFactory;
    
    private Logger logger = Logger.getLogger(ObjectDataSource.class);
    
	/**
	 * Entity class passed in by the subclass constructor; getAll builds its Criteria from it.
	 */
	private Class<T> type;
	
	public ObjectDataSource(Class<T> type){
		this.type = type;
	}
    
    /**
     * Returns the identifier Hibernate assigns on insert. A ConstraintViolationException, such as
     * a repeated unique value, gets a message about restrictions; any other Hibernate error gets
     * the generic persist message.
     */
    public Serializable save(T object) throws HibernateException {
        Session session = getSession();
        Transaction tx = session.beginTransaction();
        Serializable id = null;
        try {
			id = session.save(object);
	        tx.commit();
        } catch (HibernateException e) {
    		logger.error(e.getLocalizedMessage(), e);
        	tx.rollback();
			if(e instanceof ConstraintViolationException){
        		throw new HibernateException("No se puede grabar el registro en la base de datos, hay restricciones que no lo permiten.\r\n Verifique.", e);
        	}
    		throw new HibernateException("Error al persistir en la base de datos", e);
        } finally {
            session.close();
        }
        return id;
    }

    public void update(T object) throws HibernateException {
        Session session = getSession();
        Transaction tx = session.beginTransaction();
        try {
        	session.update(object);
			tx.commit();
		} catch (HibernateException e) {
    		logger.error(e.getLocalizedMessage(), e);
			tx.rollback();
			throw new HibernateException("Error al actualizar un registro en la base de datos", e);
		} finally {
			session.close();
		}
	}

    /**
     * ConstraintViolationException is caught first because it is a subclass of HibernateException;
     * its message speaks of a row still referenced by others. Non-Hibernate exceptions are also
     * rolled back and converted.
     */
    public void delete(T object) throws Exception, HibernateException {
        Session session = getSession();
        Transaction tx = session.beginTransaction();
		try {
			session.delete(object);
			tx.commit();
        } catch (ConstraintViolationException e) {
            logger.error(e.getLocalizedMessage(), e);
            tx.rollback();
            throw new HibernateException("Error al intentar eliminar un registro de la base de datos, hay restricciones que no lo permiten, el registro que intenta eliminar esta siendo referenciado.", e);
        } catch (HibernateException e) {
    		logger.error(e.getLocalizedMessage(), e);
        	tx.rollback();
    		throw new HibernateException("Error al intentar eliminar un registro de la base de datos", e);
        } catch (Exception e) {
        	logger.error(e.getLocalizedMessage(), e);
        	tx.rollback();
    		throw new HibernateException("Error al intentar eliminar un registro de la base de datos", e);
        }
		finally {
            session.close(); 
        }
    }

	@SuppressWarnings("unchecked")
	public List<T> getAll() {
		 Session sess = getSession();
         List<T> objects = new ArrayList<T>();
         Criteria criteria = sess.createCriteria(getType());
		try {
			objects = criteria.list();
         } catch (HibernateException e) {
     		logger.error(e.getLocalizedMessage(), e);
     		throw new HibernateException("Error al leer desde la base de datos", e);
         } finally {
             sess.close(); 
         }
         
		return objects;
	}
	
    /**
     * Prefers the factory's current session and opens a new one only when getCurrentSession
     * throws, for example when no current-session context is configured.
     */
    protected Session getSession() throws HibernateException {
        Session session = null;
        try {
        	session = sessionFactory.getCurrentSession();
		} catch (Exception e) {
			session = sessionFactory.openSession();
		}
        return session;
    }

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public Class<T> getType() {
		return type;
	}
}
