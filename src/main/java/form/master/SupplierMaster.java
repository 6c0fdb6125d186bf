/*
 * Shows supplier records in a table bound to a query of all suppliers except code S-0000, sorted
 * by name, with a detail panel bound to the selected row. The constructor hands the table, list,
 * buttons, filter controls and entity manager to BaseMaster through its setters, and this class
 * overrides its hooks. canSave rejects a duplicate TIN, and customSave assigns a new code and
 * keeps a Customer with the same code in step with the Customer checkbox. customDelete moves
 * dependent records to another supplier picked in a dialog, and rowSelectionChanged sets the
 * checkbox from that Customer's status.
 */
package form.master;

import common.ReportLoader;
import common.Variables;

import entity.Area;
import entity.Bank;
import entity.Customer;
import entity.Itemsupplier;
import entity.Memo;
import entity.Paymentsummary;
import entity.Purchasingsummary;
import entity.Receivingsummary;
import entity.Supplier;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.SupplierDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.SupplierPanel;

public class SupplierMaster extends BaseMaster {

    private JButton addButton;
    private JButton printButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JComboBox filterComboBox;
    private JTextField filterField;
    /**
     * Not bound to the entity: customSave reads its state and rowSelectionChanged sets it, so it
     * only reflects the row selected last.
     */
    private JCheckBox isCustomerField;
    private JScrollPane jScrollPane1;
    private JButton saveButton;
    /**
     * The list passed to the base class and the one the table binding reads, so rows added to or
     * removed from it appear in the table.
     */
    private List<Supplier> supplierList;
    private SupplierPanel supplierPanel;
    private Query supplierQuery;
    private JTable supplierTable;
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because every setter below receives a component or list it
     * creates; calling them earlier would hand null values to the base class.
     */
    public SupplierMaster() {        
        initComponents();          
        
        setBaseFilterCombo(filterComboBox);
        setBaseFilterField(filterField);
        setBaseFilterButton(filterButton);
        setBaseTable(supplierTable);
        setBaseList(supplierList);
        setBaseClass(Supplier.class);
        setBaseEntityManager(entityManager);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseDeleteButton(deleteButton);
        setBaseEditButton(editButton);
        
        // Registers the panel's field groups so the base class can switch them between editable
        // and read-only, one group for adding and one at all times.
        addBaseEditableOnAdd(supplierPanel.getBaseEditableOnAdd());
        addBaseEditableAlways(supplierPanel.getBaseEditableAlways());
    }
    
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The shared entity manager is used for the list query, TIN checks, customer lookups and
        // the reassignment merges, so all of them see the same persistence context.
        entityManager = Variables.getEntityManager();
        // At design time there is no database, so the query is left null and the list below
        // becomes an empty list instead of query results.
        supplierQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode <> 'S-0000' ORDER BY s.supplierName");
        supplierList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(supplierQuery.getResultList());
        addButton = new JButton();
        filterComboBox = new JComboBox<>();
        jScrollPane1 = new JScrollPane();
        supplierTable = new JTable();
        deleteButton = new JButton();
        editButton = new JButton();
        filterButton = new JButton();
        filterField = new JTextField();
        saveButton = new JButton();
        cancelButton = new JButton();
        supplierPanel = new SupplierPanel();
        isCustomerField = new JCheckBox();
        printButton = new JButton();

