/*
 * Runs a Swing form for entering, approving, printing and cancelling stock-in documents. The left
 * side lists Receivingsummary headers that performFilter loads into receivingsummaryList. The
 * right side shows fields bound to the selected header and a detail table bound to receivingList,
 * which holds that header's Receiving lines. When a header is selected, rowSelectionChanged
 * rebuilds receivingList and updateButtonState sets which buttons and columns are usable from the
 * form state, the header status and the user's rights. The add handlers link each new line to the
 * header and fire numberOfItems. The approve, delete and error paths commit, roll back or restart
 * the one entityManager transaction that this class shares with its base class.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import control.ExcelAdapter;

import editor.DoubleEditor;
import editor.IntegerEditor;
import editor.PercentageEditor;

import entity.BaseEntity;
import entity.Customer;
import entity.Item;
import entity.Itemsupplier;
import entity.Purchasing;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Transactiontype;
import entity.Unitofmeasure;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lookup.BaseLookup;
import lookup.CustomerDialog;
import lookup.ItemDialog;
import lookup.ItemSupplierDialog;
import lookup.PurchasingDialog;
import lookup.SiteDialog;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Stock In Entry
 */
public class ReceivingEntry extends BaseTransaction {
    /**
     * Set once by the constructor and read in five places: the constructor (which fields stay
     * visible), addItemButtonActionPerformed (item filter), performFilter and performAdd
     * (transaction type code), and customSave (item cost update). Every check compares against
     * Receiving or Voucher only, so Expenses always takes the non-Receiving branch and is filtered
     * and created with the 'Voucher' type.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addItemButton;
    private JButton addOtherItemButton;
    private JButton addPOButton;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JTextField billOfLadingField;
    private JButton cancelButton;
    private JButton changeSiteButton;
    private JTextField checkByField;
    private JDateChooser createdDateField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Obtained from Variables.getEntityManager in initComponents and given to the base class, so
     * every find, merge, remove, query and transaction on this form goes through this one
     * persistence context. Entities read through it keep one object per row, which updateUnits
     * depends on when it compares units with !=.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemFilter;
    private JLabel itemPurchasingLabel;
    private JLabel itemLabel;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JTextArea jTextArea1;
    private JFormattedTextField numberOfItemsField;
    /**
     * Cell editor for the Unit column (model index 6). Its items are replaced by updateUnits each
     * time the detail selection settles, so the choices always belong to the item on the selected
     * line.
     */
    private JComboBox orderUnitCombo;
    private BaseLookup preparedByField;
    private JButton pricesButton;
    private JButton printButton;
    private BaseLookup purchasingFilter;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Observable list that drives receivingTable through its READ_WRITE table binding. It is a
     * working copy of the selected header's lines with memo lines removed, so it can hold fewer
     * entries than the header's own list. Handlers turn view rows into indexes here with
     * convertRowIndexToModel.
     */
    private List<Receiving> receivingList;
    private JTextField receivingNoField;
    /**
     * Used once, only to seed receivingList with an empty result; it is not used again.
     */
    private Query receivingQuery;
    private JTable receivingTable;
    /**
     * Observable list bound to summaryTable and handed to the base class as its base list.
     * performFilter clears and refills it. The error handlers in pricesButtonActionPerformed and
     * addOtherItemButtonActionPerformed replace entries in it with merged copies.
     */
    private List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as a query that returns no rows. performFilter replaces it with a new query built
     * from the filter fields each time it runs.
     */
    private Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private JButton setCustomerButton;
    private JDateChooser shipDateField;
    private JButton showListButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JFormattedTextField totalAmountField;
    private JTextField vesselField;
    private JTextField voyageNoField;
    private JCheckBox withVatField;
    /**
     * Collects every binding made in initComponents and is passed to the base class with
     * setBaseBindingGroup, so the base class can work on all field-to-selection bindings at once.
     */
    private BindingGroup bindingGroup;

    /**
     * Chooses the form's behaviour. Receiving hides the shipping and payment fields and creates
     * and filters 'RR' documents. Any other value keeps those fields and uses the 'Voucher' type.
     */
    public enum FormFunction{Receiving, Voucher, Expenses};
    
    
    /**
     * The steps must run in this order. Components only exist after initComponents, the base
     * setters need those components, and the list-toggle call and the selection listener come
     * after the tables are built.
     */
    public ReceivingEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        // Only users whose group code text is exactly "Administrator Group" get siteCodeField
        // registered with addBaseEditableAlways. The matching test at the end of the constructor
        // disables the field for everyone else.
        if(LoginInfo.getUser().getGroupCode().toString().equals("Administrator Group"))
            addBaseEditableAlways(siteCodeField); 
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(documentDateField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(withVatField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(setCustomerButton);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(shipDateField);
        addBaseEditableAlways(vesselField);
        addBaseEditableAlways(voyageNoField);
        addBaseEditableAlways(billOfLadingField);
        addBaseEditableAlways(changeSiteButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addPOButton);
        addBaseEditableAlways(addOtherItemButton);
        addBaseEditableAlways(checkByField);
        addBaseEditableAlways(receivingNoField);
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        // On the Receiving form the shipping fields (ship date, vessel, voyage, bill of lading),
        // their labels, the payment text area with its label and scroll pane, and the Prices
        // button are hidden, leaving only the stock-in fields.
        if (formFunction == FormFunction.Receiving) {
            // Removes view column 13. In the binding order in initComponents that is "Bin #" (0
            // Site, 1 SiteName, 2 PO #, 3 Description, 4 Order Quantity, 5 Received, 6 Unit, 7
            // Returned, 8 Price, 9-11 Discount1-3, 12 Amount, 13 Bin #, 14 seq). The editors were
            // attached by index before this removal, so they stay with their own columns. After
            // it, seq moves to view index 13.
            receivingTable.getColumnModel().removeColumn(receivingTable.getColumnModel().getColumn(13));
            shipDateField.setVisible(false);
            vesselField.setVisible(false);
            voyageNoField.setVisible(false);
            billOfLadingField.setVisible(false);    
            jTextArea1.setVisible(false);
            jScrollPane3.setVisible(false);
            jLabel25.setVisible(false);
            jLabel26.setVisible(false);
            jLabel27.setVisible(false);
            jLabel28.setVisible(false);
            jLabel14.setVisible(false);
            pricesButton.setVisible(false);          
        }
        
        new ExcelAdapter(receivingTable);
        
        // The Set Customer button is hidden for every form function. Add Others is hidden further
        // down the same way, so neither handler can be reached from the screen as built here.
        setCustomerButton.setVisible(false);
        
        // jPanel3 starts visible, so this first toggle hides the header list, moves the divider to
        // 0 and sets the button text to "Show List". The form therefore opens with only the detail
        // side shown. The event argument is not read, so passing null is allowed.
        showListButtonActionPerformed(null);
        
        // Runs updateUnits only after a selection change has settled (getValueIsAdjusting is
        // false). Without that check, dragging across rows would rebuild the unit combo and run
        // its query for every intermediate step.
        ListSelectionListener listener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    updateUnits();
            }
        };
        receivingTable.getSelectionModel().addListSelectionListener(listener);
        
