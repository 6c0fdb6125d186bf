/*
 * Builds the SQL for a lookup of purchase order lines, which LookupDialog runs later; with
 * multiple selection the caller can take several line IDs from the first column at once.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;
import javax.swing.ListSelectionModel;

/**
 * Lookup of purchase order lines with their ordered, received and open quantities. Several rows
 * may be picked. A non-null supplier code limits the lines to that supplier's orders; the
 * caller's filter is then appended as given.
 */
public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Purchase Orders");
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        query.append("   SELECT purchasing.PurchasingID 'ID' ");
        query.append("         ,purchasingsummary.PurchasingNo 'PO #' ");
        query.append("         ,purchasingsummary.PurchasingDate 'Date' ");
        query.append("         ,item.ItemDesc 'Item' ");
        query.append("         ,purchasing.OrderQuantity 'Ordered' ");
        query.append("         ,purchasing.ReceivedQuantity 'Received' ");
        // Computed per line in SQL: 10 ordered and 4 received shows 6 open.
        query.append("         ,purchasing.OrderQuantity - purchasing.ReceivedQuantity 'Open' ");
        query.append("         ,unitofmeasure.UnitOfMeasureDesc 'Unit' ");
        query.append("     FROM purchasing ");
        // This is an inner join, so a line with no purchasingsummary row is left out; the left
        // joins below keep lines whose item or unit is missing and show those columns empty.
        query.append("     JOIN purchasingsummary ");
        query.append("       ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("LEFT JOIN item ");
        query.append("       ON item.ItemCode = purchasing.ItemCode ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("       ON unitofmeasure.UnitOfMeasureCode = purchasing.ReceiveUnit ");
        query.append("    WHERE 1 = 1 ");
        if (supplierCode != null) {
            // The placeholder and its value are added together, which keeps parameters in the same
            // order as the ? marks in the text.
            query.append("  AND purchasingsummary.SupplierCode = ? ");
            parameters.add(supplierCode);
        }
        if (filter != null) {
            query.append(filter);
        }
        // Newest orders come first, and the lines of one order stay together in ID order.
        query.append(" ORDER BY purchasingsummary.PurchasingDate DESC, purchasingsummary.PurchasingNo, purchasing.PurchasingID ");
    }
}
