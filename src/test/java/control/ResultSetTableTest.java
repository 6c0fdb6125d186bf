/*
 * Checks ResultSetTable in two ways. Loading a JDBC result set built from dynamic proxies must
 * take column names and classes from the metadata and the values. After a sort and a filter are
 * set on the table's row sorter, getFilteredModel must hold only the visible rows, in view order,
 * with the same column names and classes.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import javax.swing.RowFilter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import org.junit.jupiter.api.Test;

/**
 * Tests that ResultSetTable loads a result set and that getFilteredModel follows the view.
 */
class ResultSetTableTest {

    /** A two-column result set (labels Code, Qty) built with Proxy. */
    private static ResultSet resultSet(Object[][] rows) {
        // The metadata answers getColumnCount with 2 and every other call with "Code" for column 1
        // and "Qty" otherwise, so label and name lookups agree.
        ResultSetMetaData meta = (ResultSetMetaData) Proxy.newProxyInstance(ResultSetTableTest.class.getClassLoader(), new Class<?>[]{ResultSetMetaData.class},
                (p, m, a) -> m.getName().equals("getColumnCount") ? 2 : (int) a[0] == 1 ? "Code" : "Qty");
        // A one-element array lets the lambda move the cursor; it starts at -1, before the first
        // row, as a JDBC cursor does.
        int[] row = {-1};
        return (ResultSet) Proxy.newProxyInstance(ResultSetTableTest.class.getClassLoader(), new Class<?>[]{ResultSet.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getMetaData": return meta;
                case "next": return ++row[0] < rows.length;
                case "getObject": return rows[row[0]][(int) a[0] - 1];
                // Only getMetaData, next and getObject are answered; any other call throws
                // UnsupportedOperationException naming the method.
                default: throw new UnsupportedOperationException(m.getName());
            }
        });
    }

    @Test
    void loadsAndEmpties() {
        ResultSetTable table = new ResultSetTable();
        table.setAutoCreateRowSorter(true);
        // Qty is null in the first row and 5.0 in the second, yet its class must come out as
        // Double, so a leading null does not decide the column class.
        table.loadResultSet(resultSet(new Object[][]{{"A", null}, {"B", 5.0}}));
        assertEquals("Qty", table.getModel().getColumnName(1));
        assertEquals(Double.class, table.getModel().getColumnClass(1));
        assertEquals(String.class, table.getModel().getColumnClass(0));
        assertEquals(2, table.getRowCount());
        // Loaded cells are read-only.
        assertEquals(false, table.isCellEditable(1, 1));
        table.loadResultSet(null);
        assertEquals(0, table.getColumnCount());
        assertEquals(0, table.getRowCount());
    }

    @Test
    void filteredModelFollowsSortAndFilter() {
        ResultSetTable table = new ResultSetTable();
        table.setAutoCreateRowSorter(true);
        table.setModel(new DefaultTableModel(new Object[][]{{"A", 3}, {"B", 1}, {"C", 2}}, new Object[]{"Code", "Qty"}) {
            public Class<?> getColumnClass(int c) {
                return c == 1 ? Integer.class : String.class;
            }
        });
        @SuppressWarnings("unchecked")
        TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) table.getRowSorter();
        // Sorting by Qty ascending gives B(1), C(2), A(3). The regex then hides A, so the filtered
        // model is B then C, with C's Qty of 2.
        sorter.setSortKeys(List.of(new javax.swing.RowSorter.SortKey(1, SortOrder.ASCENDING)));
        sorter.setRowFilter(RowFilter.regexFilter("[BC]", 0));
        TableModel filtered = table.getFilteredModel();
        assertEquals(2, filtered.getRowCount());
        assertEquals("Code", filtered.getColumnName(0));
        assertEquals(Integer.class, filtered.getColumnClass(1));
        assertEquals("B", filtered.getValueAt(0, 0));
        assertEquals("C", filtered.getValueAt(1, 0));
        assertEquals(2, filtered.getValueAt(1, 1));
    }
}
