package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Variables;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.EntityManager;
import org.junit.jupiter.api.Test;

/**
 * Tests that a supplier parameter and a caller's filter string restrict the rows, and that
 * nothing is picked while the dialog has not been closed by a pick.
 */
class LookupFilterTest {

    private static List<Object> keys(LookupDialog dialog) {
        List<Object> keys = new ArrayList<Object>();
        for (int i = 0; i < dialog.table.getRowCount(); i++) {
            keys.add(dialog.table.getValueAt(i, 0));
        }
        return keys;
    }

    @Test
    void parameterAndFilterRestrictRows() {
        EntityManager em = Variables.getEntityManager();
        PurchasingDialog purchasing = new PurchasingDialog(null, "S-0001", null, em);
        purchasing.loadData();
        assertEquals(List.of(1, 2), keys(purchasing));
        assertEquals("PO-0001", purchasing.table.getValueAt(1, 1));
        purchasing.dispose();

        PurchasingDialog other = new PurchasingDialog(null, "S-0002", null, em);
        other.loadData();
        assertEquals(0, other.table.getRowCount());
        other.dispose();

        ItemDialog all = new ItemDialog(null, null, em);
        all.loadData();
        assertTrue(keys(all).contains("I-0004"));
        all.dispose();

        ItemDialog voucher = new ItemDialog(null, " AND Inventory IN (0, 1) ", em);
        voucher.loadData();
        assertEquals(List.of("I-0001", "I-0002", "I-0003"), keys(voucher));
        // A selected row is not a pick: only the Select button, Enter or a double-click is.
        voucher.table.setRowSelectionInterval(0, 1);
        voucher.dispose();
        assertNull(voucher.getPrimaryKey());
        assertTrue(voucher.getPrimaryKeyList().isEmpty());
        em.close();
    }
}
