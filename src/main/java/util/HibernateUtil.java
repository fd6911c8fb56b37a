package util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

/**
 * Crea una sola SessionFactory a partir de hibernate.cfg.xml
 */
public class HibernateUtil {

    /**
     * Built once when the class loads; a failure here surfaces as ExceptionInInitializerError.
     */
    private static final SessionFactory sessionFactory = new AnnotationConfiguration().configure().buildSessionFactory();

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }

}
