package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Lookup of item-supplier prices, newest price date first. The caller's filter is appended as
 * given: the item table is named item, and SupplierCode exists only in itemsupplier, because the
 * supplier name is read by a subquery instead of a join.
 */
public class ItemSupplierDialog extends LookupDialog {

    public ItemSupplierDialog(Frame parent, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Item Prices");
        query.append("   SELECT itemsupplier.ItemSupplierID 'ID' ");
        query.append("         ,item.ItemCode 'Item Code' ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,(SELECT supplier.SupplierName ");
        query.append("             FROM supplier ");
        query.append("            WHERE supplier.SupplierCode = itemsupplier.SupplierCode) 'Supplier' ");
        query.append("         ,itemsupplier.Price 'Price' ");
        query.append("         ,itemsupplier.Discount 'Discount' ");
        query.append("         ,itemsupplier.PriceDate 'Price Date' ");
        query.append("     FROM itemsupplier ");
        query.append("     JOIN item ");
        query.append("       ON item.ItemCode = itemsupplier.ItemCode ");
        query.append("    WHERE 1 = 1 ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY itemsupplier.PriceDate DESC, itemsupplier.ItemSupplierID DESC ");
    }
}
