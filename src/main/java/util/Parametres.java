package util;

/**
 * Holds the administrator user id, which AreaAction compares ignoring case.
 */
public class Parametres {

    // nom del usuari de la base de dades, que tindra perfil administrador del sistema
    private static String USUARI_ADMINISTRADOR = "admin";

    /**
     * @return USUARI_ADMINISTRADOR
     */
    public static String getUSUARI_ADMINISTRADOR() {
        return Parametres.USUARI_ADMINISTRADOR;
    }

}
