package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import common.Variables;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.EntityManager;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;

/**
 * The stock card of I-0001 at site 01: the sample receipt, return, withdrawal and transfer in
 * their In and Out columns, and a running balance down the rows (other tests may add receipts).
 */
class StockCardDialogTest {

    @Test
    void rowsAndRunningBalance() {
        EntityManager em = Variables.getEntityManager();
        StockCardDialog dialog = new StockCardDialog(null, "01", "I-0001", em);
        dialog.loadData();
        JTable table = dialog.table;
        Map<Object, List<Object>> rows = new HashMap<Object, List<Object>>();
        double balance = 0;
        for (int i = 0; i < table.getRowCount(); i++) {
            Object in = table.getValueAt(i, 5);
            Object out = table.getValueAt(i, 6);
            rows.put(table.getValueAt(i, 0), java.util.Arrays.asList(in, out));
            balance += (in == null ? 0 : (Double) in) - (out == null ? 0 : (Double) out);
            assertEquals(balance, ((Number) table.getValueAt(i, 7)).doubleValue(), 1e-9);
        }
        assertEquals(java.util.Arrays.asList(20.0, null), rows.get("RR-0001"));
        assertEquals(java.util.Arrays.asList(-2.0, null), rows.get("RS-0001"));
        assertEquals(java.util.Arrays.asList(null, 5.0), rows.get("DR-0001"));
        assertEquals(java.util.Arrays.asList(null, 3.0), rows.get("TR-0001"));
        // The transaction begun by loadData is rolled back again.
        assertFalse(em.getTransaction().isActive());
        dialog.dispose();
    }
}
