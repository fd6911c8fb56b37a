package controller;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import model.Examen;
import model.ExamenArea;
import model.ExamenAreaId;
import model.ExamenPregunta;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.classic.Session;

import util.HibernateUtil;

/**
 * Like the other controllers, every public method runs in its own transaction on the current
 * session.
 */
public class GestioExamen extends HibernateUtil {

	/**
	 * Afegeix o modifica un examen segons tingui o no id
	 * 
	 * @param examen
	 * @return Examen afegit o modificat
	 */
	public Examen add(Examen examen) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			session.saveOrUpdate(examen);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return examen;
	}

	/**
	 * Modifica l'examen passat com a par&agrave;metre
	 * 
	 * @param examen
	 * @return Examen modificat
	 */
	public Examen update(Examen examen) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			session.update(examen);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return examen;
	}

	/**
	 * Elimina l'examen de la BBDD i el retorna
	 * 
	 * @param id_examen
	 * @return Examen esborrat
	 */
	public Examen delete(int id_examen) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// get returns null for an unknown id, and then nothing is deleted.
		Examen exa = (Examen) session.get(Examen.class, id_examen);
		if (exa != null)
			session.delete(exa);
		session.getTransaction().commit();
		return exa;
	}

	/**
	 * Carrega l'examen passat el seu id. Retorna tots els camps relacionats
	 * 
	 * @param id_examen
	 *            id de l'examen
	 * @return Examen passat l'id
	 */
	public Examen getExamen(int id_examen) {
		// Loads the exam with all its areas and questions.
		return getExamenFiltraAreaTotal(id_examen, -1, true, true);
	}

	/**
	 * Carrega l'examen passat el seu id. Si l'&agrave;rea passada no &eacute;s
	 * -1 s'obt&eacute; NOMES les dades de l'&agrave;rea. Si &eacute; -1 no es
	 * carreguen les &agrave;rees
	 * 
	 * @param id_examen
	 *            id de l'examen que necessitem
	 * @param id_area
	 *            si id_area !=-1 nomes obt&eacute; les dades de l'&agrave;rea
	 * @param carregarPreguntes
	 *            si passem true, es cargaran les preguntes de l'examen.
	 * @return examen passat l'id, amb l'&agrave;rea indicada o sense
	 *         &agrave;rees
	 */
	public Examen getExamenFiltraArea(int id_examen, int id_area, boolean carregarPreguntes) {
		// With id_area -1 the areas are left out; any other value keeps only that area.
		if (id_area == -1) {
			return getExamenFiltraAreaTotal(id_examen, id_area, carregarPreguntes, false);
		} else {
			return getExamenFiltraAreaTotal(id_examen, id_area, carregarPreguntes, true);
		}

	}

	/**
	 * Carrega l'examen passat el seu id. Si l'&agrave;rea passada no &eacute;s
	 * -1 s'obt&eacute; NOMES les dades de l'&agrave;rea. Si &eacute; -1
	 * retorna totes els &agrave;rees i les seves dades
	 * 
	 * @param id_examen
	 *            id de l'examen que necessitem
	 * @param id_area
	 *            si id_area !=-1 nomes obt&eacute; les dades de l'&agrave;rea
	 * @return examen passat l'id, i si s'ha indicat &agrave;rea s&oacute;n o
	 *         retorna tots els &agrave;rees i preguntes
	 */
	private Examen getExamenFiltraAreaTotal(int id_examen, int id_area, boolean carregarPreguntes,
			boolean carregarArees) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		Examen exa = null;
		try {
			exa = (Examen) session.get(Examen.class, id_examen);
			// An unknown id gives null, with nothing to load.
			if (exa == null) {
				session.getTransaction().commit();
				return exa;
			}
			// Areas are touched while the session is open so they can be read after the commit
			// ends it.
			if (carregarArees) {
				Set exaArea = exa.getArees();
				Iterator it = exaArea.iterator();
				while (it.hasNext()) {
					ExamenArea examenArea = (ExamenArea) it.next();
					if (id_area != -1) {
						if (examenArea.getPk().getArea().getId_area() == id_area) {
							// Clearing the managed collection and keeping one entry changes the
							// exam's areas in the session; if the mapping cascades, the commit may
							// write this removal to the database.
							exa.getArees().clear();
							exa.getArees().add(examenArea);
							break;
						}
					} else {
						// Adding an element the set already holds leaves it unchanged; this loop
						// only forces the lazy set to load.
						exa.getArees().add(examenArea);
					}
				}
			} else {
				// Clearing the managed collection, not just a copy, means the commit may delete
				// the exam's area links if the mapping writes them.
				exa.getArees().clear();
			}
			if (carregarPreguntes) {
				Set exaPreg = exa.getPreguntes();
				Iterator itPreg = exaPreg.iterator();
				while (itPreg.hasNext()) {
					ExamenPregunta examenPregunta = (ExamenPregunta) itPreg.next();
					// Re-adding existing members does not change the set; the loop only loads the
					// questions before the session closes.
					exa.getPreguntes().add(examenPregunta);
				}
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return exa;

	}

	/**
	 * Afegeix un nou &agrave;rea a l'examen i tamb&eacute; les preguntes
	 * associades a l'&agrave;rea
	 * 
	 * @param examenArea
	 *            AreaExamen que volem afegir
	 */
	public int addAreaExamen(ExamenArea examenArea) {
		// A zero question count stores nothing and still returns 0.
		if (examenArea.getNombre_preguntes() != 0) {
			Session session = HibernateUtil.getSessionFactory().getCurrentSession();
			session.beginTransaction();
			// The area link is saved first so the procedure below runs inside the same
			// transaction; a failure there rolls both back.
			session.save(examenArea);
			// Insertem les noves preguntes examen
			int res = insertaPreguntes(session, examenArea.getPk().getExamen().getId_examen(), examenArea.getPk()
					.getArea().getId_area(), examenArea.getNombre_preguntes());
			if (res != 0) {
				session.getTransaction().rollback();
				// 1 means the questions could not be inserted and nothing was stored; 0 means
				// success or nothing to do.
				return 1;
			}
			try {
				session.getTransaction().commit();
			} catch (HibernateException e) {
				// An area the exam already has is refused here, and nothing is stored.
				e.printStackTrace();
				session.getTransaction().rollback();
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Modifica els camps de la relaci&oacute; examen-&agrave;rea segons passem
	 * un AreaExamen En el cas que s'hagi canviat el nombre de preguntes
	 * s'esborren o s'afreguen segons la diferencia de preguntes que t&eacute;
	 * &agrave;rea i com&uacute;
	 * 
	 * @param examenArea
	 * @return 0 -> Desat correctament 1 -> Problemes per desar
	 * 
	 */
	public int updateAreaExamen(ExamenArea examenArea) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();

		try {
			ExamenArea exaAreaAnterior = (ExamenArea) session.get(ExamenArea.class, examenArea.getPk());
			// Comprovem si s'ha canviat el nombre de preguntes per veure si hem
			// d'esborrar o crear preguntes
			if (exaAreaAnterior.getNombre_preguntes() != examenArea.getNombre_preguntes()) {
				// Obtenim el nombre de preguntes que tenim a l'examen
				List<ExamenPregunta> preguntesExamen = session
						.createSQLQuery("CALL examen_preguntes(:id_examen,:id_area)")
						.addEntity(ExamenPregunta.class)
						.setParameter("id_examen", examenArea.getPk().getExamen().getId_examen())
						.setParameter("id_area", examenArea.getPk().getArea().getId_area()).list();
				// The real count may differ from the stored count, so the change is computed from the
				// rows actually present.
				int nPreguntesReal = preguntesExamen.size();
				if (nPreguntesReal != examenArea.getNombre_preguntes()) {
					if (nPreguntesReal > examenArea.getNombre_preguntes()) {
						// Tants delete sobre ExamenPregunta
						int npreg_llevar = nPreguntesReal - examenArea.getNombre_preguntes();
						int i = 0;
						Iterator itPregExa = preguntesExamen.iterator();
						while (itPregExa.hasNext()) {
							ExamenPregunta pn = (ExamenPregunta) itPregExa.next();
							// Each row is reloaded by key so the instance deleted is the one managed
							// by this session.
							ExamenPregunta exaPreg = (ExamenPregunta) session.get(ExamenPregunta.class, pn.getPk());
							session.delete(exaPreg);
							i++;
							if (i == npreg_llevar)
								break;
						}
					} else {
						// Tants inserts com preguntes a afegir
						int npreg_afegir = examenArea.getNombre_preguntes() - nPreguntesReal;
						if (insertaPreguntes(session, examenArea.getPk().getExamen().getId_examen(), examenArea.getPk()
								.getArea().getId_area(), npreg_afegir) != 0) {
							// Nothing is stored when the questions cannot be added, as in addAreaExamen.
							session.getTransaction().rollback();
							return 1;
						}
					}
				}
				// The stored count is updated even when the real count already matched the new value.
				ExamenArea exar = (ExamenArea) session.get(ExamenArea.class, examenArea.getPk());
				exar.setNombre_preguntes(examenArea.getNombre_preguntes());
				session.update(exar);
			}
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			// A missing row or a failed query rolls everything back and returns 1.
			e.printStackTrace();
			session.getTransaction().rollback();
			return 1;
		}
		return 0;
	}

	/**
	 * Elimina l'&agrave;rea de l'examen
	 * 
	 * @param id_examen
	 * @param id_area
	 */
	public int deleteAreaExamen(int id_examen, int id_area) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		ExamenAreaId claveprin = new ExamenAreaId(id_examen, id_area);
		ExamenArea exaArea = (ExamenArea) session.load(ExamenArea.class, claveprin);
		if (exaArea != null){
			try {
				session.delete(exaArea);
				// This is MySQL multi-table delete syntax; it removes the exam's questions whose
				// area is the one being detached.
				String cadsql = "delete a.* from examenpregunta a inner join pregunta b on (a.id_pregunta = b.id_pregunta)  WHERE a.id_examen=:pid_examen and b.id_area=:pid_area";
				session.createSQLQuery(cadsql)
					.setParameter("pid_examen", id_examen)
					.setParameter("pid_area", id_area)
					.executeUpdate();
			} catch (HibernateException e) {
				e.printStackTrace();
				// After a rollback the method returns 1 and does not commit.
				session.getTransaction().rollback();
				return 1;
			}
			
		}
		session.getTransaction().commit();
		return 0;
	}

	/**
	 * Llista de tots els examens
	 * 
	 * @return List&lt;Examen&gt; Llistat d'examens
	 */
	public List<Examen> list() {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Examen> examens = null;
		try {
			examens = session.createQuery("from Examen").list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return examens;
	}

	/**
	 * Llista d'examens dins dels quals es troba la pregunta indicada
	 * 
	 * @param id_pregunta
	 * @return List&lt;Examen&gt; Llistat d'examens amb les &agrave;rees
	 *         carregades
	 */
	public List<Examen> listExamens(int id_pregunta) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Examen> examens = null;
		try {
			// distinct keeps one exam per match even if the question appears several times.
			String cad = "Select distinct e from Examen e, ExamenPregunta ep "
					+ " WHERE e.id_examen = ep.pk.examen.id_examen" + " and ep.pk.pregunta.id_pregunta = :pid_pregunta";
			Query q1 = session.createQuery(cad);
			q1.setInteger("pid_pregunta", id_pregunta);
			examens = q1.list();
			
			// Inicialitzem les àrees de cada examen
			Iterator it = examens.iterator();
			while (it.hasNext()) {
				// Areas are loaded now because the caller reads them after this session ends.
				Hibernate.initialize(((Examen)it.next()).getArees());
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return examens;
	}

	/**
	 * Llistat d'examens segons els camps indicats
	 * 
	 * @param titol
	 *            (camp opcional -> null "")
	 * @param creador
	 *            (camp opcional -> null "")
	 * @param dataExamen_Inici
	 *            (camp opcional -> null)
	 * @param dataExamen_Fi
	 *            (camp opcional -> null)
	 * @param dataCreacio_Inici
	 *            (camp opcional -> null)
	 * @param dataCreacio_Fi
	 *            (camp opcional -> null)
	 * @return List&ltExamen&gt llistat examens
	 */
	public List<Examen> list(String titol, String creador, Date dataExamen_Inici, Date dataExamen_Fi,
			Date dataCreacio_Inici, Date dataCreacio_Fi) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		List<Examen> examens = null;
		try {
			// The fetch join loads the creator in the same query so it can be read after commit.
			String cad = "from Examen exa " + "left join fetch exa.usuari_creador "
					+ "WHERE 1=1";
			boolean hasDataExamen = false;
			boolean hasDataCreacio = false;
			boolean hasTitol = false;
			boolean hasCreador = false;
			// A date range applies only when both ends are given; one end alone is ignored.
			if (dataExamen_Inici != null && dataExamen_Fi != null) {
				// Casting to date drops the time so both ends of the range are inclusive for whole
				// days.
				cad += " and (cast(exa.data_examen as date) >= :f1 " + "and cast(exa.data_examen as date) <= :f2)";
				hasDataExamen = true;
			}
			if (dataCreacio_Inici != null && dataCreacio_Fi != null) {
				cad += " and (cast(exa.data_creacio as date) >= :fc1 " + "and cast(exa.data_creacio as date) <= :fc2)";
				hasDataCreacio = true;
			}
			if (titol != null && !titol.equals("")) {
				cad += " and exa.titol_examen like :titol";
				hasTitol = true;
			}
			if (creador != null && !creador.equals("")) {
				// The creator filter compares against the Cognoms field only.
				cad += " and exa.usuari_creador.Cognoms like :creador";
				hasCreador = true;
			}
			// The order refers to the second selected column, so changing the select or join
			// changes the sort.
			cad += " order by 2";

			Query q1 = session.createQuery(cad);
			if (hasDataExamen)
				q1.setDate("f1", dataExamen_Inici);
			if (hasDataExamen)
				q1.setDate("f2", dataExamen_Fi);
			if (hasDataCreacio)
				q1.setDate("fc1", dataCreacio_Inici);
			if (hasDataCreacio)
				q1.setDate("fc2", dataCreacio_Fi);
			if (hasTitol)
				q1.setString("titol", "%" + titol + "%");
			if (hasCreador)
				q1.setString("creador", "%" + creador + "%");
			examens = q1.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}
		session.getTransaction().commit();
		return examens;
	}

	/**
	 * Esborra la pregunta de l'examen
	 * 
	 * @param id_examen
	 * @param id_pregunta
	 * @return 0 -> Esborrat correctament 1 -> Problemes per esborrar
	 */
	public int delPreguntaExamen(int id_examen, int id_pregunta) {
		Session session = HibernateUtil.getSessionFactory().getCurrentSession();
		session.beginTransaction();
		try {
			// Deleting a missing pair affects no rows and still returns 0.
			String cadsql = "delete a.* from examenpregunta a "
					+ " WHERE a.id_pregunta=:pid_pregunta and a.id_examen=:pid_examen";
			session.createSQLQuery(cadsql).setParameter("pid_pregunta", id_pregunta)
					.setParameter("pid_examen", id_examen).executeUpdate();
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			return 1;
		}
		session.getTransaction().commit();
		return 0;
	}

	/**
	 * Cr&eacute;a un llistat de preguntes i segons el nombre de preguntes que
	 * volem insertar
	 * 
	 * @param sessio
	 * @param id_examen
	 * @param id_area
	 * @param nombre_preguntes
	 */
	@SuppressWarnings("unchecked")
	private int insertaPreguntes(Session sessio, int id_examen, int id_area, int nombre_preguntes) {
		// Insertem les noves preguntes examen
		try {
			// The procedure creates the rows itself; executeUpdate only runs it, and any error
			// returns 1 without rolling back, leaving that to the caller.
			sessio.createSQLQuery("CALL examen_preguntes_novesADD(:id_area,:id_examen,:nombrepreguntes)")
					.addEntity(ExamenPregunta.class).setParameter("id_area", id_area)
					.setParameter("id_examen", id_examen).setParameter("nombrepreguntes", nombre_preguntes)
					.executeUpdate();
			return 0;
		} catch (HibernateException e) {
			e.printStackTrace();
			return 1;
		}
	}

}