        addOtherItemButton.setVisible(false);
        
        // Non-administrators get the site lookup disabled after all other setup. This pairs with
        // the conditional registration at the top of the constructor.
        if (!LoginInfo.getUser().getGroupCode().toString().equals("Administrator Group")) {
            siteCodeField.setEnabled(false);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The form uses the shared entity manager from Variables rather than creating its own.
        // Entities loaded by other code through that manager are the same objects seen here.
        entityManager = Variables.getEntityManager();
        // The WHERE 0 = 1 queries return no rows, so both observable lists start empty but real
        // and bindable. At design time (Beans.isDesignTime) the queries are skipped and immutable
        // empty lists are used instead.
        receivingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        receivingsummaryList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = Beans.isDesignTime() ? Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        orderUnitCombo = new javax.swing.JComboBox();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        itemPurchasingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        purchasingFilter = new lookup.BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        itemFilter = new lookup.BaseLookup();
        itemLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        addItemButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        addPOButton = new javax.swing.JButton();
        setCustomerButton = new javax.swing.JButton();
        pricesButton = new javax.swing.JButton();
        showListButton = new javax.swing.JButton();
        addOtherItemButton = new javax.swing.JButton();
        changeSiteButton = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        supplierCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        receiptNoField = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        checkByField = new javax.swing.JTextField();
        withVatField = new javax.swing.JCheckBox();
        shipDateField = new com.toedter.calendar.JDateChooser();
        vesselField = new javax.swing.JTextField();
        voyageNoField = new javax.swing.JTextField();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        jLabel1 = new javax.swing.JLabel();
        billOfLadingField = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        preparedByField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        totalAmountField = new javax.swing.JFormattedTextField();
        createdDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        orderUnitCombo.setName("orderUnitCombo"); // NOI18N

        setPreferredSize(new java.awt.Dimension(1200, 600));

        // This 500-pixel divider position is only a starting value. The constructor's call to
        // showListButtonActionPerformed changes it to 0, and later toggles use 400 or 0.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        itemPurchasingLabel.setText("PO#:");
        itemPurchasingLabel.setName("itemPurchasingLabel"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The lookup type tells each BaseLookup which kind of entity it picks. The supplier,
        // purchasing and item filters return entities that performFilter passes directly as JPQL
        // parameters.
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        purchasingFilter.setFilter(null);
        purchasingFilter.setLookupType(BaseLookup.LookupType.Purchasing);
        purchasingFilter.setName("purchasingFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19"); // NOI18N

        itemFilter.setFilter(null);
        itemFilter.setLookupType(BaseLookup.LookupType.Item);
        itemFilter.setName("itemFilter"); // NOI18N

        itemLabel.setText("Item:");
        itemLabel.setName("itemLabel"); // NOI18N

        // The filter panel places labels (PO#, Search, Item, Supplier) in a right-aligned column,
        // with the lookups and document-number field beside them. The date range and the Load
        // button sit in a third column, and the supplier lookup spans the full width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(itemPurchasingLabel)
                    .addComponent(jLabel17)
                    .addComponent(itemLabel)
                    .addComponent(jLabel16))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(documentNoFilter)
                            .addComponent(purchasingFilter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(purchasingFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemPurchasingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(itemLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemFilter, GroupLayout.PREFERRED_SIZE, 27, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(filterButton)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)))
        );

