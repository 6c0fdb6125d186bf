package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A read-only table filled from a JDBC result set. Columns are named by the column labels, and
 * getFilteredModel gives the rows as currently sorted and filtered in the view (for reports).
 */
public class ResultSetTable extends JTable {

    /** Loads all rows of rs into a new model; null empties the table. */
    public void loadResultSet(ResultSet rs) {
        Vector<String> names = new Vector<>();
        Vector<Vector<Object>> rows = new Vector<>();
        if (rs != null) {
            try {
                ResultSetMetaData meta = rs.getMetaData();
                int count = meta.getColumnCount();
                for (int c = 1; c <= count; c++) {
                    names.add(meta.getColumnLabel(c));
                }
                while (rs.next()) {
                    Vector<Object> row = new Vector<>();
                    for (int c = 1; c <= count; c++) {
                        row.add(rs.getObject(c));
                    }
                    rows.add(row);
                }
            } catch (SQLException ex) {
                Logger.getLogger(ResultSetTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        setModel(new ResultModel(rows, names, null));
    }

    /** The rows in view order (after sorting and filtering), with the model's columns. */
    public TableModel getFilteredModel() {
        TableModel model = getModel();
        Vector<String> names = new Vector<>();
        Class<?>[] classes = new Class<?>[model.getColumnCount()];
        for (int c = 0; c < classes.length; c++) {
            names.add(model.getColumnName(c));
            classes[c] = model.getColumnClass(c);
        }
        Vector<Vector<Object>> rows = new Vector<>();
        for (int i = 0; i < getRowCount(); i++) {
            int m = convertRowIndexToModel(i);
            Vector<Object> row = new Vector<>();
            for (int c = 0; c < classes.length; c++) {
                row.add(model.getValueAt(m, c));
            }
            rows.add(row);
        }
        return new ResultModel(rows, names, classes);
    }

    /**
     * Non-editable model. Without explicit classes, a column's class is that of its first
     * non-null value, or Object.
     */
    private static class ResultModel extends DefaultTableModel {

        private final Class<?>[] classes;

        ResultModel(Vector<Vector<Object>> rows, Vector<String> names, Class<?>[] classes) {
            super(rows, names);
            if (classes == null) {
                classes = new Class<?>[names.size()];
                for (int c = 0; c < classes.length; c++) {
                    classes[c] = Object.class;
                    for (Vector<Object> row : rows) {
                        if (row.get(c) != null) {
                            classes[c] = row.get(c).getClass();
                            break;
                        }
                    }
                }
            }
            this.classes = classes;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return classes[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }
}
