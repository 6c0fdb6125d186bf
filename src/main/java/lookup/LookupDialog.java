/*
 * A modal picker reused by every lookup. Subclasses fill query and parameters in their
 * constructors, and the caller then calls loadData to run the SQL on the entity manager's JDBC
 * connection and fill the table. Showing a modal dialog blocks the caller until it is disposed, so
 * loadData has to come before showing, and the getters are read after it returns. Double-click,
 * Enter and Select all end in pick, which stores the first column of the selected rows and sets
 * picked. Escape, Cancel and the window's close button only dispose, so the getters then report
 * nothing.
 */
package lookup;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Modal dialog that runs the SQL in {@link #query} on the entity manager's connection and shows
 * the rows in a table. A row is picked by double-click, Enter or the Select button; the first
 * column of the picked rows is then returned as the primary key.
 */
public class LookupDialog extends javax.swing.JDialog {

    /**
     * Subclasses append the SQL here and must add one ? per entry in parameters, in the same
     * order, because loadData binds the values by position.
     */
    protected StringBuilder query = new StringBuilder();
    protected List<Object> parameters = new ArrayList<Object>();
    private EntityManager entityManager;
    /**
     * Only pick sets this, and the getters check it, so a dialog closed without a pick reports
     * null or an empty list even if rows were selected.
     */
    private boolean picked = false;
    private Object primaryKey = null;
    private List<Object> primaryKeyList = new ArrayList<Object>();

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        this.entityManager = entityManager;
        initComponents();
        // Single selection is the default; subclasses that allow several rows switch the mode
        // after this constructor returns.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Enter on the table picks instead of moving to the next row. Escape anywhere cancels.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "pick");
        table.getActionMap().put("pick", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pick();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        // Enter typed in the filter field presses Select, so the user can narrow the list and pick
        // the selected row without leaving the keyboard.
        getRootPane().setDefaultButton(selectButton);

        // All three document events re-run the filter, so every keystroke, paste or deletion
        // updates the visible rows at once.
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void removeUpdate(DocumentEvent e) {
                applyFilter();
            }

            public void changedUpdate(DocumentEvent e) {
                applyFilter();
            }
        });
        // The call to pack in initComponents sized the dialog to its layout; this fixed size
        // replaces that.
        setSize(700, 400);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new control.ResultSetTable();
        selectButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without calling pick, so it counts as a cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Filter:");

        // applyFilter installs its row filter on this automatic sorter; without the sorter, typing
        // in the filter field would change nothing.
        table.setAutoCreateRowSorter(true);
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        selectButton.setText("Select");
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pick();
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(selectButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    private void tableMouseClicked(java.awt.event.MouseEvent evt) {
        // rowAtPoint gives -1 for a double-click on the empty space below the last row, which
        // would otherwise pick the row already selected.
        if (evt.getClickCount() == 2 && table.rowAtPoint(evt.getPoint()) != -1) {
            pick();
        }
    }

    // Takes the selected rows' first column as the result and closes the dialog.
    private void pick() {
        // With nothing selected, for example Enter on an empty result, the dialog stays open and
        // picked stays false.
        if (table.getSelectedRow() == -1) {
            return;
        }
        TableModel model = table.getModel();
        // Selected indexes are view rows, which sorting and filtering reorder; converting maps
        // view row 0 after a sort back to the model row that holds that data. getSelectedRow gives
        // the lowest selected view row.
        primaryKey = model.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
        primaryKeyList = new ArrayList<Object>();
        for (int row : table.getSelectedRows()) {
            primaryKeyList.add(model.getValueAt(table.convertRowIndexToModel(row), 0));
        }
        // picked is set only after both results are stored, just before dispose lets the caller's
        // blocked call return.
        picked = true;
        dispose();
    }

    // Shows only the rows containing the filter text in any column, ignoring case.
    @SuppressWarnings("unchecked")
    private void applyFilter() {
        if (table.getRowSorter() instanceof TableRowSorter) {
            String text = filterField.getText();
            RowFilter<TableModel, Integer> filter = null;
            if (text != null && !text.isEmpty()) {
                // Pattern.quote makes the text literal, so "1.5" does not match "125". The (?iu)
                // flags ignore case, also for non-ASCII letters, and with no column indexes every
                // column is tested. Empty text leaves filter null, which shows all rows.
                filter = RowFilter.regexFilter("(?iu)" + Pattern.quote(text));
            }
            ((TableRowSorter<TableModel>) table.getRowSorter()).setRowFilter(filter);
        }
    }

    /**
     * Runs the query with its parameters and shows the result, then calls format(). A
     * transaction is begun only when none is active, and only that one is rolled back.
     */
    public void loadData() {
        // close records whether this method began the transaction; only then is it rolled back, so
        // a transaction the caller already had stays open.
        boolean close = false;
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            close = true;
        }
        try {
            Connection connection = entityManager.unwrap(Connection.class);
            try (PreparedStatement statement = connection.prepareStatement(query.toString())) {
                // JDBC indexes start at 1, hence i + 1: parameters.get(0) fills the first ?.
                for (int i = 0; i < parameters.size(); i++) {
                    statement.setObject(i + 1, parameters.get(i));
                }
                try (ResultSet resultSet = statement.executeQuery()) {
                    table.loadResultSet(resultSet);
                }
            }
            // Applies any text already typed in the filter field to the rows just loaded.
            applyFilter();
        } catch (SQLException ex) {
            // The finally block still rolls back before this unchecked exception leaves the
            // method, and format() below is then skipped.
            throw new IllegalStateException(ex);
        } finally {
            if (close && entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
        }
        // format() runs outside the try, after the rows are in the table, so an exception it
        // throws is not wrapped.
        format();
    }

    /**
     * Called after each load; subclasses set renderers or computed values here.
     */
    protected void format() {
    }

    /**
     * First column of the picked row, or null when the dialog was closed without a pick.
     */
    public Object getPrimaryKey() {
        return picked ? primaryKey : null;
    }

    /**
     * First column of every picked row; empty when nothing was picked.
     */
    public List getPrimaryKeyList() {
        // The caller gets a copy, so changing the returned list leaves the stored keys as they
        // are.
        return picked ? new ArrayList<Object>(primaryKeyList) : new ArrayList<Object>();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton selectButton;
    protected control.ResultSetTable table;
    // End of variables declaration
}
