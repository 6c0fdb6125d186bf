/*
 * Shows a stock-on-hand report window for one site, computed by a single SQL query that totals
 * every stock movement per item. The constructor hands the table, entity manager, filter button
 * and filter field to BaseReport and defaults the site lookup to the logged-in user's site.
 * performFilter runs loadData, which builds the query, loads the result into the table and records
 * the site it used in siteCode. The print buttons read siteCode, so loadData must run before they
 * act on the loaded site. The stock-card and total-stock buttons open dialogs for the item in the
 * selected row.
 */
package form.report;

import common.LoginInfo;
import common.ReportLoader;

import entity.Site;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import lookup.InventoryDialog;
import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

public class Inventory extends BaseReport {

    int totalColIndex = -1;
    /**
     * Site code used by the most recent loadData; it stays null until a load with a selected site
     * runs, and both print actions read it.
     */
    String siteCode = null;

    /**
     * Creates new form Inventory
     */
    public Inventory() {
        // initComponents must run first because the setBase calls below pass the components it
        // creates to BaseReport.
        initComponents();
        setBaseTable(resultTable);
        setBaseEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseFilterField(filterField);
        // The site lookup starts on the logged-in user's own site, so a first load needs no site
        // choice.
        siteCodeField.setEntity(LoginInfo.getUser().getSiteCode());

        // The group code's text must equal this literal exactly; for any other group the site
        // lookup is disabled and stays fixed on the user's site.
        if (!LoginInfo.getUser().getGroupCode().toString().equals("Administrator Group")) {
            siteCodeField.setEnabled(false);
        }
        siteCodeField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("entity")) {
                }
            }
        });
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The entity manager is fetched before the components are built; loadData, the dialogs and
        // the stock card report all use this one instance.
        entityManager = common.Variables.getEntityManager();
        summaryOrDetail = new javax.swing.ButtonGroup();
        meatOrSupplies = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        filterField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        siteCodeField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        viewTotalStocks = new javax.swing.JButton();
        quantityCombo = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        printStockCardButton = new javax.swing.JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The table starts with an empty model of zero columns; loadResultSet later supplies the
        // columns and rows.
        resultTable.setAutoCreateRowSorter(true);
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        filterField.setName("filterField"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });

        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        viewTotalStocks.setMnemonic('t');
        viewTotalStocks.setText("View Total Stocks (All Warehouses)");
        viewTotalStocks.setName("viewTotalStocks"); // NOI18N
        viewTotalStocks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewTotalStocksActionPerformed(evt);
            }
        });

        // loadData compares the selected text with "ALL"; any other choice, here "greater than 0",
        // adds a HAVING clause that drops items whose summed quantity is not positive.
        quantityCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "greater than 0", "ALL" }));
        quantityCombo.setName("quantityCombo"); // NOI18N

        jLabel1.setText("Quantity");
        jLabel1.setName("jLabel1"); // NOI18N

        printStockCardButton.setMnemonic('p');
        printStockCardButton.setText("Print Stock Card");
        printStockCardButton.setName("printStockCardButton"); // NOI18N
        printStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printStockCardButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 955, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(viewStockCardButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(viewTotalStocks)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printStockCardButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 345, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(66, 66, 66)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quantityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(copyButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(copyButton)
                        .addComponent(printButton)
                        .addComponent(quantityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1))
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(viewStockCardButton)
                    .addComponent(viewTotalStocks)
                    .addComponent(printStockCardButton))
                .addContainerGap())
        );

        // Gives the site label and the site lookup the same height so they line up in their row.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel2, siteCodeField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // Once a load has run, the Site is looked up by the loaded code, so the header matches
            // the data even if the lookup has changed since; before any load, the lookup's current
            // entity is used.
            Site site = siteCode != null ? entityManager.find(Site.class, siteCode) : (Site) siteCodeField.getEntity();
            // Report parameters for the header are taken from the chosen Site's company name,
            // address lines and telephone number.
            java.util.HashMap map = new java.util.HashMap();
            map.put("CompanyName", site.getCompanyName());
            map.put("Address1", site.getAddress1());
            map.put("Address2", site.getAddress2());
            map.put("Telephone", site.getTelephoneNo());
            // A logo image is added only for two specific site names; for any other site the map
            // has no LOGO entry.
            if (site.getSiteName().equals("MACTAN")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/mactanlogo.png")));
            } else if (site.getSiteName().equals("TABUNOK")) {
                map.put("LOGO", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Millenium.png")));
            }

            // The report is filled from the table's filtered model rather than by running the
            // query again.
            ReportLoader.loadReport("Inventory_1", resultTable.getFilteredModel(), map);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex);
        }
    }//GEN-LAST:event_printButtonActionPerformed

    private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
        // With no row selected the button does nothing.
        if (resultTable.getSelectedRow() != -1) {
            // Column 0 is the item Code, the first column of loadData's SELECT; JTable.getValueAt
            // takes view indices, the same kind getSelectedRow returns, so this still works after
            // the user sorts the table.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            // This local variable hides the field, so the dialog uses the site currently in the
            // lookup, not the last loaded one.
            String siteCode = ((Site) siteCodeField.getEntity()).getSiteCode();
            StockCardDialog dialog = new StockCardDialog(null, siteCode, itemCode,entityManager);
            Point p = viewStockCardButton.getLocationOnScreen();
            // Places the dialog 5 pixels above the button; for example, a button at screen y 600
            // and a dialog 400 high give a dialog top at y 195.
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);

            // Data is loaded before the dialog is shown.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    private void viewTotalStocksActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewTotalStocksActionPerformed
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            // Column 3 is Description in loadData's column order.
            String itemDesc = resultTable.getValueAt(resultTable.getSelectedRow(), 3).toString();

            InventoryDialog dialog = new InventoryDialog(null, itemCode, itemDesc, entityManager);
            // Positioned against the stock card button, so this dialog opens in the same place as
            // the stock card dialog.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);

            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewTotalStocksActionPerformed

    private void printStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printStockCardButtonActionPerformed
        if (resultTable.getSelectedRow() != -1) {
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            try {
                java.util.HashMap map = new java.util.HashMap();
                // The item code comes from the selected row and the site code from the last load;
                // the report runs with the shared entity manager.
                map.put("ItemCode", itemCode);
                map.put("SiteCode", siteCode);
                ReportLoader.loadReport("StockCardNew", map, entityManager);
            } catch (JRException ex) {
                JOptionPane.showMessageDialog(this, ex);
            }
        }
    }//GEN-LAST:event_printStockCardButtonActionPerformed

    private void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_filterButtonActionPerformed
    }//GEN-LAST:event_filterButtonActionPerformed

    private void refreshTotal() {
        double total = 0;

        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Reloads the table and then calls refreshTotal, in that order.
        loadData();
        refreshTotal();
    }

    // Escapes text for use inside a single-quoted SQL literal
    private static String escapeSql(String value) {
        // Backslashes are doubled before quotes, so the quotes added in the second step are not
        // then changed by the first. For example, a\'b becomes a\\''b. Each quote in the input
        // becomes two, so it cannot end the literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void loadData() {
        // With no site selected, the else branch clears the table.
        if (siteCodeField.getEntity() != null) {
            String site = ((Site) siteCodeField.getEntity()).getSiteCode();
            StringBuilder sb = new StringBuilder();

            // A transaction is started only if none is active, and close records this so that the
            // method ends only the transaction it started.
            boolean close = false;
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                close = true;
            }
            // The site is recorded before the query is built, so the print actions use it even if
            // loading fails later.
            siteCode = site;
            sb.append("   SELECT main.ItemCode 'Code' ");
            sb.append("         ,ItemSpecs 'Specs' ");
            sb.append("         ,ItemGroupDesc 'Group' ");
            sb.append("         ,ItemDesc 'Description' ");
            // Cost is the Price of the item's most recent receiving row, ordered by CreatedDate.
            sb.append("          ,(select receiving.Price  from receiving where receiving.ItemCode = main.ItemCode  order by CreatedDate desc limit 1) 'cost'  ");
            // Rounds the quantity toward zero: 2.7 becomes 2 and -2.7 becomes -2.
            sb.append("         ,CASE WHEN inventory.Quantity > 0 THEN FLOOR(inventory.Quantity) ELSE CEIL(inventory.Quantity) END as Quantity ");
            sb.append("         ,whole.UnitOfMeasureDesc 'Unit' ");
            // An item with no selling price gets 0, so its total selling price becomes 0 rather
            // than NULL.
            sb.append("  ,IFNULL(main.SellingPrice,00)  as SellingPrice ");
            sb.append("  , Quantity * SellingPrice 'Total Selling Price'");
            sb.append("              FROM ( ");
            // The middle level turns each unit's quantity into the item's base quantity by
            // dividing it by the itemunit Conversion for that item and unit, or by 1 if there is
            // none. For example, 24 with conversion 12 gives 2. It then adds the results per site
            // and item, so the unit is no longer part of the grouping.
            sb.append("             SELECT temp.Item ");
            sb.append("                   ,temp.Unit ");
            sb.append("                   ,temp.Site ");
            sb.append("           ,SUM(temp.Quantity ");
            sb.append("           /IFNULL((SELECT DISTINCT Conversion ");
            sb.append("                     FROM itemunit ");
            sb.append("                    WHERE ItemCode = temp.Item AND UnitOfMeasureCode = temp.Unit LIMIT 1),1)) AS 'Quantity' ");
            sb.append("              FROM ( ");
            // Each UNION ALL branch adds up one kind of movement per site, item and unit. Receipts
            // add to stock. When an item is Item1 of an itemitem row, its quantity is multiplied
            // by that row's Quantity and booked under Item2. For example, receiving 3 units of
            // such an item with a mapping Quantity of 10 adds 30 to Item2.
            sb.append("   SELECT SUM(ReceivedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) AS ' Quantity' ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item' ");
            sb.append("         ,ReceivingUnit AS 'Unit' ");
            sb.append("         ,ReceivingSite AS 'Site' ");
            sb.append("     FROM receiving  ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append(" GROUP BY ReceivingSite, Item, ReceivingUnit ");
            sb.append("UNION ALL ");
            // Receiving returns subtract from stock and take their unit and site from the parent
            // receiving row.
            sb.append("   SELECT SUM(receivingreturndetail.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) * -1 ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item' ");
            sb.append("         ,ReceivingUnit ");
            sb.append("         ,ReceivingSite ");
            sb.append("     FROM receivingreturndetail  ");
            sb.append("     JOIN receiving  ");
            sb.append("       ON receiving.ReceivingID = receivingreturndetail.ReceivingID  ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append(" GROUP BY ReceivingSite, Item, ReceivingUnit ");
            sb.append("UNION ALL ");
            // Withdrawals subtract from stock for the site named in SiteCodeDetail; withdrawals of
            // type QT are left out.
            sb.append("   SELECT SUM(ReleasedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) * -1 ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item'  ");
            sb.append("         ,Unit  ");
            sb.append("         ,SiteCodeDetail  ");
            sb.append("\t    FROM withdrawal  ");
            sb.append("\t    JOIN withdrawalsummary ");
            sb.append("\t      ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append("\t     WHERE TypeCode <> 'QT' ");
            sb.append(" GROUP BY SiteCodeDetail, Item, Unit ");
            sb.append("UNION ALL ");
            // Sales orders subtract only the part not yet received, and only for lines where
            // OrderQuantity is greater than ReceivedQuantity.
            sb.append("   SELECT SUM((OrderQuantity - ReceivedQuantity) * CASE WHEN Item1 = item.ItemCode THEN itemitem.Quantity ELSE 1 END) * -1 ");
            sb.append("         ,IFNULL(Item2,item.ItemCode) AS 'Item'  ");
            sb.append("         ,BuyUnit ");
            sb.append("         ,SiteCode ");
            sb.append("\t    FROM salesorder  ");
            sb.append("\t    JOIN salesordersummary  ");
            sb.append("\t      ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo  ");
            sb.append("LEFT JOIN item ");
            sb.append("       ON item.ItemCode = salesorder.ItemCode ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = item.ItemCode ");
            sb.append("    WHERE OrderQuantity - ReceivedQuantity > 0 ");
            sb.append(" GROUP BY SiteCode, Item, BuyUnit ");
            sb.append("UNION ALL ");
            // Withdrawal returns add back to stock for the withdrawal's site.
            sb.append("   SELECT SUM(withdrawalreturndetail.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item'  ");
            sb.append("         ,Unit ");
            sb.append("         ,SiteCodeDetail ");
            sb.append("\t    FROM withdrawalreturndetail  ");
            sb.append("     JOIN withdrawal  ");
            sb.append("\t ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID  ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append(" GROUP BY SiteCodeDetail, Item, Unit ");
            sb.append("UNION ALL ");
            // A transfer is counted twice: as a subtraction at SiteCode1 in this branch and as an
            // addition at SiteCode2 in the next.
            sb.append("   SELECT SUM(transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) * -1 ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item'  ");
            sb.append("\t   ,TransferUnit ");
            sb.append("\t   ,SiteCode1 ");
            sb.append("\t    FROM transfer  ");
            sb.append("\t    JOIN transfersummary  ");
            sb.append("       ON transfersummary.TransferNo = transfer.TransferNo  ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append(" GROUP BY SiteCode1, Item, TransferUnit ");
            sb.append("UNION ALL ");
            sb.append("   SELECT SUM(transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END) ");
            sb.append("         ,IFNULL(Item2,ItemCode) AS 'Item'  ");
            sb.append("         ,TransferUnit ");
            sb.append("         ,SiteCode2 ");
            sb.append("\t    FROM transfer  ");
            sb.append("\t    JOIN transfersummary  ");
            sb.append("\t      ON transfersummary.TransferNo = transfer.TransferNo  ");
            sb.append("LEFT JOIN itemitem ");
            sb.append("       ON Item1 = ItemCode ");
            sb.append(" GROUP BY SiteCode2, Item, TransferUnit ");
            sb.append("             ) AS temp ");
            // The combined movements are totalled per site and item.
            sb.append("     GROUP BY temp.Site,temp.Item ");
            sb.append("             ) AS inventory ");
            sb.append("      JOIN item AS main ");
            sb.append("        ON main.ItemCode = inventory.Item ");
            sb.append("      JOIN itemgroup ");
            sb.append("        ON itemgroup.ItemGroupCode = main.ItemGroupCode ");
            // The Unit column shows the description of the item's BuyUnit; the itemunit and
            // fraction joins pick up the item's other units.
            sb.append("      JOIN unitofmeasure as whole ");
            sb.append("        ON whole.UnitOfMeasureCode = BuyUnit ");
            sb.append(" LEFT JOIN itemunit ");
            sb.append("        ON itemunit.ItemCode = inventory.Item ");
            sb.append("       AND itemunit.UnitOfMeasureCode <> whole.UnitOfMeasureCode ");
            sb.append(" LEFT JOIN unitofmeasure as fraction ");
            sb.append("        ON fraction.UnitOfMeasureCode = itemunit.UnitOfMeasureCode ");
            // This inner join keeps only items that have at least one receiving row; the GROUP BY
            // below merges the repeated rows it creates.
            sb.append("  JOIN receiving ");
            sb.append("        ON receiving.ItemCode = main.ItemCode ");
            // Only items with Status 'A' appear, and only movements for the selected site count.
            sb.append("   WHERE main.Status = 'A' ");
            sb.append("     AND inventory.Site = '").append(escapeSql(site)).append("' ");
            // Filter text is matched as a substring of the item group, code, specs or description,
            // and is escaped like the site code.
            if (filterField.getText() != null && !filterField.getText().isEmpty()) {
                String filter = escapeSql(filterField.getText());
                sb.append("  AND (ItemGroupDesc LIKE '%").append(filter).append("%' ");
                sb.append("   OR main.ItemCode LIKE '%").append(filter).append("%' ");
                sb.append("   OR ItemSpecs LIKE '%").append(filter).append("%' ");
                sb.append("   OR itemDesc LIKE '%").append(filter).append("%') ");
            }
            // Rows are grouped per item and per other unit of measure.
            sb.append("   GROUP BY main.ItemCode, fraction.UnitOfMeasureCode ");
            if (!quantityCombo.getSelectedItem().toString().equals("ALL")) {
                sb.append("   HAVING IFNULL(SUM(inventory.Quantity),0) > 0 ");
            }
            // Sorts by select-list positions 3 and 4, Group and then Description.
            sb.append("ORDER BY 3,4 ");

            System.out.println(sb.toString());

            // getResultSet comes from BaseReport; loadResultSet replaces the table's model with
            // the result.
            resultTable.loadResultSet(getResultSet(sb.toString()));


            // Rolls back only the transaction started above; a transaction the caller already had
            // open is left as it was.
            if (close) {
                entityManager.getTransaction().rollback();
            }
            totalColIndex = 4;
            // Column widths are set after the load because the initial model has no columns; index
            // 1 is Specs and index 2 is Group.
            resultTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            resultTable.getColumnModel().getColumn(2).setPreferredWidth(500);

        } else {
            resultTable.loadResultSet(null);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton copyButton;
    /**
     * Shared by the query, the Site lookup in printing, both dialogs and the stock card report.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup meatOrSupplies;
    private javax.swing.JButton printButton;
    private javax.swing.JButton printStockCardButton;
    /**
     * Its selected text decides whether loadData adds the HAVING clause.
     */
    private javax.swing.JComboBox quantityCombo;
    private control.ResultSetTable resultTable;
    /**
     * Holds a Site entity; loadData and the stock card dialog read its site code, and printing
     * uses it when no load has run.
     */
    private lookup.BaseLookup siteCodeField;
    private javax.swing.ButtonGroup summaryOrDetail;
    private javax.swing.JButton viewStockCardButton;
    private javax.swing.JButton viewTotalStocks;
    // End of variables declaration//GEN-END:variables

}
