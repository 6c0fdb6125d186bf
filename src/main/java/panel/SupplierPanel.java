/*
 * Builds a form for a Supplier: each addField call adds a label and a component to a six-column
 * grid, plus a read-write binding from that component to a path under the panel's entity property.
 * setEntity fires a property change, which the bindings follow to show the new supplier, and edits
 * in an enabled field are written back to it. Every field starts disabled; the caller enables the
 * components returned by getBaseEditableAlways, which include all of them except the supplier
 * code.
 */
package panel;

import common.Variables;

import entity.Supplier;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * The supplier's fields, bound to the supplier held in the property "entity".
 */
public class SupplierPanel extends JPanel {

    private Supplier entity;
    private final BindingGroup bindingGroup = new BindingGroup();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    public SupplierPanel() {
        initComponents();
    }

    private void initComponents() {
        // With zero rows the grid grows as needed: 19 label and field pairs make 38 components,
        // which fill 6 rows of 6 and leave one pair on a 7th row.
        setLayout(new GridLayout(0, 6, 5, 3));
        JTextField supplierCodeField = new JTextField();
        supplierCodeField.setEnabled(false);
        addField("Supplier Code:", "supplierCode", supplierCodeField, "text");
        // addField listed the code field as editable; removing it here keeps the code out of the
        // list the caller enables.
        baseEditableAlways.remove(supplierCodeField);
        addField("Name:", "supplierName", new JTextField(), "text");
        addField("Address:", "address", new JTextField(), "text");
        addField("Contact Person:", "contactPerson", new JTextField(), "text");
        addField("Phone 1:", "phoneNo1", new JTextField(), "text");
        addField("Phone 2:", "phoneNo2", new JTextField(), "text");
        addField("Phone 3:", "phoneNo3", new JTextField(), "text");
        addField("Phone 4:", "phoneNo4", new JTextField(), "text");
        addField("Cell #:", "cellNo", new JTextField(), "text");
        addField("Email:", "email", new JTextField(), "text");
        addField("Fax #:", "faxNo", new JTextField(), "text");
        addField("TIN #:", "tin", new JTextField(), "text");
        addField("VAT #:", "vatNo", new JTextField(), "text");
        addField("Terms:", "termCode", new JTextField(), "text");
        // The bank list is read once, when the panel is built, and the null at index 0 lets the
        // combo show no bank.
        JComboBox bankCombo = new JComboBox(Variables.getEntityManager().createQuery("SELECT b FROM Bank b ORDER BY b.bankName").getResultList().toArray());
        bankCombo.insertItemAt(null, 0);
        addField("Bank:", "bankCode", bankCombo, "selectedItem");
        addField("Account #:", "accountNo", new JTextField(), "text");
        addField("Account Name:", "accountName", new JTextField(), "text");
        addField("Branch:", "branch", new JTextField(), "text");
        addField("Remarks:", "supplierRemarks", new JTextField(), "text");
        // Runs after every field is added, since bind() acts on the bindings the group holds at
        // that moment.
        bindingGroup.bind();
    }

    private void addField(String label, String property, JComponent field, String fieldProperty) {
        // The EL path goes through this panel's entity property, so replacing the entity through
        // setEntity updates every field at once.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${entity." + property + "}"), field, BeanProperty.create(fieldProperty));
        if (field instanceof JTextField) {
            // Text fields show an empty string for a null value or when no entity is set; the
            // combo gets null instead, which is its blank first entry.
            binding.setSourceNullValue("");
            binding.setSourceUnreadableValue("");
        } else {
            binding.setSourceUnreadableValue(null);
        }
        bindingGroup.addBinding(binding);
        field.setEnabled(false);
        add(new JLabel(label));
        add(field);
        baseEditableAlways.add(field);
    }

    public Supplier getEntity() {
        return entity;
    }

    public void setEntity(Supplier entity) {
        Supplier oldEntity = this.entity;
        this.entity = entity;
        firePropertyChange("entity", oldEntity, entity);
    }

    public Component[] getBaseEditableOnAdd() {
        return new Component[0];
    }

    public Component[] getBaseEditableAlways() {
        return baseEditableAlways.toArray(new Component[0]);
    }
}
