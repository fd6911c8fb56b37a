package controller;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import model.Examen;
import model.ExamenArea;
import model.Pregunta;
import model.Resposta;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.classic.Session;
import org.hibernate.exception.ConstraintViolationException;

import util.HibernateUtil;

/**
 * Shares the one-transaction-per-call pattern of the other controllers.
 */
public class GestioPregunta extends HibernateUtil {

	/**
	 * Afegeix una pregunta o modifica segons si t&eacute; id
	 * 
	 * @param pregunta
	 * @return Resteix el mateix objecte pregunta passat com a par&agrave;metre
	 */
	public Pregunta add(Pregunta pregunta) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			session.saveOrUpdate(pregunta);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return pregunta;
	}

	/**
	 * Modifica les dades de la pregunta. <br>
	 * En el cas que s'hagi canviat l'&agrave;rea <br>
	 * es miraran si ha d'afectar als examens que ja tenien definit el contingut
	 * aquesta pregunta . <br>
	 * Si l'&agrave;rea nova no estava associada a l'examen s'esborra la
	 * pregunta de l'examen
	 * 
	 * @param pregunta
	 * @return Pregunta modificada
	 * @throws Exception
	 */
	public Pregunta update(Pregunta pregunta) throws Exception {
		// The stored question is read in its own transaction before any change, so its old area
		// can be compared with the new one.
		Pregunta preOld = getPregunta(pregunta.getId_pregunta());
		// Comprovem si hem canviat l'area per veure si el fet de canviar
		// l'area afecta a algun examen
		if (!preOld.getId_area().getId_area().equals(pregunta.getId_area().getId_area())) {
			// Obtenim tots els examens en el que es troba la
			// pregunta
			GestioExamen exam = new GestioExamen();
			// Every exam that currently holds the question, with its areas already loaded.
			List<Examen> examens = exam.listExamens(pregunta.getId_pregunta());
			// Tornem preguntes que no es trobin l'Area d'aquest examen
			Iterator it = examens.iterator();
			while (it.hasNext()) {
				Examen extmp = (Examen) it.next();
				// Agafem el set d'arees del examen
				Set setid = extmp.getArees();
				// Ara iterem en el Set en busca de l'area (actual)
				Iterator itArea = setid.iterator();
				boolean conte = false;
				while (itArea.hasNext()) {
					ExamenArea exar = (ExamenArea) itArea.next();
					// The id is compared with equals, so this works for boxed values larger than
					// the Integer cache.
					if (exar.getPk().getArea().getId_area().equals(pregunta.getId_area().getId_area())) {
						conte = true;
						break;
					}
				}
				if (!conte) {
					// hem d'esborrar aquesta pregunta de l'examen.
					if (exam.delPreguntaExamen(extmp.getId_examen(), pregunta.getId_pregunta()) != 0) {
						// On a failed removal the question is not saved and the caller is told;
						// removals already done in earlier exams stay committed.
						throw new Exception("No s'ha pogut treure la pregunta de l'examen " + extmp.getId_examen());
					}
				}
			}
		}
		// Desem l'actualitzacio
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// The new data are saved only after all exams have been adjusted.
		try {
			session.update(pregunta);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return pregunta;
	}

	/**
	 * Esborra la pregunta
	 * 
	 * @param id_pregunta
	 * @return Pregunta esborrada.
	 * @throws SQLException
	 *             Errors al intentar esborrar pregunta
	 */
	public Pregunta delete(Integer id_pregunta) throws SQLException {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// get returns null for an unknown id, and then nothing is deleted.
		Pregunta pregunta = (Pregunta) session.get(Pregunta.class, id_pregunta);
		if (pregunta != null) {
			session.delete(pregunta);
		}
		try {
			session.getTransaction().commit();
			return pregunta;
		} catch (ConstraintViolationException e) {
			session.getTransaction().rollback();
			throw new SQLException(e.getMessage(), e.getSQLState(), e);
		}
	}

	/**
	 * Obt&eacute; la pregunta a partir del seu id
	 * 
	 * @param id_pregunta
	 * @return Pregunta o null si no existeix.
	 */
	public Pregunta getPregunta(Integer id_pregunta) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Pregunta pregunta = null;
		try {
			pregunta = (Pregunta) session.get(Pregunta.class, id_pregunta);
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			// On error the rollback ends the transaction and the cause goes to the caller.
			throw e;
		}
		session.getTransaction().commit();
		return pregunta;
	}

	/**
	 * Obt&eacute; totes les preguntes de l'&agrave;rea passada
	 * 
	 * @param id_area
	 * @return List&lt;Pregunta&gt; llistat de preguntes de l'&agrave;rea
	 */
	public List<Pregunta> list(Integer id_area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Pregunta> preguntes = null;
		try {
			// The id is joined into the query text; a null id_area gives the text "null" and an
			// invalid query.
			preguntes = session.createQuery("from Pregunta Where id_area = " + id_area).list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return preguntes;
	}

	/**
	 * Busquem a partir dels par&agrave;metres de cerca
	 * 
	 * @param id_area
	 * @param fechaInici
	 *            (opcional si no es vol) 
	 * @param fechaFi
	 * 			  (opcional si no es vol)
	 * @param texteBusqueda
	 * 			  (opcional si no es vol) 
	 * @return List&lt;Pregunta&gt; llistat de preguntes de l'&agrave;rea, fent
	 *         totes les cerques que s'han indicat.
	 */
	public List<Pregunta> list(Integer id_area, Date fechaInici, Date fechaFi, String texteBusqueda) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		String cadQuery = "from Pregunta Where id_area = :id_area ";
		String cadSubQuery = "";
		List<Pregunta> preguntes = null;
		try {
			boolean hasFechas = false;
			boolean hasTexte = false;
			// The date range is used only when both dates are given; one alone is ignored.
			if (fechaInici != null && fechaFi != null) {
				// Casting to date drops the time so whole days at both ends are included.
				cadSubQuery = " and (cast(fecha_creacio as date) >= :f1 and cast(fecha_creacio as date) <= :f2)";
				hasFechas = true;
			}
			if (texteBusqueda != null && !texteBusqueda.equals("")) {
				cadSubQuery += " and texte_pregunta like :textebus";
				hasTexte = true;
			}
			Query hq = session.createQuery(cadQuery + cadSubQuery);
			hq.setInteger("id_area", id_area);
			if (hasFechas) {
				hq.setDate("f1", fechaInici);
				hq.setDate("f2", fechaFi);
			}
			if (hasTexte) {
				// The text is wrapped in percent signs to match anywhere in the question.
				hq.setString("textebus", "%" + texteBusqueda + "%");
			}
			preguntes = hq.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			return preguntes;
		}
		session.getTransaction().commit();
		return preguntes;
	}

	/**
	 * Llista de respostes de la pregunta
	 * 
	 * @param pregunta
	 * @return List&lt;Resposta&gt; llistat de respostes de la pregunta
	 */
	public List<Resposta> listRespostesPregunta(Pregunta pregunta) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Resposta> respostes = null;
		try {
			int id_pregunta = pregunta.getId_pregunta();
			// Reads the id from the passed question; a null question throws before any query.
			respostes = session.createQuery("from Resposta Where id_pregunta = " + id_pregunta).list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return respostes;
	}

}
