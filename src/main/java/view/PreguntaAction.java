/*
 * Struts 2 action for questions, where each public method is an entry point that fills the
 * action's fields from the controllers and returns a result name for the view. Paths that show the
 * question form or the search page first load the areas the logged-in user may pick, using the
 * user id held in the HTTP session under "Id". Adding, updating and deleting go through
 * GestioPregunta, and after an update the question is reloaded through editPregunta so the page
 * shows stored data, its answers and its photo. Most failures are turned into action errors with
 * an "input" or error-type result instead of being thrown.
 */
package view;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import controller.GestioArea;
import controller.GestioPregunta;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import model.Area;
import model.Pregunta;
import model.Resposta;
import model.Usuari;

import org.apache.struts2.interceptor.validation.SkipValidation;

import util.Parametres;

public class PreguntaAction extends ActionSupport {
	private static final long serialVersionUID = 9149826260758390091L;

	private Pregunta pregunta;
	private List<Resposta> respostaList;
	private List<Pregunta> preguntaList;
	private List<Area> llistatArees;

	private GestioPregunta linkController;
	private GestioArea linkControllerArees;

	@SuppressWarnings("rawtypes")
	private Map session;

	/*
	 * Variables del formulario
	 */
	private int id_pregunta = 0;
	/**
	 * Area id from the form, used as a search filter and as the area of new and updated questions;
	 * editPregunta refills it from the loaded question.
	 */
	private int sid_area;
	/**
	 * vf1, vf2 and vtxtcerca are passed with sid_area to GestioPregunta.list as the search
	 * filters.
	 */
	private Date vf1;
	private Date vf2;
	private String vtxtcerca;
	/**
	 * Photo of the question being edited; editPregunta also stores the same value in the session
	 * under "vphoto".
	 */
	private byte[] vphoto;

	public PreguntaAction() {
		linkController = new GestioPregunta();
		linkControllerArees = new GestioArea();
	}

	public String execute() {
		return carregaArees();
	}

	/**
	 * An id matching the administrator from Parametres, ignoring case, gets every area, and any
	 * other user gets only the areas listed for their id. Requires "Id" in the session, since
	 * equalsIgnoreCase is called on it; always returns "success".
	 */
	private String carregaArees() {
		Map<String, Object> session = ActionContext.getContext().getSession();
		String id_usu = (String) session.get("Id");
		if (id_usu.equalsIgnoreCase(Parametres
				.getUSUARI_ADMINISTRADOR())) {
			llistatArees = linkControllerArees.list();
		} else {
			llistatArees = linkControllerArees.list(id_usu);
		}

		return "success";
	}

	public String GestioPreguntaPre() {
		return carregaArees();
	}

	/**
	 * Areas are loaded first so the search page can redraw its area list whatever the search
	 * outcome; the result is that of listaPreguntas.
	 */
	public String BuscaPreguntes() {
		carregaArees();
		return this.listaPreguntas();
	}

	/**
	 * The logged-in user becomes the owner and the area is built from sid_area alone; the question
	 * returned by the controller replaces the form one, and any exception gives "input" with its
	 * message.
	 */
	public String addPregunta() {
		Map<String, Object> session = ActionContext.getContext().getSession();
		Usuari usu = new Usuari();
		usu.setId_usuari((String) session.get("Id"));
		Pregunta pre;
		try {
			pre = this.getPregunta();
			pre.setId_usuari(usu);
			pre.setId_area(new Area(this.getSid_area()));

			setPregunta(linkController.add(pre));
		} catch (Exception e) {
			e.printStackTrace();
			this.addActionError(e.getMessage());
			return "input";
		}
		return "success";
	}

	public String updatePregunta() {
		return updatePregunta(false);
	}

	/**
	 * Actualitza una pregunta.
	 * 
	 * @param eliminarImatge
	 *            Si es true elimina la imatge existent.
	 */
	private String updatePregunta(boolean eliminarImatge) {
		try {
			Pregunta preg = this.getPregunta();
			// Unlike addPregunta, the full area is fetched from GestioArea rather than built from
			// the id.
			preg.setId_area(linkControllerArees.getArea(this.getSid_area()));

			// Agafem la pregunta actual de la BBDD per saber la imatge de la
			// pregunta
			Pregunta lapre = linkController.getPregunta(preg
					.getId_pregunta());
			// Si la pregunta ja té imatge a la BBDD actualitzem la pregunta
			// amb aquesta imatge. Amb això aconseguim que la imatge no es
			// modifiqui al fer un update.
			if (eliminarImatge) {
				// With eliminarImatge the image is cleared even if the form sent one; otherwise a
				// stored image wins, and when none is stored the form's value is kept.
				preg.setImg_pregunta(null);
			} else if (lapre.getImg_pregunta() != null) {
				preg.setImg_pregunta(lapre.getImg_pregunta());
			}

			// Invocamos actualización de la pregunta.
			linkController.update(preg);
			// Editem la pregunta
			editPregunta();
		} catch (Exception e) {
			e.printStackTrace();
			this.addActionError(e.getMessage());
			// Any failure, including one in the reload by editPregunta, returns "input" with the
			// exception message.
			return "input";
		}
		return "success";
	}

