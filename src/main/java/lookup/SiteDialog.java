package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lookup of sites by code and name. The caller's filter is appended to the WHERE clause as
 * given; the site table is named site.
 */
public class SiteDialog extends LookupDialog {

    public SiteDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Sites");
        query.append("   SELECT site.SiteCode 'Code' ");
        query.append("         ,site.SiteName 'Name' ");
        query.append("     FROM site ");
        query.append("    WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY site.SiteCode ");
    }
}
