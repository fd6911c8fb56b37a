/*
 * Persists and queries users, opening a transaction on the current session for each call and
 * committing it before returning. Reads roll back and rethrow any HibernateException, while delete
 * turns a constraint violation at commit into a checked SQLException. Searches either run HQL over
 * Usuari, filtered and ordered by surname then name, or call a stored procedure with an area id
 * whose rows are mapped onto Usuari.
 */
package controller;

import java.sql.SQLException;
import java.util.List;

import model.Usuari;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.classic.Session;
import org.hibernate.exception.ConstraintViolationException;

import util.HibernateUtil;

public class GestioUsuaris extends HibernateUtil {

	public Usuari add(Usuari usuari) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			// saveOrUpdate lets the same call insert a new user or write an existing one,
			// depending on whether Hibernate sees the object as already persisted.
			session.saveOrUpdate(usuari);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return usuari;
	}

	public Usuari update(Usuari usuari) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		try {
			session.update(usuari);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return usuari;
	}

	public Usuari delete(String id_usuari) throws SQLException {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// get returns null for an unknown id, and then nothing is deleted.
		Usuari usuari = (Usuari) session.get(Usuari.class, id_usuari);

		if (usuari != null) {
			session.delete(usuari);
		}
		try {
			// The delete is flushed at commit, so a constraint violation surfaces here. It is
			// rethrown as SQLException, keeping the message and the SQL state.
			session.getTransaction().commit();
		} catch (ConstraintViolationException cve) {
			session.getTransaction().rollback();
			throw new SQLException(cve.getMessage(), cve.getSQLState(), cve);
		}
		return usuari;
	}

	@SuppressWarnings("deprecation")
	public Usuari getUsuari(String id_usuari) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		Usuari usuari = null;
		try {
			usuari = (Usuari) session.get(Usuari.class, id_usuari);
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();
		return usuari;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public List<Usuari> list() {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		List<Usuari> usuaris = null;
		try {
			usuaris = session.createQuery("from Usuari").list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();
		return usuaris;

	}

	@SuppressWarnings("unchecked")
	public List<Usuari> list(String login, String nom, String cognoms, int tipus_usuari) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Query q1;
		List<Usuari> usuaris = null;
		try {
			// Starting with the always-true 1=1 lets every optional filter be appended with "
			// and", whatever filters come before it.
			String cad = "from Usuari WHERE 1=1";
			// Each flag records that its placeholder was added, because values can only be bound
			// after createQuery and only to placeholders present in the query.
			boolean hasLogin = false;
			// Null or empty strings add no filter, and the others match as substrings: login "ab"
			// binds "%ab%".
			if ((login != null) && (!login.equals(""))) {
				cad += " and id_usuari like :id";
				hasLogin = true;
			}
			boolean hasNom = false;
			if ((nom != null) && (!nom.equals(""))) {
				cad += " and nom like :nom";
				hasNom = true;
			}
			boolean hasCognoms = false;
			if ((cognoms != null) && (!cognoms.equals(""))) {
				cad += " and cognoms like :cognoms";
				hasCognoms = true;
			}
			
			boolean hasTipus = false;
			// -1 means any user type. With login "ab", an empty name and surname, and type 2, the
			// query becomes "from Usuari WHERE 1=1 and id_usuari like :id and tipus_usuari =
			// :tipus order by cognoms,nom".
			if (tipus_usuari != -1) {
				cad += " and tipus_usuari = :tipus";
				hasTipus = true;
			}
			

			cad += " order by cognoms,nom";
			q1 = session.createQuery(cad);

			if (hasLogin) {
				q1.setString("id", "%" + login + "%");
			}
			if (hasNom) {
				q1.setString("nom", "%" + nom + "%");
			}
			if (hasCognoms) {
				q1.setString("cognoms", "%" + cognoms + "%");
			}
			
			if (hasTipus) {
				q1.setInteger("tipus", tipus_usuari);
			}
			
			

			usuaris = q1.list();

		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();
		return usuaris;

	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public List<Usuari> listUsuarisArea(int id_area) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		List<Usuari> usuaris = null;
		try {
			// addEntity maps each row the procedure returns onto Usuari, so the procedure has to
			// return the columns that mapping reads.
			usuaris = session.createSQLQuery("CALL usuaris_x_area(:id_area)").addEntity(Usuari.class)
					.setParameter("id_area", id_area).list();

		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();

		return usuaris;

	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public List<Usuari> listUsuarisNOArea(int id_area) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		List<Usuari> usuaris = null;
		try {
			usuaris = session.createSQLQuery("CALL usuarisno_x_area(:id_area)").addEntity(Usuari.class)
					.setParameter("id_area", id_area).list();

		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();

		return usuaris;

	}

}
