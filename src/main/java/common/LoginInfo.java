/*
 * Keeps the logged-in user in a static field that the whole program shares. Rights are checked
 * with a native count query on userrights, matched on the user's group code and the right's name;
 * any matching row grants the right.
 */
package common;

import entity.User;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * The logged-in user. The rights of the user's group are rows of the table userrights.
 */
public class LoginInfo {

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        LoginInfo.user = user;
    }

    public static boolean hasRights(String rightsName) {
        EntityManager entityManager = Variables.getEntityManager();
        try {
            Query query = entityManager.createNativeQuery("SELECT COUNT(*) FROM userrights WHERE GroupCode = ? AND RightsName = ?");
            // setUser must run first. The user and its group are read here with no null check.
            query.setParameter(1, user.getGroupCode().getGroupCode());
            query.setParameter(2, rightsName);
            return ((Number) query.getSingleResult()).intValue() > 0;
        } finally {
            // Each call gets a new manager from Variables.getEntityManager, so it is closed here
            // whether the query returns or throws.
            entityManager.close();
        }
    }
}
