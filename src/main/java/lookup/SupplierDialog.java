package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lookup of suppliers by code, name and address. The caller's filter is appended to the WHERE
 * clause as given; the supplier table is named supplier.
 */
public class SupplierDialog extends LookupDialog {

    public SupplierDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Suppliers");
        query.append("   SELECT supplier.SupplierCode 'Code' ");
        query.append("         ,supplier.SupplierName 'Name' ");
        query.append("         ,supplier.Address 'Address' ");
        query.append("     FROM supplier ");
        query.append("    WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY supplier.SupplierName ");
    }
}
