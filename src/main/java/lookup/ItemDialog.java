package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;
import javax.swing.ListSelectionModel;

/**
 * Lookup of active items (Status 'A') with their group and buy unit. Several rows may be picked.
 * The caller's filter is appended to the WHERE clause as given; the item table is named item,
 * and the joined itemgroup and unitofmeasure tables share no column names with it besides the
 * join keys.
 */
public class ItemDialog extends LookupDialog {

    public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Items");
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        query.append("   SELECT item.ItemCode 'Code' ");
        query.append("         ,item.ItemDesc 'Description' ");
        query.append("         ,item.ItemSpecs 'Specs' ");
        query.append("         ,itemgroup.ItemGroupDesc 'Group' ");
        query.append("         ,unitofmeasure.UnitOfMeasureDesc 'Unit' ");
        query.append("     FROM item ");
        query.append("LEFT JOIN itemgroup ");
        query.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("LEFT JOIN unitofmeasure ");
        query.append("       ON unitofmeasure.UnitOfMeasureCode = item.BuyUnit ");
        query.append("    WHERE 1 = 1 ");
        query.append("      AND item.Status = 'A' ");
        if (filter != null) {
            query.append(filter);
        }
        query.append(" ORDER BY item.ItemDesc, item.ItemCode ");
    }
}