        setPreferredSize(new Dimension(1000, 600));

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        filterComboBox.setName("filterComboBox"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        supplierTable.setName("supplierTable"); // NOI18N

        // READ strategy: the table shows the observable list and never writes back, and every
        // column is set non-editable, so edits happen only through the detail panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, supplierList, supplierTable, "supplierTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierName}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${address}"));
        columnBinding.setColumnName("Address");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${phoneNo}"));
        columnBinding.setColumnName("Telephone");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The Bank column holds the Bank entity itself, while the next two columns read account
        // number and account name through the same bankCode reference.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode.accountNumber}"));
        columnBinding.setColumnName("Account #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode.accountName}"));
        columnBinding.setColumnName("Account Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(supplierTable);
        // Sets widths for Name (index 1) and Telephone (index 3); the check runs after bind, when
        // the seven bound columns exist.
        if (supplierTable.getColumnModel().getColumnCount() > 0) {
            supplierTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            supplierTable.getColumnModel().getColumn(3).setPreferredWidth(50);
        }

        deleteButton.setMnemonic('D');
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        filterButton.setMnemonic('F');
        filterButton.setText("Filter");
        filterButton.setName("filterButton"); // NOI18N

        filterField.setName("filterField"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        supplierPanel.setName("supplierPanel"); // NOI18N

        // READ_WRITE link from the table's selected element to the panel's entity property; with
        // no selection the source yields null, which clears the panel.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, supplierTable, ELProperty.create("${selectedElement}"), supplierPanel, BeanProperty.create("entity"), "supplierPanelEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        isCustomerField.setText("Customer");
        isCustomerField.setName("isCustomerField"); // NOI18N

        printButton.setMnemonic('A');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        // The only button given a listener here; the others go to the base class through the
        // setters in the constructor.
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Filter row on top, table in the middle taking spare height, then detail panel, Customer
        // checkbox, and a right-aligned row of action buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierPanel, GroupLayout.DEFAULT_SIZE, 974, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 976, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(filterButton))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(printButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)))
                        .addContainerGap())))
            .addGroup(layout.createSequentialGroup()
                .addGap(93, 93, 93)
                .addComponent(isCustomerField)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton)
                    .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(supplierPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(isCustomerField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(cancelButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton))
                .addContainerGap())
        );

        // Binds the group, which includes the panel binding added above, so the panel follows the
        // selection from the start.
        bindingGroup.bind();

        // Sizes the window from the preferred sizes, starting from 1000 by 600.
        pack();
    }

    /**
     * Prints the supplier list report with the logo image passed as the LOGO parameter. Report and
     * image read failures are shown to the user.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        HashMap par = new HashMap();
        try {
            // The logo is read from the system class path and passed as the LOGO report parameter;
            // a read failure arrives as the IOException handled below.
            par.put("LOGO", ImageIO.read(ClassLoader.getSystemResource("report/Millenium.png")));
            
            // Loads the report named SupplierList with the logo parameter and the shared entity
            // manager.
            ReportLoader.loadReport("SupplierList", par, entityManager);            
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex);
        }
    }

    /**
     * Allows saving only when no other supplier has the same TIN. A null or empty TIN skips the
     * check. Example: saving S-0005 with TIN 123 while S-0002 also has 123 finds S-0002, shows
     * "Supplier S-0002 has the same TIN # 123" and returns false. Only the first match is named.
     */
    @Override
    protected boolean canSave() {
        Supplier s = (Supplier) fetchEntityFromList();
        if (s.getTin() != null && !s.getTin().isEmpty()) {
            Query query = entityManager.createQuery("SELECT s FROM Supplier s WHERE s.supplierCode <> :supplier AND s.tin = :tin");
            // A new supplier has no code yet, so an empty string is used and the query compares
            // the TIN against every supplier with a non-empty code.
            query.setParameter("supplier", s.getSupplierCode() == null ? "" : s.getSupplierCode());
            query.setParameter("tin", s.getTin());
            List<Supplier> suppliers = query.getResultList();
            if (!suppliers.isEmpty()) {
                JOptionPane.showMessageDialog(this, "Supplier " + suppliers.get(0).getSupplierCode() + " has the same TIN # " + s.getTin());
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Never blocks deletion; dependent records are dealt with in customDelete instead.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * A supplier with item links, purchasing, receiving or payment summaries, or memos must hand
     * them over before removal. The dialog lists every other supplier; the one picked receives all
     * five kinds of record. If the dialog returns no key, nothing is reassigned.
     */
    @Override
    protected void customDelete() {
        Supplier supplier = (Supplier) fetchEntityFromList();
        if (supplier.getItemsupplierList().size() > 0
                || supplier.getPurchasingsummaryList().size() > 0
                || supplier.getReceivingsummaryList().size() > 0
                || supplier.getPaymentsummaryList().size() > 0
                || supplier.getMemoList().size() > 0) {
            // The filter fragment leaves the supplier being deleted out of the choices, so records
            // cannot be moved back to it.
            SupplierDialog dialog = new SupplierDialog(null, " AND supplier.SupplierCode <> '" + supplier.getSupplierCode() + "' ", entityManager);
            dialog.loadData();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            if (dialog.getPrimaryKey() != null) {
                // Looked up by the key the dialog returned, so the new reference is a managed
                // Supplier from the shared entity manager.
                Supplier newSupplier = entityManager.find(Supplier.class, dialog.getPrimaryKey());
                for (int i = 0; i < supplier.getItemsupplierList().size(); i++) {
                    // merge returns the managed instance, and the new supplier is set on that
                    // instance, so the persistence context tracks the change.
                    Itemsupplier itemsupplier = entityManager.merge(supplier.getItemsupplierList().get(i));
                    itemsupplier.setSupplierCode(newSupplier);
                }
                for (int i = 0; i < supplier.getPurchasingsummaryList().size(); i++) {
                    Purchasingsummary purchasingsummary = entityManager.merge(supplier.getPurchasingsummaryList().get(i));
                    purchasingsummary.setSupplierCode(newSupplier);
                }
                for (int i = 0; i < supplier.getReceivingsummaryList().size(); i++) {
                    Receivingsummary receivingsummary = entityManager.merge(supplier.getReceivingsummaryList().get(i));
                    receivingsummary.setSupplierCode(newSupplier);
                }
                for (int i = 0; i < supplier.getPaymentsummaryList().size(); i++) {
                    Paymentsummary paymentsummary = entityManager.merge(supplier.getPaymentsummaryList().get(i));
                    paymentsummary.setSupplierCode(newSupplier);
                }
                for (int i = 0; i < supplier.getMemoList().size(); i++) {
                    Memo memo = entityManager.merge(supplier.getMemoList().get(i));
                    memo.setSupplierCode(newSupplier);
                }
            }
        }
    }

    /**
     * A new supplier with no code gets one from generateSeries with prefix "S-". A Customer with
     * the same code then follows the checkbox: ticked and no customer creates one with status 'A';
     * unticked and a customer exists sets 'I'; ticked and an 'I' customer sets 'A' again. In every
     * other case the customer is left alone.
     */
    @Override
    protected void customSave() {
        Supplier supplier = (Supplier) fetchEntityFromList();
        if (supplier.getSupplierCode() == null) {
            supplier.setSupplierCode(generateSeries("S-"));
        }
        if (supplier != null && supplier.getSupplierCode() != null) {
            // Customer and supplier share a key, so a supplier and its customer side are matched
            // only by this equal code.
            Customer customer = entityManager.find(Customer.class, supplier.getSupplierCode());
            if (customer == null && isCustomerField.isSelected()) {
                // Contact, tax, term and bank details are copied only when the customer is
                // created; an existing customer is not updated when the supplier changes later.
                customer = new Customer();
                customer.setCustomerCode(supplier.getSupplierCode());
                customer.setCustomerName(supplier.getSupplierName());
                customer.setAddress(supplier.getAddress());
                customer.setContactPerson(supplier.getContactPerson());
                customer.setPhoneNo1(supplier.getPhoneNo1());
                customer.setPhoneNo2(supplier.getPhoneNo2());
                customer.setPhoneNo3(supplier.getPhoneNo3());
                customer.setPhoneNo4(supplier.getPhoneNo4());
                customer.setCellNo(supplier.getCellNo());
                customer.setEmail(supplier.getEmail());
                customer.setFaxNo(supplier.getFaxNo());
                customer.setBusinessCode(supplier.getBusinessCode());
                customer.setTin(supplier.getTin());
                customer.setVatNo(supplier.getVatNo());
                customer.setTermCode(supplier.getTermCode());
                customer.setBankCode(supplier.getBankCode());
                customer.setAccountNo(supplier.getAccountNo());
                customer.setAccountName(supplier.getAccountName());
                customer.setBranch(supplier.getBranch());
                customer.setCustomerRemarks(supplier.getSupplierRemarks());
                customer.setStatus('A');
                entityManager.persist(customer);
            } else if (customer != null && !isCustomerField.isSelected()) {
                // The customer is marked inactive rather than removed, so ticking the box again
                // later reactivates the same record.
                customer = entityManager.merge(customer);
                customer.setStatus('I');
            } else if (customer != null && isCustomerField.isSelected() && customer.getStatus() == 'I') {
                customer = entityManager.merge(customer);
                customer.setStatus('A');
            }

        }
    }

    /**
     * Takes the new entity from the base class and gives it Area "01" by default; if no such Area
     * exists, find returns null and the area stays empty.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Supplier supplier = (Supplier) super.performAdd(evt);
        supplier.setAreaCode(entityManager.find(Area.class, "01"));
        return supplier;
    }

    /**
     * The checkbox is cleared before the base handling, so a supplier without an active customer,
     * or a new one with no code, shows it unticked instead of keeping the last row's state.
     */
    @Override
    protected void rowSelectionChanged() {
        isCustomerField.setSelected(false);
        super.rowSelectionChanged();
        Supplier supplier = (Supplier) fetchEntityFromList();
        if (supplier != null && supplier.getSupplierCode() != null) {
            Customer customer = entityManager.find(Customer.class, supplier.getSupplierCode());
            // Only status 'A' ticks the box; a customer marked 'I' by customSave leaves it
            // unticked.
            if (customer != null && customer.getStatus() == 'A') {
                isCustomerField.setSelected(true);
            }
        }
    }

}