        // linkSize gives each label the same height as its field, so the text stays level with the
        // field even though the vertical groups use different alignments.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, supplierCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The header table gets a row sorter, so its view order can differ from
        // receivingsummaryList order. Code that reads the selected header relies on
        // fetchEntityFromList rather than using view indexes directly.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Binds summaryTable read-write to receivingsummaryList with five read-only columns: RR
        // No, Invoice #, Supplier, Date (actualReceivedDate) and Amount (originalAmount). Adding
        // to or clearing the list updates the table without further calls.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("RR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receiptNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${originalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Indexes 3 and 4 are the Date and Amount columns. They get the base class's date and
        // amount renderers, and Date gets a narrow preferred width.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        receivingTable.setName("receivingTable"); // NOI18N
        // SINGLE_INTERVAL_SELECTION allows a run of adjacent rows to be selected.
        // deleteDetailButtonActionPerformed and setCustomerButtonActionPerformed both loop over
        // getSelectedRows and so can act on several lines at once.
        receivingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Every detail column is bound non-editable except seq. Whether Received, Unit, Price, the
        // discounts and Bin # can be edited is decided later by name through enableColumn in
        // updateButtonState. Site and SiteName are both bound so that Site can be hidden while the
        // name stays visible.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingSite}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(entity.Site.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingSite.siteName}"));
        columnBinding.setColumnName("SiteName");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${purchasingID.purchasingNo}"));
        columnBinding.setColumnName("PO #");
        columnBinding.setColumnClass(entity.Purchasingsummary.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${issuedQuantity}"));
        columnBinding.setColumnName("Order Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingUnit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(entity.Unitofmeasure.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${returnQuantity}"));
        columnBinding.setColumnName("Returned");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage1}"));
        columnBinding.setColumnName("Discount1");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage2}"));
        columnBinding.setColumnName("Discount2");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${percentage3}"));
        columnBinding.setColumnName("Discount3");
        columnBinding.setColumnClass(Float.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${binNo}"));
        columnBinding.setColumnName("Bin #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("seq");
        columnBinding.setColumnClass(Integer.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Editors and renderers are attached by model-order index. For example, 5 Received uses a
        // whole-number DoubleEditor, 6 Unit uses the orderUnitCombo, 8 Price uses two decimals and
        // the amount renderer, 9 to 11 are the percentage discounts, 12 Amount is render-only and
        // 14 seq uses an IntegerEditor. Adding or reordering bound columns shifts these indexes.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(orderUnitCombo));
            receivingTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(9).setCellEditor(new PercentageEditor("#,##"));
            receivingTable.getColumnModel().getColumn(9).setCellRenderer(percentageRenderer);
            receivingTable.getColumnModel().getColumn(10).setCellEditor(new PercentageEditor("#,##"));
            receivingTable.getColumnModel().getColumn(10).setCellRenderer(percentageRenderer);
            receivingTable.getColumnModel().getColumn(11).setCellEditor(new PercentageEditor("#,##"));
            receivingTable.getColumnModel().getColumn(11).setCellRenderer(percentageRenderer);
            receivingTable.getColumnModel().getColumn(12).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(14).setCellEditor(new IntegerEditor("#"));
        }

        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addPOButton.setText("Add PO");
        addPOButton.setName("addPOButton"); // NOI18N
        addPOButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPOButtonActionPerformed(evt);
            }
        });

        setCustomerButton.setText("Set Customer");
        setCustomerButton.setName("setCustomerButton"); // NOI18N
        setCustomerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCustomerButtonActionPerformed(evt);
            }
        });

        pricesButton.setMnemonic('t');
        pricesButton.setText("Prices");
        pricesButton.setName("pricesButton"); // NOI18N
        pricesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pricesButtonActionPerformed(evt);
            }
        });

        showListButton.setText("Show List");
        showListButton.setName("showListButton"); // NOI18N
        showListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showListButtonActionPerformed(evt);
            }
        });

        addOtherItemButton.setMnemonic('t');
        addOtherItemButton.setText("Add Others");
        addOtherItemButton.setName("addOtherItemButton"); // NOI18N
        addOtherItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOtherItemButtonActionPerformed(evt);
            }
        });

        changeSiteButton.setMnemonic('t');
        changeSiteButton.setText("Change Site");
        changeSiteButton.setName("changeSiteButton"); // NOI18N
        changeSiteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeSiteButtonActionPerformed(evt);
            }
        });

        jPanel4.setName("jPanel4"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        // Each header field from here on follows the same pattern. It is bound READ_WRITE to
        // summaryTable's selectedElement property, so it shows and writes back the selected
        // header. Entity lookups and dates use null for missing or unreadable values so they clear
        // when nothing is selected.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2"); // NOI18N

        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField"); // NOI18N
        // Text fields use an empty string as the source-null and unreadable value. When no header
        // is selected, or the property is null, the field shows blank text instead of keeping the
        // previous header's value.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel15.setText("Check by:");
        jLabel15.setName("jLabel15"); // NOI18N

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Invoice #:");
        jLabel6.setName("jLabel6"); // NOI18N

        checkByField.setEnabled(false);
        checkByField.setName("checkByField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.checkedBy}"), checkByField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        withVatField.setText("with VAT");
        withVatField.setEnabled(false);
        withVatField.setName("withVatField"); // NOI18N
        // The VAT checkbox falls back to unchecked (false) when there is no selection or the value
        // is null, because a checkbox cannot show a null state.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.withVat}"), withVatField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "withVatFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);
        withVatField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                withVatFieldActionPerformed(evt);
            }
        });

        shipDateField.setDateFormatString(dateFormat);
        shipDateField.setEnabled(false);
        shipDateField.setName("shipDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.shipDate}"), shipDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "shipDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        vesselField.setEnabled(false);
        vesselField.setName("vesselField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.vessel}"), vesselField, org.jdesktop.beansbinding.BeanProperty.create("text"), "vesselFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        voyageNoField.setEnabled(false);
        voyageNoField.setName("voyageNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.voyageNo}"), voyageNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "voyageNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N
        // The receiving number is labelled "Voucher No.:" on screen. customSave checks this
        // property for null before it updates item costs on the Receiving form.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        receivingNoField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                receivingNoFieldActionPerformed(evt);
            }
        });

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Voucher No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        billOfLadingField.setEnabled(false);
        billOfLadingField.setName("billOfLadingField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.billOfLading}"), billOfLadingField, org.jdesktop.beansbinding.BeanProperty.create("text"), "billOfLadingFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        billOfLadingField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                billOfLadingFieldActionPerformed(evt);
            }
        });

        jLabel28.setText("Bill of Lading:");
        jLabel28.setName("jLabel28"); // NOI18N

        jLabel27.setText("Voyage No.:");
        jLabel27.setName("jLabel27"); // NOI18N

        jLabel26.setText("Vessel:");
        jLabel26.setName("jLabel26"); // NOI18N

        jLabel25.setText("Ship Date:");
        jLabel25.setName("jLabel25"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Remarks:");
        jLabel3.setName("jLabel3"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel25, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel26, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checkByField)
                    .addComponent(remarksField, GroupLayout.Alignment.TRAILING)
                    .addComponent(supplierCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                    .addComponent(shipDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(vesselField, GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(receiptNoField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(documentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(voyageNoField)
                    .addComponent(billOfLadingField, GroupLayout.Alignment.TRAILING)
                    .addComponent(receivingNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(withVatField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(receivingNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addGap(6, 6, 6)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(documentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(receiptNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel6)
                        .addComponent(jLabel12)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(shipDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26)
                    .addComponent(vesselField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(voyageNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27))
                .addGap(5, 5, 5)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(billOfLadingField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(checkByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabel15)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(withVatField)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel12, jLabel2, supplierCodeField});

        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel1, receivingNoField});

        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel6, receiptNoField});

        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, remarksField});

        jPanel4Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel25, shipDateField});

        jPanel5.setName("jPanel5"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N
        // This is the only READ (one-way) binding. The field follows numberOfItems, which the add
        // and delete handlers fire with firePropertyChange, and the field never writes back to the
        // header.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Total Amount:");
        jLabel8.setName("jLabel8"); // NOI18N

        jLabel9.setText("No. of Items:");
        jLabel9.setName("jLabel9"); // NOI18N

        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N
        // The total uses a #,##0.00 formatter and shows originalAmount, the same value as the
        // Amount column in the header list. For example, 12345.5 displays as 12,345.50.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.originalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        createdDateField.setDateFormatString(dateFormat);
        createdDateField.setEnabled(false);
        createdDateField.setName("createdDateField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.createdDate}"), createdDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "createdDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        jLabel10.setText("Transaction Date:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Payment:");
        jLabel14.setName("jLabel14"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jTextArea1.setEnabled(false);
        jTextArea1.setName("jTextArea1"); // NOI18N
        // The payment details area is bound to paymentDetails. On the Receiving form the
        // constructor hides it together with its scroll pane and the Payment label.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDetails}"), jTextArea1, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(jTextArea1);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel9)
                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(receivedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numberOfItemsField, GroupLayout.Alignment.TRAILING)
                    .addComponent(createdDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(preparedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(totalAmountField, GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.TRAILING)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(createdDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10)))
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(receivedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(approvedDateField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9)))
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel5});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel13, preparedByField});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel4, siteCodeField});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, receivedDateField});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel9, numberOfItemsField});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel8, totalAmountField});

        jPanel5Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {createdDateField, jLabel10});

        // The right panel stacks the two header field panels side by side on top, then the header
        // action buttons, then the detail table, then the detail action buttons. The detail table
        // is the only part that grows vertically beyond its minimum.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(showListButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(approveButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(setCustomerButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(changeSiteButton)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 104, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(pricesButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addOtherItemButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addItemButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(addPOButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteDetailButton))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(addButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(printButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)
                                .addGap(49, 49, 49))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane2)
                        .addGap(4, 4, 4)))
                .addGap(6, 6, 6))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(showListButton))
                .addGap(9, 9, 9)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(deleteDetailButton)
                            .addComponent(addItemButton)
                            .addComponent(addPOButton)
                            .addComponent(setCustomerButton)
                            .addComponent(pricesButton)
                            .addComponent(addOtherItemButton))
                        .addGap(6, 6, 6))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(changeSiteButton)
                        .addContainerGap())))
        );

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Activates the field bindings collected above. From then on, selecting a row in
        // summaryTable fills the header fields, and edits in enabled fields write back to the
        // selected Receivingsummary.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Prints one report for each distinct site among the selected header's lines. Each is called
     * with the header's receivingNo and a fixed site name chosen from the site code. Only codes
     * "01" to "06" are recognised; lines at any other site do not produce a report.
     * fetchEntityFromList runs before the try, so only errors raised while looping and printing
     * reach the message dialog.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        // Each flag records whether at least one line belongs to that site. A site with ten lines
        // still sets its flag to 1 only once, so it is printed once.
        int site01 = 0, site02 = 0, site03 = 0, site04 = 0, site05 = 0, site06 = 0;
        try{
            for(int k = 0; k < receivingsummary.getReceivingList().size(); k++){
                Receiving r = receivingsummary.getReceivingList().get(k);
                switch (r.getReceivingSite().getSiteCode()) {
                    case "01": site01 = 1; break;
                    case "02": site02 = 1; break;
                    case "03": site03 = 1; break;
                    case "04": site04 = 1; break;
                    case "05": site05 = 1; break;
                    case "06": site06 = 1; break;
                }
            }

            // count is the number of distinct recognised sites. For example, lines at sites "02",
            // "02" and "05" give count 2.
            int count = site01+ site02+ site03+ site04+ site05+ site06;

            // On the first pass every set flag prints its report and is cleared to 0, so any
            // further passes print nothing. Reports therefore always appear in site-code order 01
            // to 06, whatever the order of the lines. With sites 02 and 05, pass one prints both
            // and pass two does nothing.
            for(int k = 0; k < count; k++){
                if (site01 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "TABUNOK", entityManager);
                    site01 = 0;
                }
                if (site02 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "LAWAAN", entityManager);
                    site02 = 0;
                }
                if (site03 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "OPAO", entityManager);
                    site03 = 0;
                }
                if (site04 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "RECLA", entityManager);
                    site04 = 0;
                }
                if (site05 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "MACTAN", entityManager);
                    site05 = 0;
                }
                if (site06 == 1){
                    ReportLoader.showReceivingReport(receivingsummary.getReceivingNo(), "LILOAN", entityManager);
                    site06 = 0;
                }
            }

        }catch(Exception e){
            JOptionPane.showMessageDialog(this, e.getMessage());
        }                
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Approves the selected header in its own transaction. performEdit from the base class has to
     * return true first. Both branches then end the entityManager transaction with commit or
     * rollback, so a true result is expected to leave one open.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if(performEdit(entityManager, summaryTable, receivingsummaryList)){
            Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
            // Status 'N' is the only state that can be approved. Any other status, including 'A'
            // and the 'C' set by performDelete, shows the already-approved message and rolls back
            // instead.
            if(receivingsummary.getStatus() == 'N'){
                receivingsummary.setStatus('A');
                // merge returns the managed copy of the logged-in user, so approvedBy refers to an
                // entity of this persistence context rather than the object held by LoginInfo.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());       
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the detail list and button states after the commit or rollback. After
            // approval, updateButtonState then disables Approve and applies the "Edit Approved"
            // right to the Edit button.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Deletes the selected detail lines while at least two lines remain in the table. The selected
     * Receiving objects are collected first because removing from receivingList shifts the model
     * indexes that later selected rows would convert to.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        List<Receiving> list = new ArrayList<Receiving>();
        for(int i = 0; i < receivingTable.getSelectedRows().length; i++){
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }
        for(int i = 0; i < list.size(); i++){
            // The row count is checked again for each line, so a multi-row delete stops at the
            // last remaining line. For example, with 3 lines all selected, the first two are
            // removed and the third shows the message.
            if(receivingTable.getRowCount() <= 1){
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Receiving receiving = list.get(i);
                // A line taken from a purchase order is detached from that PO's receiving list
                // first. recomputeReceivedQuantity then reflects the removal, which frees that PO
                // balance for canSave's over-receiving check.
                if(receiving.getPurchasingID() != null){
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                receivingList.remove(receiving);
                // The line is removed in three places: the table's list, the persistence context
                // (so the row is deleted when the transaction commits) and, below, the header's
                // own receiving list.
                entityManager.remove(receiving);
                Receivingsummary receivingSummary = (Receivingsummary)fetchEntityFromList();
                // The count is read before the header list changes so the property event carries
                // the old and new values (for example 4 then 3). That lets the one-way
                // numberOfItems binding refresh.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingSummary.getNumberOfItems());
                receivingSummary.update();
                // Selects the last remaining row and puts focus on column 3 (Description), so
                // keyboard editing can continue without clicking.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Adds one detail line per item picked in ItemDialog. Each line is linked to the selected
     * header, its unit is set to the item's buy unit, and its price and discount are filled from
     * the newest supplier price when one exists. The lines are appended to receivingList with
     * increasing seq.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addItemButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        
        // Only the Voucher form passes an extra SQL condition (Inventory IN (0, 1)) to the item
        // dialog. The Receiving and Expenses forms pass null and see the dialog's default list.
        String filter = null;
        if (formFunction == FormFunction.Voucher)
            filter = " AND Inventory IN (0, 1) ";
        
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        // Places the dialog so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button. For a button at (900, 600) that is 80 wide, a 500 by 300
        // dialog goes to (480, 295). The other picker handlers use the same calculation.
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // getPrimaryKeyList is read straight after setVisible returns. An empty list (nothing
        // picked or the dialog closed) simply adds no lines.
        for(int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++){
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            // refresh reloads the item from the database, so its buy unit and cost are current
            // rather than whatever this long-lived persistence context last cached.
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            receiving.setReceivingUnit(item.getBuyUnit());
            // Supplier prices are sorted newest priceDate first, so element 0 is the latest price
            // for this item and the header's supplier. With prices dated in two different months,
            // the later month's price and discount are used.
            Query query = entityManager.createQuery("SELECT i FROM Itemsupplier i WHERE i.itemCode = :item AND i.supplierCode = :supplier ORDER BY i.priceDate DESC");
            query.setParameter("item", item);
            query.setParameter("supplier", receivingsummary.getSupplierCode());
            List<Itemsupplier> list = query.getResultList();
            if(!list.isEmpty()){
                receiving.setPrice(list.get(0).getPrice());
                receiving.setDiscount(list.get(0).getDiscount());
            } else {
                // With no supplier price on file, the price is the item's cost and the discount
                // comes from the latest earlier receiving of the item (highest receivingID). If
                // there is none, price and discount stay unset.
                query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item ORDER BY r.receivingID DESC");
                query.setParameter("item", item);
                List<Receiving> rlist = query.getResultList();
                if(!rlist.isEmpty()){
                    receiving.setPrice(rlist.get(0).getPrice());
                    receiving.setPrice(item.getCost());
                    receiving.setDiscount(rlist.get(0).getDiscount());
                }
            }
            // seq is one more than the current line count, taken before the add. With 3 lines on
            // screen the new line gets 4. Deleting lines does not renumber seq, so gaps can
            // remain.
            receiving.setSeq(receivingList.size() + 1);
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            // The new line becomes the selected row, which also fires the selection listener and
            // loads its units into the Unit editor. Focus goes to column 3 (Description).
            receivingTable.setColumnSelectionInterval(3, 3);
        }
    }//GEN-LAST:event_addItemButtonActionPerformed

    /**
     * Adds one detail line per purchase-order line picked from PurchasingDialog, which is opened
     * for the header's supplier code. A supplier and a site must already be set on the header;
     * otherwise a message is shown and nothing is added.
     */
    private void addPOButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addPOButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();

        if(receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No supplier selected.");
        } else if(receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            String supplier = receivingsummary.getSupplierCode().getSupplierCode();
            PurchasingDialog purchasingDialog = new PurchasingDialog(null, supplier, null, getBaseEntityManager());
            Point p = addPOButton.getLocationOnScreen();
            p.move(p.x - purchasingDialog.getWidth() + addItemButton.getWidth(), p.y - purchasingDialog.getHeight() - 5);
            purchasingDialog.setLocation(p);
            purchasingDialog.loadData();
            purchasingDialog.setVisible(true);

            for(int k = 0; k < purchasingDialog.getPrimaryKeyList().size(); k++){
                // Finding with PESSIMISTIC_READ locks the PO row in the database. JPA requires an
                // active transaction for a lock mode other than NONE, so this only works while the
                // form has a transaction open, for example during add or edit.
                Purchasing purchasing = entityManager.find(Purchasing.class, purchasingDialog.getPrimaryKeyList().get(k), LockModeType.PESSIMISTIC_READ);
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                // Item, unit, customer, price and discount are copied from the PO line. Both
                // receivedQuantity and issuedQuantity start at the full order quantity. For
                // example, a PO for 50 gives a line showing Order Quantity 50 and Received 50,
                // which the user then lowers for a partial delivery.
                receiving.setItemCode(purchasing.getItemCode());
                receiving.setPurchasingID(purchasing);
                receiving.setReceivingUnit(purchasing.getReceiveUnit());
                receiving.setCustomerCode(purchasing.getCustomerCode());
                receiving.setReceivedQuantity(purchasing.getOrderQuantity());
                receiving.setPrice(purchasing.getPrice());
                receiving.setDiscount(purchasing.getDiscount());
                receiving.setIssuedQuantity(purchasing.getOrderQuantity());
                receiving.setSeq(receivingList.size() + 1);
                // The line is also added to the PO's receiving list, so canSave's
                // recomputeReceivedQuantity counts it against that PO's order before the save is
                // allowed.
                purchasing.getReceivingList().add(receiving);
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(3, 3);
            }
        }
    }//GEN-LAST:event_addPOButtonActionPerformed

    /**
     * Sets the customer on every selected detail line from CustomerDialog.
     */
    private void setCustomerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setCustomerButtonActionPerformed
        CustomerDialog customerDialog = new CustomerDialog(null, null, entityManager);
        Point p = setCustomerButton.getLocationOnScreen();
        p.move(p.x - customerDialog.getWidth() + setCustomerButton.getWidth(), p.y - customerDialog.getHeight() - 5);
        customerDialog.setLocation(p);
        customerDialog.loadData();
        customerDialog.setVisible(true);
        Customer customer = null;
        // When the dialog returns no key, customer stays null and the loop below clears the
        // customer on the selected lines instead of leaving them unchanged.
        if(customerDialog.getPrimaryKey() != null)
            customer = entityManager.find(Customer.class, customerDialog.getPrimaryKey());
        for(int i = 0; i < receivingTable.getSelectedRowCount(); i++){
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i]));
            receiving.setCustomerCode(customer);
        }
    }//GEN-LAST:event_setCustomerButtonActionPerformed

    /**
     * Opens ItemSupplierDialog for the selected line's item and the header's supplier at the
     * header's site. The chosen supplier price and discount are copied onto that line. If several
     * entries are picked, each one overwrites the last, so the final pick wins.
     */
    private void pricesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pricesButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        // Only the lead selected row is used here, even when several lines are selected.
        Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
        StringBuilder filter = new StringBuilder();
        // Single quotes are doubled before the values are placed inside SQL literals. An item code
        // O'K becomes 'O''K', so the quote cannot end the literal early. The supplier code gets
        // the same treatment through replaceAll.
        filter.append(" AND item.ItemCode = '").append(String.valueOf(receiving.getItemCode().getItemCode()).replace("'", "''")).append("' ");
        filter.append(" AND SupplierCode = '").append(receivingsummary.getSupplierCode().getSupplierCode().replaceAll("'", "''")).append("' ");
        ItemSupplierDialog itemSupplierDialog = new ItemSupplierDialog(null, receivingsummary.getSiteCode().getSiteCode(), filter.toString(), getBaseEntityManager());
        Point p = pricesButton.getLocationOnScreen();
        p.move(p.x - itemSupplierDialog.getWidth() + pricesButton.getWidth(), p.y - itemSupplierDialog.getHeight() - 5);
        itemSupplierDialog.setLocation(p);
        itemSupplierDialog.loadData();
        itemSupplierDialog.setVisible(true);
        for(int k = 0; k < itemSupplierDialog.getPrimaryKeyList().size(); k++){
            try{
                Itemsupplier itemsupplier = entityManager.find(Itemsupplier.class, itemSupplierDialog.getPrimaryKeyList().get(k));
                receiving.setDiscount(itemsupplier.getDiscount());
                receiving.setPrice(itemsupplier.getPrice());
            } catch(Exception e) {
                // On failure the transaction is rolled back and a new one begun. JPA detaches all
                // managed entities on rollback, so the header and every line are merged back and
                // the lists are given the managed copies. This keeps later edits tracked by the
                // entity manager.
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();
                // indexOf finds the position of the old header object, and set swaps the merged
                // copy into that same position so the header list keeps its order and selection.
                receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()), entityManager.merge((Receivingsummary)fetchEntityFromList()));
                for(int i = 0; i < receivingList.size(); i++){
                    receivingList.set(i, entityManager.merge(receivingList.get(i)));
                }
            }
        }
    }//GEN-LAST:event_pricesButtonActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Toggles the header list panel. The divider is set to 400 when the list is shown and 0 when
     * it is hidden, and the button text changes to match the action the next click will take.
     */
    private void showListButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showListButtonActionPerformed
        jPanel3.setVisible(!jPanel3.isVisible());
        jSplitPane1.setDividerLocation(jPanel3.isVisible() ? 400 : 0);
        showListButton.setText(jPanel3.isVisible() ? "Hide List" : "Show List");
    }//GEN-LAST:event_showListButtonActionPerformed

    /**
     * Adds one placeholder line with received quantity 0 and the item's buy unit. The header must
     * have both a site and a supplier. This button is hidden in the constructor.
     */
    private void addOtherItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addOtherItemButtonActionPerformed
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        if(receivingsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if(receivingsummary.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No Supplier selected.");
        } else {
            try{
                Item item = entityManager.find(Item.class, "");
                Receiving receiving = new Receiving();
                receiving.setReceivingNo(receivingsummary);
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                receivingsummary.getReceivingList().add(receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receiving.setItemCode(item);
                receiving.setReceivedQuantity(0.0);
                receiving.setReceivingUnit(item.getBuyUnit());
                receivingList.add(receiving);
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                // Focus goes to column 1 (SiteName) rather than Description, unlike the other add
                // handlers.
                receivingTable.setColumnSelectionInterval(1, 1);
            } catch(Exception e){
                // Uses the same recovery as pricesButtonActionPerformed: roll back, begin a new
                // transaction, and merge the header and every line back into the lists.
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();
                receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()), entityManager.merge((Receivingsummary)fetchEntityFromList()));
                for(int i = 0; i < receivingList.size(); i++){
                    receivingList.set(i, entityManager.merge(receivingList.get(i)));
                }
            }
        }
    }//GEN-LAST:event_addOtherItemButtonActionPerformed

    /**
     * Sets the receiving site of one detail line, the lead selected row, from SiteDialog. Other
     * selected rows are not changed.
     */
    private void changeSiteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_changeSiteButtonActionPerformed
        if(receivingTable.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "No row selected to change site.");
        } else {
            SiteDialog siteDialog = new SiteDialog(null, null, entityManager);
            Point p = changeSiteButton.getLocationOnScreen();
            // Unlike the other pickers, this dialog is left-aligned with the button, and its
            // bottom sits 5 pixels above it.
            p.move(p.x, p.y - siteDialog.getHeight() - 5);
            siteDialog.setLocation(p);
            siteDialog.loadData();
            siteDialog.setVisible(true);
            // A closed or cancelled dialog returns no key, and the line keeps its current site.
            if(siteDialog.getPrimaryKey() != null){
                Site site = entityManager.find(Site.class, siteDialog.getPrimaryKey());
                Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
                receiving.setReceivingSite(site);
            }
        }
    }//GEN-LAST:event_changeSiteButtonActionPerformed

    private void billOfLadingFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_billOfLadingFieldActionPerformed
    }//GEN-LAST:event_billOfLadingFieldActionPerformed

    private void withVatFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_withVatFieldActionPerformed
    }//GEN-LAST:event_withVatFieldActionPerformed

    private void receivingNoFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_receivingNoFieldActionPerformed
    }//GEN-LAST:event_receivingNoFieldActionPerformed

    /**
     * Deletion has no extra condition here. The guards are in performDelete: a header must be
     * selected, performEdit must succeed and the user must confirm.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Blocks a save in two cases. The invoice number already exists on another live header of the
     * same supplier, or some PO line would be received beyond its order, unless the user is an
     * admin.
     */
    @Override
    protected boolean canSave() {
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();

        // The query matches headers for the same supplier with the same receipt number and a
        // status other than 'C'. The current header is excluded by its receivingNo; a new header
        // with no number yet is compared against all of them. The '' <> :invoice term keeps blank
        // invoice numbers out of the check. A header cancelled by performDelete has status 'C', so
        // its invoice number can be reused.
        Query query = entityManager.createQuery("SELECT w FROM Receivingsummary w WHERE w.receiptNo = :invoice AND( :receivingNo IS NULL OR w.receivingNo <> :receivingNo) AND '' <> :invoice AND w.supplierCode = :supplier AND w.status <> 'C' ");
        query.setParameter("invoice", receivingsummary.getReceiptNo());
        query.setParameter("receivingNo", receivingsummary.getReceivingNo());
        query.setParameter("supplier", receivingsummary.getSupplierCode());
        List<Receivingsummary> list = query.getResultList();
        if(list.size() > 0){
            JOptionPane.showMessageDialog(this, "Invoice # " + receivingsummary.getReceiptNo() + " already exist.");
            return false;
        }
        boolean overReceived = false;
        // Only lines with a PO take part. Each PO's received quantity is recomputed and checked
        // against its own order, so another PO's open balance cannot hide it. The difference is
        // rounded to 2 places first, so floating-point dust such as -0.000001 does not block a
        // save. For example, ordered 10 and received 12 gives -2 and the message.
        for(Receiving receiving : receivingList){
            if(receiving.getPurchasingID() != null){
                receiving.getPurchasingID().recomputeReceivedQuantity();
                if(BaseEntity.round2(receiving.getPurchasingID().getOrderQuantity() - receiving.getPurchasingID().getReceivedQuantity()) < 0)
                    overReceived = true;
            }
        }
        // The message is always shown. Only a user for whom Variables.isAdmin is false is refused;
        // an admin can save over the PO balance. The shared entity manager is stored in Variables
        // before isAdmin is asked.
        if(overReceived){
            JOptionPane.showMessageDialog(this, "Cannot order more than PO available balance.");
            Variables.setEntityManager(entityManager);
            if(!Variables.isAdmin())
                return false;
        }
        return true;
    }

    /**
     * Runs when the header selection changes. It rebuilds receivingList from the selected header,
     * selects the first detail row and updates the buttons, then lets the base class do its own
     * handling last, after the detail list is ready.
     */
    @Override
    protected void rowSelectionChanged() {
        hideColumn(receivingTable, "seq");
        // The list is cleared even when no header is selected, so the detail table empties instead
        // of showing the previous header's lines.
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();     
        if(summaryTable.getSelectedRow() != -1){
            receivingList.addAll(((Receivingsummary)fetchEntityFromList()).getReceivingList());
             
            // details that belong to a memo are not shown
            for(int i = 0; i < receivingList.size(); i++){
                // The index steps back after each removal so the element that slides into slot i
                // is checked too. For [A memo, B memo, C], A is removed at 0, i returns to 0, B is
                // removed, and C stays.
                if(receivingList.get(i).getMemoNo() != null){
                    receivingList.remove(i);
                    i--;
                }
            }
            
            // The first detail row is selected only if something is left. This also fires the
            // selection listener, which loads the units for that row.
            if(!receivingList.isEmpty()){
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            // Buttons are updated only when a header is selected. With no selection this method
            // leaves them as they were.
            updateButtonState();
        }
        
        super.rowSelectionChanged();
    }
    
    /**
     * Resets the Approve, Print and Edit buttons and the editable detail columns. It first
     * disables the three buttons and makes all listed columns editable. In NORMAL form state with
     * a header selected, it then locks the columns and enables each button that the status and the
     * user's rights allow.
     */
    private void updateButtonState(){
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);        
        
        // enableColumn and hideColumn look columns up by header text. Renaming a column in the
        // table binding means updating these names as well.
        enableColumn(receivingTable, "Item Print", true);
        enableColumn(receivingTable, "Received", true);        
        enableColumn(receivingTable, "Unit", true);    
        enableColumn(receivingTable, "Price", true);
        enableColumn(receivingTable, "Serial", true);
        enableColumn(receivingTable, "Discount1", true);
        enableColumn(receivingTable, "Discount2", true);
        enableColumn(receivingTable, "Discount3", true);
        enableColumn(receivingTable, "Bin #", true);
        // Site and seq are hidden; SiteName and the binding keep them in the model. seq stays
        // editable in the model but cannot be reached from the screen.
        hideColumn(receivingTable, "Site");
        hideColumn(receivingTable, "seq");

        // Gives every visible column the same width, the current total divided by the visible
        // column count. For example, 1300 pixels over 13 columns gives 100 each. Each column is
        // capped at 500 and left resizable.
        int columnWidth = receivingTable.getColumnModel().getTotalColumnWidth()/receivingTable.getColumnCount();
        for(int i = 0; i < receivingTable.getColumnCount(); i++){
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }
        
        // Outside NORMAL state (while adding or editing) nothing below runs. The columns stay
        // editable and the three buttons stay disabled.
        if(summaryTable.getSelectedRow() != -1){
            Receivingsummary r = (Receivingsummary)fetchEntityFromList();

            enableColumn(receivingTable, "Price", true);

            if(formState == FormState.NORMAL){
                enableColumn(receivingTable, "Item Print", false);
                enableColumn(receivingTable, "Received", false);
                enableColumn(receivingTable, "Unit", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Serial", false);                
                enableColumn(receivingTable, "Discount1", false);
                enableColumn(receivingTable, "Discount2", false);
                enableColumn(receivingTable, "Discount3", false);
                enableColumn(receivingTable, "Bin #", false);
                
                // The rights checked are named baseTitle plus a suffix. Approve needs status 'N'
                // and the Approve right. Print needs only its right. Edit needs the Edit right for
                // any status except 'A', or the Edit Approved right when the status is 'A'.
                if(r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                    approveButton.setEnabled(true);
                if(LoginInfo.hasRights(baseTitle + " - Print"))
                    printButton.setEnabled(true);
                if(r.getStatus() != 'A'  && LoginInfo.hasRights(baseTitle + " - Edit"))
                    editButton.setEnabled(true);
                if(r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                    editButton.setEnabled(true);
            }
        }
    }

    /**
     * Reloads the header list from the filter fields. Each optional filter adds one AND clause and
     * one named parameter. The parameters are set after the query is created, and the results
     * replace the list contents.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();
        showColumn(summaryTable, "Supplier");
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // Rows come from Receiving joined to its header, so line-level filters (PO, item, batch
        // number) can select headers. DISTINCT stops a header with several matching lines from
        // appearing more than once. A header with no lines cannot appear at all.
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("  WHERE 1 = 1 ");
        if(supplierCodeFilter.getEntity() != null){
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if(purchasingFilter.getEntity() != null){
            query.append("AND receiving.purchasingID = :purchasing ");
            param.put("purchasing", purchasingFilter.getEntity());
        }
        if(itemFilter.getEntity() != null){
            query.append("AND receiving.itemCode = :item ");
            param.put("item", itemFilter.getEntity());
        }
        // The text is wrapped in % signs for a contains match. "123" becomes "%123%", which
        // matches it anywhere in the receiving number, the receipt number or any line's batchNo.
        if(!documentNoFilter.getText().isEmpty()){
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter OR receiving.batchNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive and compare against actualReceivedDate, the same date
        // shown in the list's Date column.
        if(fromDateFilter.getDate() != null){
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if(toDateFilter.getDate() != null){
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        
        // The Receiving form only lists 'RR' documents. Voucher and Expenses both list 'Voucher'
        // documents, which matches the type codes that performAdd gives new headers.
        if (formFunction == FormFunction.Receiving)
            query.append("AND receivingsummary.typeCode.typeCode = 'RR' ");
        else
            query.append("AND receivingsummary.typeCode.typeCode = 'Voucher' ");
        
        query.append(" ORDER BY receivingsummary.actualReceivedDate DESC ");

        System.out.println(query.toString());

        // A new query object replaces the previous one each time. The parameters are applied from
        // the map so each one matches a clause added above.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while(keys.hasNext()){
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());        
        // When a supplier is chosen as a filter, every row shares it, so the Supplier column is
        // hidden. It is shown again at the start of the next filter.
        if(supplierCodeFilter.getEntity() != null)
            hideColumn(summaryTable, "Supplier");
        updateButtonState();        
    }

    /**
     * The base class creates the new header. This override only sets its transaction type from the
     * form function and refreshes the buttons. The type is looked up as a Transactiontype by its
     * key, "RR" or "Voucher".
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary)super.performAdd(evt);
        
        if (formFunction != FormFunction.Receiving)
           receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
        else 
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RR"));
        
        updateButtonState();
        
        return receivingsummary;
    }

    /**
     * Keeps the detail row that was selected before the base class enters edit mode and selects it
     * again afterwards, because the base edit can reload the lists and reset the selection.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        // Editing an approved header restamps the approval with today's date and the current user
        // (merged into this context). The record then shows who last changed it after approval.
        if(receivingsummary.getStatus() == 'A'){
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Cancels the selected header rather than deleting it. Inside the transaction opened by
     * performEdit, every shown line is detached from its PO and removed. The header is kept with
     * status 'C' and the change is committed. Saying No rolls the transaction back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if(summaryTable.getSelectedRow() == -1){
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if(performEdit(entityManager, summaryTable, receivingsummaryList)){
            Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
            if(JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){
                // Each pass takes element 0 until the list is empty. Memo lines were never placed
                // in receivingList, so they are not removed here and stay on the header.
                while(!receivingList.isEmpty()){
                    Receiving receiving = entityManager.merge(receivingList.get(0));
                    if(receiving.getPurchasingID() != null){
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                        receiving.getPurchasingID().recomputeReceivedQuantity();
                    }
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }
                // update runs after all the lines have been removed from the header, so it works
                // on the emptied list before the status is set and the transaction is committed.
                receivingsummary.update();
                // Status 'C' keeps the header out of canSave's duplicate-invoice check, and the
                // approve path refuses it as not 'N'.
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();        
    }

    /**
     * Save hook. On the Receiving form, when the header has a receiving number, each shown line's
     * price becomes its item's cost, with today's date as the cost date. For example, a line
     * priced 25.00 sets the item's cost to 25.00. Without a number it only shows a message.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = (Receivingsummary)fetchEntityFromList();
        if (formFunction == FormFunction.Receiving) {
            if (receivingsummary.getReceivingNo() != null){
                for(Receiving receiving : receivingList) {
                Item item = entityManager.find(Item.class, receiving.getItemCode().getItemCode());
                
                // The item is found by code through the same entity manager, so the cost change is
                // made on the managed item and goes with the form's transaction.
                item.setCost(receiving.getPrice());
                item.setCostDate(new Date());
                }
            } else
                JOptionPane.showMessageDialog(null, "Please encode Voucher No.");
        }
                      
    }

    
    /**
     * The button and column states are recomputed after every form state change. updateButtonState
     * depends on formState being NORMAL to lock the columns and enable Approve, Print and Edit.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Rebuilds the Unit editor's choices for the selected detail line. With no selected row the
     * combo is left empty.
     */
    private void updateUnits() {
        orderUnitCombo.removeAllItems();
        if(receivingTable.getSelectedRow() > -1){
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
            Query query = entityManager.createQuery("SELECT DISTINCT i.unitOfMeasureCode FROM Itemunit i WHERE i.itemCode = :item ");
            query.setParameter("item", receiving.getItemCode());            
            // The item's buy unit always comes first, then each other unit listed for the item in
            // Itemunit. The != test works because one persistence context returns the same object
            // for the same row. For example, buy unit BOX with item units BOX and PCS gives [BOX,
            // PCS].
            orderUnitCombo.addItem(receiving.getItemCode().getBuyUnit());
            for(Unitofmeasure um : (List<Unitofmeasure>)query.getResultList())
                if(um != receiving.getItemCode().getBuyUnit())
                    orderUnitCombo.addItem(um);
        }
    }    
   
}
