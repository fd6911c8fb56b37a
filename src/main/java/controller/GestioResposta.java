/*
 * Stores, changes, deletes and fetches answers, each call in its own transaction on the session
 * factory's current session. Any HibernateException rolls the transaction back and is rethrown to
 * the caller. When an answer marked correct is added or updated, the database procedure
 * resposta_ajusta_correcta runs first in the same transaction, so a failing save also rolls back
 * what the procedure did.
 */
package controller;

import model.Clavecompuesta;
import model.Resposta;

import org.hibernate.HibernateException;
import org.hibernate.classic.Session;

import util.HibernateUtil;

public class GestioResposta extends HibernateUtil {

	public Resposta add(Resposta resposta) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();
		// The procedure runs before the save and inside this transaction. If it fails, it has
		// already rolled back, and its exception leaves this method before the try is reached.
		if (resposta.isCorrecta()) {
			eliminaCorrectes(session, resposta);
		}
		try {
			session.save(resposta);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return resposta;
	}

	public Resposta update(Resposta resposta) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		if (resposta.isCorrecta()) {
			eliminaCorrectes(session, resposta);
		}
		try {
			session.update(resposta);
			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return resposta;
	}

	public Resposta delete(Resposta resposta) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		try {
			// A null answer deletes nothing; the empty transaction still commits and null is
			// returned.
			if (resposta != null) {
				session.delete(resposta);
			}

			session.getTransaction().commit();
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			throw e;
		}
		return resposta;
	}

	// Lets the database procedure adjust the correct flags of the question's answers
	@SuppressWarnings("deprecation")
	private void eliminaCorrectes(Session session, Resposta resposta) {
		try {
			session.createSQLQuery("CALL resposta_ajusta_correcta(:pid_pregunta,:pid_resposta,:pcorrecta)")
					.setParameter("pid_pregunta", resposta.getClave().getId_pregunta())
					.setParameter("pid_resposta", resposta.getClave().getId_resposta())
					.setParameter("pcorrecta", resposta.isCorrecta()).executeUpdate();

		} catch (HibernateException e) {
			e.printStackTrace();
			// The answer is then not saved: the caller gets the procedure's error.
			session.getTransaction().rollback();
			throw e;
		}

	}

	@SuppressWarnings("deprecation")
	public Resposta getResposta(Clavecompuesta clau) {
		Session session = getSessionFactory().getCurrentSession();
		session.beginTransaction();

		Resposta resposta = null;
		try {
			// get returns null when no answer has this pair of question id and answer id.
			resposta = (Resposta) session.get(Resposta.class, clau);
		} catch (HibernateException e) {
			e.printStackTrace();
			session.getTransaction().rollback();
			throw e;
		}

		session.getTransaction().commit();
		return resposta;
	}
}