	/**
	 * Does nothing unless a question was bound; it is then replaced by the stored one with the
	 * same id, its answers and photo are exposed, and sid_area is set so the area selector shows
	 * its area. Returns "success" either way.
	 */
	public String editPregunta() {
		if (pregunta != null) {
			carregaArees();
			pregunta = linkController.getPregunta(pregunta.getId_pregunta());

			respostaList = pregunta.getRespostes();

			try {
				setVphoto(pregunta.getPhoto());

				@SuppressWarnings("unchecked")
				Map<String, Object> session = ActionContext.getContext()
						.getSession();
				session.put("vphoto", pregunta.getPhoto());
			} catch (SQLException e) {
				// A failure reading the photo is only printed; sid_area is still set and the
				// result is still "success".
				e.printStackTrace();
			}
			setSid_area(pregunta.getId_area().getId_area());

		}
		return "success";
	}

	@SkipValidation
	public String borraPregunta() throws SQLException {
		Pregunta preg = this.getPregunta();
		try {
			linkController.delete(preg.getId_pregunta());
			return "success";
		} catch (SQLException e) {
			// SQLSTATE 23000 is the standard integrity-constraint-violation code; only then is a
			// message added, but every SQLException ends in "errorINTEGRITI".
			if ("23000".equalsIgnoreCase(e.getSQLState())) {
				this.addActionError(getText("preg.err.del.integri"));
			}
			return "errorINTEGRITI";
		}
	}

	@SkipValidation
	public String delImatge() {
		return this.updatePregunta(true);
	}

	@SkipValidation
	public String listaPreguntas() {
		preguntaList = linkController.list(sid_area, vf1, vf2,
				vtxtcerca);
		// A null or empty list gives "error" with the pregsel.err.bus message, so an empty search
		// is reported instead of showing an empty table.
		if ((preguntaList == null) || (preguntaList.size() == 0)) {
			this.addActionError(getText("pregsel.err.bus"));
			return "error";
		} else
			return "success";
	}

	@SkipValidation
	public String listaRespostesPregunta() {
		// Answers are fetched for the bound question without reloading pregunta itself.
		respostaList = linkController.listRespostesPregunta(this.getPregunta());
		return "success";
	}

	public Pregunta getPregunta() {
		return pregunta;
	}

	public void setPregunta(Pregunta pregunta) {
		this.pregunta = pregunta;
	}

	public List<Pregunta> getPreguntaList() {
		return preguntaList;
	}

	public void setPreguntaList(List<Pregunta> preguntaList) {
		this.preguntaList = preguntaList;
	}

	public int getId_pregunta() {
		return id_pregunta;
	}

	public void setId_pregunta(int id_pregunta) {
		this.id_pregunta = id_pregunta;
	}

	public int getSid_area() {
		return sid_area;
	}

	public void setSid_area(int id_area) {
		this.sid_area = id_area;
	}

	public List<Area> getLlistatArees() {
		return llistatArees;
	}

	public void setLlistatArees(List<Area> llistatArees) {
		this.llistatArees = llistatArees;
	}

	public Date getVf1() {
		return vf1;
	}

	public void setVf1(Date vf1) {
		this.vf1 = vf1;
	}

	public Date getVf2() {
		return vf2;
	}

	public void setVf2(Date vf2) {
		this.vf2 = vf2;
	}

	public String getVtxtcerca() {
		return vtxtcerca;
	}

	public void setVtxtcerca(String vtxtcerca) {
		this.vtxtcerca = vtxtcerca;
	}

	public List<Resposta> getRespostaList() {
		return respostaList;
	}

	public void setRespostaList(List<Resposta> respostaList) {
		this.respostaList = respostaList;
	}

	public byte[] getVphoto() {
		return vphoto;
	}

	public void setVphoto(byte[] vphoto) {
		this.vphoto = vphoto;
	}
}
