package common;

import entity.User;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds the one EntityManagerFactory of the program, made from the persistence unit "erpPU". The
 * system properties db.url, db.user and db.password override its connection settings.
 */
public class Variables {

    private static EntityManagerFactory entityManagerFactory;
    private static EntityManager entityManager;

    public static synchronized EntityManager getEntityManager() {
        if (entityManagerFactory == null) {
            Map<String, String> settings = new HashMap<String, String>();
            putSetting(settings, "db.url", "javax.persistence.jdbc.url");
            putSetting(settings, "db.user", "javax.persistence.jdbc.user");
            putSetting(settings, "db.password", "javax.persistence.jdbc.password");
            entityManagerFactory = Persistence.createEntityManagerFactory("erpPU", settings);
        }
        return entityManagerFactory.createEntityManager();
    }

    private static void putSetting(Map<String, String> settings, String setting, String property) {
        if (System.getProperty(setting) != null) {
            settings.put(property, System.getProperty(setting));
        }
    }

    public static void setEntityManager(EntityManager entityManager) {
        Variables.entityManager = entityManager;
    }

    /**
     * True when the logged-in user, as read through the entity manager last set, belongs to the
     * Administrator Group.
     */
    public static boolean isAdmin() {
        User user = entityManager.find(User.class, LoginInfo.getUser().getUserCode());
        return user.getGroupCode().toString().equals("Administrator Group");
    }
}
