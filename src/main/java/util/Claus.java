package util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Resum de les claus dels usuaris (PBKDF2 amb sal). A la base de dades es desa
 * "sal:resum" en Base64, mai la clau.
 */
public class Claus {

    /**
     * The count is not stored with the digest, so changing it makes every stored digest stop
     * matching.
     */
    private static final int ITERACIONS = 65536;

    /**
     * @return el resum de la clau amb una sal nova, per desar-lo
     */
    public static String resum(String clau) {
        // A fresh 16-byte salt on each call, so two users with the same key get different stored
        // values.
        byte[] sal = new byte[16];
        new SecureRandom().nextBytes(sal);
        return Base64.getEncoder().encodeToString(sal) + ":"
                + Base64.getEncoder().encodeToString(deriva(clau, sal));
    }

    /**
     * @return true si la clau correspon al resum desat
     */
    public static boolean comprova(String clau, String desat) {
        String[] parts = desat.split(":");
        // Anything not of the form salt:digest counts as a mismatch rather than an error.
        if (parts.length != 2) {
            return false;
        }
        byte[] sal = Base64.getDecoder().decode(parts[0]);
        // Compares in constant time, whatever the position of the first differing byte.
        return MessageDigest.isEqual(deriva(clau, sal), Base64.getDecoder().decode(parts[1]));
    }

    private static byte[] deriva(String clau, byte[] sal) {
        try {
            // Key length is in bits: 256 gives a 32-byte digest before Base64.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(clau.toCharArray(), sal, ITERACIONS, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
