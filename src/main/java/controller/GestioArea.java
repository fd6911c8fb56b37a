package controller;

import java.sql.SQLException;
import java.util.List;

import model.Area;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.exception.ConstraintViolationException;

import util.HibernateUtil;

/**
 * Each instance holds no state; every method opens its own transaction on the current or a new
 * session, so calls from different methods never share a unit of work.
 */
public class GestioArea extends HibernateUtil {

	public GestioArea() {

	}

	/**
	 * Afegeix o modifica un &agrave;rea segons tingui o no id
	 * 
	 * @param area
	 * @return &Agrave;rea afegit o modificat
	 */
	public Area add(Area area) {
		// The current session is bound to the factory's context, so the commit below also ends it;
		// a later call gets a fresh session.
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// An area without an id is inserted and one with an id is updated; the same object is
		// returned with any generated id filled in.
		try {
			session.saveOrUpdate(area);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			// The rollback also ends the thread's session, so a later call starts clean.
			session.getTransaction().rollback();
			throw e;
		}
		return area;
	}

	/**
	 * Modifica un &agrave;rea existent
	 * 
	 * @param area
	 * @return &Agrave;rea modificat
	 */
	public Area update(Area area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// The area must already exist and carry its id; nothing here checks it first.
		try {
			session.update(area);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return area;
	}

	/**
	 * Esborra l'&agrave;rea de la BBDD i el retorna
	 * 
	 * @param area
	 *            &Agrave;rea que volem esborrar. Has de passar algun valor, com
	 *            per exemple el id
	 * @return &Agrave;rea esborrat
	 * @throws SQLException
	 */
	public Area delete(Area area) throws SQLException {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// get returns null for an unknown id, and then nothing is deleted.
		Area areaDel = (Area) session.get(Area.class, area.getId_area());
		if (areaDel != null)
			session.delete(areaDel);
		// Deletion is only flushed at commit, so a foreign key still pointing at the area, for
		// example from usuariarea, is raised here and not at the delete call.
		try {
			session.getTransaction().commit();
			return areaDel;
		} catch (ConstraintViolationException e) {
			session.getTransaction().rollback();
			// The constraint error is rethrown as a checked SQLException with the same message and
			// SQL state, so callers can tell a row still in use from other failures.
			throw new SQLException(e.getMessage(), e.getSQLState(), e);
		}
	}

	/**
	 * Carrega l'area passat el seu id
	 * 
	 * @param id_area
	 *            id de l'&agrave;rea
	 * @return &agrave;rea passat l'id
	 */
	public Area getArea(int id_area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Area area = null;
		try {
			// get returns null for an unknown id, so callers must handle a null area.
			area = (Area) session.get(Area.class, id_area);
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return area;
	}

	/**
	 * Associa un usuari al seu &agrave;rea
	 * 
	 * @param id_usuari
	 *            Usuari que volem associar al l'&agrave;rea
	 * @param id_area
	 *            Id del &agrave;rea que volem associar
	 */
	public void addUsuari(String id_usuari, int id_area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			// The link is written straight into the join table; inserting an existing pair fails
			// or duplicates depending on the table's keys.
			String cad = "INSERT INTO usuariarea (id_usuari,id_area) values (:id_usu,:id_area)";
			Query q1 = session.createSQLQuery(cad);
			q1.setString("id_usu", id_usuari);
			q1.setInteger("id_area", id_area);
			q1.executeUpdate();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
	}

	/**
	 * Elimina associaci&oacute; entre &agrave;rea i usuari
	 * 
	 * @param id_usuari
	 *            idusuari que volem desassignar
	 * @param id_area
	 *            idarea que volem desassignar
	 */
	public void delUsuari(String id_usuari, int id_area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			// Deleting a pair that does not exist affects no rows and is not reported.
			String cad = "DELETE FROM usuariarea  WHERE id_usuari = :id_usu and id_area = :id_area";
			Query q1 = session.createSQLQuery(cad);
			q1.setString("id_usu", id_usuari);
			q1.setInteger("id_area", id_area);
			q1.executeUpdate();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
	}

	/**
	 * Llistat d'&agrave;rees
	 * 
	 * @return List&lt;Area&gt; llistat d'&agrave;reas
	 */
	public List<Area> list() {
		List<Area> arees = null;
		Transaction txn = null;
		// This method opens its own session instead of the current one, so it must close it in the
		// finally block.
		Session session = HibernateUtil.getSessionFactory().openSession();
		try {
			txn = session.beginTransaction();
			arees = session.createQuery("from Area").list();
			txn.commit();
		} catch (RuntimeException e) {
			if (txn != null)
				txn.rollback();
			throw e;
		} finally {
			session.close();
		}
		return arees;
	}

	/**
	 * Buscar &agrave;rees segons el criteri seleccionat
	 * 
	 * @param nomArea
	 *            nom del &agrave;rea (opcional: null,"")
	 * @param descripArea
	 *            Descripci&oacute; &agrave;rea (opcional: null,"")
	 * @param id_usuari
	 *            Id de l'usuari de sessi&oacute;
	 * @return List&lt;Area&gt; llistat d'&agrave;reas
	 */
	public List<Area> list(String nomArea, String descripArea, String id_usuari) {
		List<Area> arees = null;
		Transaction txn = null;
		String cad = "";
		Session session = HibernateUtil.getSessionFactory().openSession();
		try {
			// Only areas linked to the session user are returned; distinct removes repeats caused
			// by the join.
			cad = "SELECT distinct a from Area a , AreaUsuari b WHERE a.id_area = b.id_area and b.id_usuari = :usuari";
			boolean hasNomArea = false;
			boolean hasDescripArea = false;
			// Null or empty filters add no condition, so with both empty every area of the user is
			// listed.
			if (nomArea != null && !nomArea.equals("")) {
				cad += " and a.nombreArea like :nom";
				hasNomArea = true;
			}
			if (descripArea != null && !descripArea.equals("")) {
				cad += " and a.descripcion like :desc";
				hasDescripArea = true;
			}
			txn = session.beginTransaction();
			Query q1 = session.createQuery(cad);
			q1.setString("usuari", id_usuari);
			// Values are wrapped in percent signs so the match works on any part of the text;
			// percent or underscore typed by the user also act as wildcards.
			if (hasNomArea) q1.setString("nom", "%" + nomArea + "%");
			if (hasDescripArea) q1.setString("desc", "%" + descripArea + "%");
			arees = q1.list();
			txn.commit();
		} catch (RuntimeException e) {
			if (txn != null)
				txn.rollback();
			throw e;
		} finally {
			session.close();
		}
		return (arees);
	}

	/**
	 * Llistat d'&agrave;rees on es t&eacute; associat l'usuari
	 * 
	 * @param id_usuari
	 *            id de l'usuari que volem saber els &agrave;rees associat
	 * @return List&lt;Area&gt; llistat d'&agrave;reas
	 */
	@SuppressWarnings("unchecked")
	public List<Area> list(String id_usuari) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Area> arees = null;
		try {
			// The stored procedure's result columns must map onto Area for addEntity to build the
			// objects.
			arees = session.createSQLQuery("CALL area_x_usuari(:id_usuari)").addEntity(Area.class)
					.setParameter("id_usuari", id_usuari).list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return arees;
	}

	/**
	 * Llistat d'&agrave;rees on no es t&eacute; associat el id de l'usuari
	 * 
	 * @param id_usuari
	 *            id de l'usuari que volem saber els &agrave;rees NO associats
	 * @return List&lt;Area&gt; llistat d'&agrave;reas
	 */
	@SuppressWarnings("unchecked")
	public List<Area> listNoAreesUsuari(String id_usuari) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Area> arees = null;
		try {
			// Areas not linked to the user, as returned by the areano_x_usuari procedure.
			arees = session.createSQLQuery("CALL areano_x_usuari(:id_usuari)").addEntity(Area.class)
					.setParameter("id_usuari", id_usuari).list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return arees;
	}

	/**
	 * Llistat d'&agrave;rees on no s'ha associat i s&iacute; que es pot trobar
	 * a l'examen
	 * 
	 * @param id_examen
	 *            id_examen que volem obtenir els &agrave;rees que encara no
	 *            pertanyen a l'examen
	 * @param id_usuari
	 *            id usuari
	 * @return List&lt;Area&gt; llistat d'&agrave;reas
	 */
	@SuppressWarnings("unchecked")
	public List<Area> listNoAreesExamen(int id_examen, String id_usuari) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Area> arees = null;
		try {
			// Parameter names must match those used in the procedure call text, vid_examen and
			// vid_usuari.
			arees = session.createSQLQuery("CALL areano_x_examen(:vid_examen, :vid_usuari)").addEntity(Area.class)
					.setParameter("vid_examen", id_examen).setParameter("vid_usuari", id_usuari).list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return arees;
	}
}
