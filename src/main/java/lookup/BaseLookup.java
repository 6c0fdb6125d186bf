/*
 * Lookup field panel: the button picks a dialog class and entity class from the lookup type,
 * places the dialog under the button, loads and shows it, then loads the chosen primary key
 * through the same entity manager into setEntity, which updates the text and fires the change that
 * bindings listen to. Closing without a key leaves the current entity as it was.
 */
package lookup;

import entity.Item;
import entity.Purchasing;
import entity.Site;
import entity.Supplier;

import java.awt.Point;

import javax.persistence.EntityManager;

/**
 * Field that shows an entity's toString() with a "..." button opening the lookup dialog of its
 * LookupType. The picked row's entity becomes the bound property "entity". User has no dialog,
 * so forms keep such fields disabled.
 */
public class BaseLookup extends javax.swing.JPanel {

    public enum LookupType {

        Site, Supplier, Purchasing, Item, User
    }

    private LookupType lookupType;
    /**
     * Passed unchanged to each dialog's constructor; may stay null.
     */
    private String filter;
    private Object entity;
    /**
     * Set on the first lookup from the shared one in common.Variables and reused afterwards, so
     * found entities belong to it.
     */
    private EntityManager entityManager;

    public BaseLookup() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        entityField = new javax.swing.JTextField();
        lookupButton = new javax.swing.JButton();

        // Read-only: the value changes only through the dialog or setEntity.
        entityField.setEditable(false);

        lookupButton.setText("...");
        lookupButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
        lookupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lookupButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(entityField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lookupButton))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addComponent(entityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(lookupButton)
        );
    }// </editor-fold>

    private void lookupButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null type would make the switch below throw, so both it and User return here.
        if (lookupType == null || lookupType == LookupType.User) {
            return;
        }
        if (entityManager == null) {
            entityManager = common.Variables.getEntityManager();
        }
        LookupDialog dialog;
        Class<?> entityClass;
        switch (lookupType) {
            case Site:
                dialog = new SiteDialog(null, filter, entityManager);
                entityClass = Site.class;
                break;
            case Supplier:
                dialog = new SupplierDialog(null, filter, entityManager);
                entityClass = Supplier.class;
                break;
            case Purchasing:
                dialog = new PurchasingDialog(null, null, filter, entityManager);
                entityClass = Purchasing.class;
                break;
            // Only Item reaches here, since null and User returned above.
            default:
                dialog = new ItemDialog(null, filter, entityManager);
                entityClass = Item.class;
                break;
        }
        // Aligns the dialog's right edge with the button's and puts it just below: a button at
        // x=500, 30 wide, and a 400-wide dialog give x=130.
        Point p = lookupButton.getLocationOnScreen();
        p.move(p.x - dialog.getWidth() + lookupButton.getWidth(), p.y + lookupButton.getHeight());
        dialog.setLocation(p);
        dialog.loadData();
        dialog.setVisible(true);
        if (dialog.getPrimaryKey() != null) {
            // find returns null for a key with no row, which clears the field.
            setEntity(entityManager.find(entityClass, dialog.getPrimaryKey()));
        }
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    /**
     * Condition handed as given to the lookup dialog, e.g. " AND supplier.SupplierCode <> 'S-0000' ".
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        entityField.setText(entity == null ? "" : entity.toString());
        // Caret at the start, so a long name shows its beginning.
        entityField.setCaretPosition(0);
        // Fires only when old and new values differ by equals.
        firePropertyChange("entity", oldEntity, entity);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // JPanel does not pass the flag to its children, so the button is switched here; the
        // read-only text field keeps its own state.
        super.setEnabled(enabled);
        lookupButton.setEnabled(enabled);
    }

    // Variables declaration - do not modify
    private javax.swing.JTextField entityField;
    private javax.swing.JButton lookupButton;
    // End of variables declaration
}
