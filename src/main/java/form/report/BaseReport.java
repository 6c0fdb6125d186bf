package form.report;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Base of the report forms: a table filled by performFilter from SQL run on the entity
 * manager's connection, and copied to the clipboard with its headers.
 */
public class BaseReport extends JInternalFrame {

    private JTable baseTable;
    private EntityManager baseEntityManager;

    public BaseReport() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseFilterButton(JButton filterButton) {
        filterButton.addActionListener(this::performFilter);
    }

    // Enter in the filter field filters too.
    protected void setBaseFilterField(JTextField filterField) {
        filterField.addActionListener(this::performFilter);
    }

    protected void performFilter(ActionEvent evt) {
    }

    // Runs the query on the entity manager's connection, inside the caller's transaction.
    protected ResultSet getResultSet(String sql) {
        try {
            return baseEntityManager.unwrap(Connection.class).createStatement().executeQuery(sql);
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return null;
        }
    }

    // Copies the table as shown, with its headers, as tab-separated text.
    protected void copyToClipboard() {
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < baseTable.getColumnCount(); column++) {
            text.append(column > 0 ? "\t" : "").append(baseTable.getColumnName(column));
        }
        for (int row = 0; row < baseTable.getRowCount(); row++) {
            text.append("\n");
            for (int column = 0; column < baseTable.getColumnCount(); column++) {
                Object value = baseTable.getValueAt(row, column);
                text.append(column > 0 ? "\t" : "").append(value == null ? "" : value);
            }
        }
        text.append("\n");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
