package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lookup of customers by code, name and address. The caller's filter is appended to the WHERE
 * clause as given; the customer table is named customer.
 */
public class CustomerDialog extends LookupDialog {

    public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Customers");
        query.append("   SELECT customer.CustomerCode 'Code' ");
        query.append("         ,customer.CustomerName 'Name' ");
        query.append("         ,customer.Address 'Address' ");
        query.append("     FROM customer ");
        query.append("    WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY customer.CustomerName ");
    }
}
