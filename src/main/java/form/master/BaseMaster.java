package form.master;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

/**
 * Base of the master forms: a table bound to a list of entities, a filter, and the Add, Edit,
 * Save, Cancel and Delete flow that the forms plug into by overriding performAdd, canSave,
 * customSave, canDelete, customDelete and rowSelectionChanged. Adding and editing run inside a
 * transaction of the form's entity manager; Save commits it and Cancel rolls it back.
 */
public class BaseMaster extends JInternalFrame {

    public enum FormState {NORMAL, ADD, EDIT};

    protected FormState formState = FormState.NORMAL;
    // The title the rights names of the form start with.
    protected String baseTitle;
    private JComboBox baseFilterCombo;
    private JTextField baseFilterField;
    private JTable baseTable;
    private List baseList;
    private Class baseClass;
    private EntityManager baseEntityManager;
    private JButton baseAddButton;
    private JButton baseSaveButton;
    private JButton baseCancelButton;
    private JButton baseDeleteButton;
    private JButton baseEditButton;
    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    public BaseMaster() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        baseTitle = title;
    }

    // The form's own state is applied once it is shown.
    @Override
    public void addNotify() {
        super.addNotify();
        setFormState(formState);
    }

    protected void setBaseFilterCombo(JComboBox baseFilterCombo) {
        this.baseFilterCombo = baseFilterCombo;
    }

    protected void setBaseFilterField(JTextField baseFilterField) {
        this.baseFilterField = baseFilterField;
    }

    protected void setBaseFilterButton(JButton filterButton) {
        filterButton.addActionListener(this::performFilter);
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        if (baseFilterCombo != null) {
            for (int i = 0; i < baseTable.getModel().getColumnCount(); i++) {
                baseFilterCombo.addItem(baseTable.getModel().getColumnName(i));
            }
        }
        baseTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                rowSelectionChanged();
            }
        });
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    protected EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseAddButton(JButton button) {
        baseAddButton = button;
        button.addActionListener(this::performAdd);
    }

    protected void setBaseEditButton(JButton button) {
        baseEditButton = button;
        button.addActionListener(this::performEdit);
    }

    protected void setBaseSaveButton(JButton button) {
        baseSaveButton = button;
        button.addActionListener(this::performSave);
    }

    protected void setBaseCancelButton(JButton button) {
        baseCancelButton = button;
        button.addActionListener(this::performCancel);
    }

    protected void setBaseDeleteButton(JButton button) {
        baseDeleteButton = button;
        button.addActionListener(this::performDelete);
    }

    // Fields enabled only while a new record is added.
    protected void addBaseEditableOnAdd(Component... components) {
        for (Component component : components) {
            baseEditableOnAdd.add(component);
        }
    }

    // Fields enabled while a record is added or edited.
    protected void addBaseEditableAlways(Component... components) {
        for (Component component : components) {
            baseEditableAlways.add(component);
        }
    }

    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        for (Component component : baseEditableAlways) {
            component.setEnabled(!normal);
        }
        for (Component component : baseEditableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        for (JButton button : new JButton[]{baseAddButton, baseEditButton, baseDeleteButton}) {
            if (button != null) {
                button.setEnabled(normal);
            }
        }
        for (JButton button : new JButton[]{baseSaveButton, baseCancelButton}) {
            if (button != null) {
                button.setEnabled(!normal);
            }
        }
        if (baseTable != null) {
            baseTable.setEnabled(normal);
        }
    }

    // Filters the table on the column picked in the filter combo by the filter field's text.
    protected void performFilter(ActionEvent evt) {
        if (!(baseTable.getRowSorter() instanceof TableRowSorter)) {
            baseTable.setRowSorter(new TableRowSorter(baseTable.getModel()));
        }
        String text = baseFilterField.getText();
        ((TableRowSorter) baseTable.getRowSorter()).setRowFilter(text.isEmpty() ? null
                : RowFilter.regexFilter("(?i)" + Pattern.quote(text), baseFilterCombo.getSelectedIndex()));
    }

    protected void rowSelectionChanged() {
    }

    // The selected row's element of the list, or null with no selection.
    protected Object fetchEntityFromList() {
        if (baseTable.getSelectedRow() == -1) {
            return null;
        }
        return baseList.get(baseTable.convertRowIndexToModel(baseTable.getSelectedRow()));
    }

    // Selects the row of the given model index and scrolls to it.
    protected void selectRow(JTable table, int row) {
        if (row < 0 || row >= table.getModel().getRowCount()) {
            return;
        }
        int viewRow = table.convertRowIndexToView(row);
        table.setRowSelectionInterval(viewRow, viewRow);
        table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
    }

    protected Object performAdd(ActionEvent evt) {
        try {
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            Object entity = baseClass.getDeclaredConstructor().newInstance();
            baseList.add(entity);
            selectRow(baseTable, baseList.size() - 1);
            setFormState(FormState.ADD);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Opens a transaction on the selected record: it is merged, read again with a write lock and
     * put back in the list, selected anew. False when no record is selected or it can't be locked.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        if (table.getSelectedRow() == -1) {
            return false;
        }
        int row = table.convertRowIndexToModel(table.getSelectedRow());
        try {
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
            }
            Object entity = entityManager.merge(list.get(row));
            entityManager.refresh(entity, LockModeType.PESSIMISTIC_WRITE);
            replace(table, list, row, entity);
            return true;
        } catch (Exception e) {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            return false;
        }
    }

    // Puts the entity in the list at that row and selects it anew, so that bound fields show it.
    private void replace(JTable table, List list, int row, Object entity) {
        list.set(row, entity);
        table.clearSelection();
        selectRow(table, row);
    }

    protected void performSave(ActionEvent evt) {
        if (!canSave()) {
            return;
        }
        customSave();
        try {
            if (formState == FormState.ADD) {
                baseEntityManager.persist(fetchEntityFromList());
            }
            baseEntityManager.getTransaction().commit();
            setFormState(FormState.NORMAL);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Record not saved: " + e.getMessage());
            performCancel(evt);
        }
    }

    // Drops the change: a new record leaves the list, an edited one is read again.
    protected void performCancel(ActionEvent evt) {
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        baseEntityManager.clear();
        Object entity = fetchEntityFromList();
        if (entity != null && formState == FormState.ADD) {
            baseList.remove(entity);
        } else if (entity != null) {
            Object id = baseEntityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
            replace(baseTable, baseList, baseList.indexOf(entity), baseEntityManager.find(baseClass, id));
        }
        setFormState(FormState.NORMAL);
    }

    protected void performDelete(ActionEvent evt) {
        if (baseTable.getSelectedRow() == -1
                || JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION
                || !performEdit(baseEntityManager, baseTable, baseList)) {
            return;
        }
        if (!canDelete()) {
            baseEntityManager.getTransaction().rollback();
            return;
        }
        try {
            customDelete();
            Object entity = fetchEntityFromList();
            baseEntityManager.remove(entity);
            baseEntityManager.getTransaction().commit();
            baseList.remove(entity);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Record not deleted: " + e.getMessage());
            performCancel(evt);
        }
    }

    protected boolean canSave() {
        return true;
    }

    protected void customSave() {
    }

    protected boolean canDelete() {
        return true;
    }

    protected void customDelete() {
    }

    /**
     * The next free code of a series: the highest code with that prefix plus one, with as many
     * digits, e.g. S-0001 after S-0000.
     */
    protected String generateSeries(String prefix) {
        String id = baseEntityManager.getMetamodel().entity(baseClass).getId(String.class).getName();
        String entityName = baseEntityManager.getMetamodel().entity(baseClass).getName();
        Query query = baseEntityManager.createQuery("SELECT MAX(e." + id + ") FROM " + entityName + " e WHERE e." + id + " LIKE :prefix");
        query.setParameter("prefix", prefix + "%");
        String last = (String) query.getSingleResult();
        if (last == null) {
            return prefix + "0001";
        }
        String number = last.substring(prefix.length());
        return prefix + String.format("%0" + number.length() + "d", Integer.parseInt(number) + 1);
    }
}
