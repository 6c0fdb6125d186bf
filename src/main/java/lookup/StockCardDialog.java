/*
 * Builds and shows a stock card for one item at one site. The constructor assembles a single SQL
 * text into the inherited query: a UNION ALL of receivings, receiving returns, open sales orders,
 * withdrawals, withdrawal returns, and transfers out and in, sorted by date. Every branch yields
 * the same ten columns, with each quantity scaled to a common unit and placed in In or Out.
 * Balance comes back NULL from SQL. format() then sets renderers by column position and fills
 * Balance on the table as a running total of In minus Out, in table row order.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;
import renderer.TransactionStatusRenderer;

public class StockCardDialog extends LookupDialog {

    /**
     * Only builds the query text, while parent and entityManager go to LookupDialog. Both codes
     * are quoted in many literals, so they are escaped once up front and reused.
     */
    public StockCardDialog(Frame parent, String siteCode, String itemCode, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Stock Card");

        // Escaping must come before any append, because every WHERE clause and Cost subquery below
        // embeds these values between single quotes.
        itemCode = escape(itemCode);
        siteCode = escape(siteCode);

        // Column aliases are defined only in this first SELECT, since UNION ALL names the result
        // columns from it. Every later branch must list its ten values in the same order: number,
        // date, party, document, cost, In, Out, Balance, user, status.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,ActualReceivedDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        // Cost is the Price of the item's most recent receiving row by CreatedDate, with no site
        // filter, so each row of the card shows the same figure. The subquery is repeated in every
        // branch.
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        // The quantity is multiplied by itemitem.Quantity when the joined link has Item1 equal to
        // the row's ItemCode, otherwise by 1. It is then divided by the itemunit Conversion for
        // the receiving unit, or by 1 if none is found. For example, 2 received, itemitem.Quantity
        // 6 and Conversion 3 give 4.
        query.append("         ,ReceivedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = receiving.ItemCode AND UnitOfMeasureCode = ReceivingUnit LIMIT 1),1) 'In' ");
        query.append("         ,NULL 'Out' ");
        // Balance is left NULL here and computed in format().
        query.append("         ,NULL 'Balance' ");
        query.append("         ,PreparedBy 'User' ");
        query.append("         ,receivingsummary.Status ");
        query.append("     FROM receiving ");
        query.append("     JOIN receivingsummary ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        // The LEFT JOIN keeps rows with no itemitem link; Item1 is then NULL and the CASE falls
        // back to 1.
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        // Supplier is left-joined, so a receiving whose supplier code matches nothing still shows,
        // with a NULL name.
        query.append("LEFT JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("     JOIN system ");
        query.append("       ON 1 = 1 ");
        // A row matches when it is for the item itself, or when its itemitem link has Item2 equal
        // to the item.
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND ReceivingSite = '").append(siteCode).append("' ");
        query.append("    UNION ALL ");
        query.append("   SELECT receivingreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,SupplierName ");
        query.append("         ,receivingreturn.Remarks ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        // Returns to suppliers stay in the In column but are negated, so format() subtracts them;
        // a return of 5 adds -5 to the balance.
        query.append("         ,receivingreturndetail.Quantity * -1 * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("         /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                    FROM itemunit ");
        // The unit conversion uses the ItemCode and ReceivingUnit of the original receiving row
        // reached through ReceivingID.
        query.append("                   WHERE itemunit.ItemCode = receiving.ItemCode AND UnitOfMeasureCode = ReceivingUnit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,receivingreturn.Status ");
        query.append("     FROM receivingreturndetail ");
        query.append("     JOIN receivingreturn ");
        query.append("       ON receivingreturndetail.ReturnNo = receivingreturn.ReturnNo ");
        query.append("     JOIN receiving ");
        query.append("       ON receivingreturndetail.ReceivingID = receiving.ReceivingID ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        // Unlike the receiving branch this is an inner join, so a return whose supplier code
        // matches no supplier is not listed.
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingreturn.SupplierCode ");
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND ReceivingSite = '").append(siteCode).append("' ");
        query.append("    UNION ALL ");
        // Open sales orders appear as Out only for the unreceived remainder. The last condition
        // drops orders that are already fully received.
        query.append("   SELECT salesordersummary.SalesOrderNo ");
        query.append("         ,OrderDate ");
        query.append("         ,CustomerName ");
        // Sales orders carry an empty Document # column.
        query.append("         ,'' ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        query.append("         ,NULL ");
        // For example, ordered 10 and received 4 puts 6 in Out, before the conversion by BuyUnit.
        query.append("         ,(OrderQuantity - ReceivedQuantity) * CASE WHEN Item1 = item.ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = salesorder.ItemCode AND UnitOfMeasureCode = BuyUnit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,salesordersummary.Status ");
        query.append("     FROM salesorder ");
        query.append("     JOIN salesordersummary ");
        query.append("       ON salesorder.SalesOrderNo = salesordersummary.SalesOrderNo ");
        query.append("LEFT JOIN item ");
        query.append("       ON item.ItemCode = salesorder.ItemCode ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = item.ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = salesordersummary.CustomerCode ");
        query.append("    WHERE (item.ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND SiteCode = '").append(siteCode).append("' ");
        query.append("      AND OrderQuantity - ReceivedQuantity > 0 ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        query.append("         ,NULL ");
        // Withdrawals go to Out, converted with the withdrawal's own Unit.
        query.append("         ,ReleasedQuantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = withdrawal.ItemCode AND UnitOfMeasureCode = Unit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,withdrawalsummary.Status ");
        query.append("     FROM withdrawal ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        // Customer is left-joined here, so a withdrawal without a matching customer still appears.
        query.append("LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        // Withdrawals are filtered by SiteCodeDetail, and those with TypeCode 'QT' are left out.
        query.append("      AND SiteCodeDetail = '").append(siteCode).append("' ");
        query.append("      AND TypeCode <> 'QT' ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawalreturn.Remarks ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        // Customer returns add back to In as a positive quantity, converted with the unit of the
        // original withdrawal reached through WithdrawalID.
        query.append("         ,withdrawalreturndetail.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = withdrawal.ItemCode AND UnitOfMeasureCode = Unit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,withdrawalreturn.Status ");
        query.append("     FROM withdrawalreturndetail ");
        query.append("     JOIN withdrawalreturn ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND SiteCodeDetail = '").append(siteCode).append("' ");
        query.append("    UNION ALL  ");
        // Transfers appear in two branches. This one takes transfers leaving the site through
        // SiteCode1 as Out and names the destination site from SiteCode2.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        query.append("         ,NULL ");
        query.append("         ,transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = transfer.ItemCode AND UnitOfMeasureCode = TransferUnit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,transfersummary.Status ");
        query.append("     FROM transfer ");
        query.append("     JOIN transfersummary ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode2 ");
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND SiteCode1 = '").append(siteCode).append("' ");
        query.append("    UNION ALL  ");
        // This branch takes transfers arriving at the site through SiteCode2 as In and names the
        // source site from SiteCode1. A transfer between two other sites matches neither branch.
        query.append("   SELECT transfersummary.TransferNo ");
        query.append("         ,TransferDate ");
        query.append("         ,SiteName ");
        query.append("         ,transfersummary.Remarks ");
        query.append("         ,(select receiving.Price  from receiving where receiving.ItemCode = '").append(itemCode).append("'  order by CreatedDate desc limit 1) 'Cost' ");
        query.append("         ,transfer.Quantity * CASE WHEN Item1 = ItemCode THEN itemitem.Quantity ELSE 1 END ");
        query.append("          /IFNULL((SELECT DISTINCT Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = transfer.ItemCode AND UnitOfMeasureCode = TransferUnit LIMIT 1),1) ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,PreparedBy ");
        query.append("         ,transfersummary.Status ");
        query.append("     FROM transfer ");
        query.append("     JOIN transfersummary ");
        query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
        query.append("LEFT JOIN itemitem ");
        query.append("       ON Item1 = ItemCode ");
        query.append("     JOIN site ");
        query.append("       ON site.SiteCode = SiteCode1 ");
        query.append("    WHERE (ItemCode = '").append(itemCode).append("' ");
        query.append("       OR Item2 = '").append(itemCode).append("') ");
        query.append("      AND SiteCode2 = '").append(siteCode).append("' ");
        // ORDER BY 2 sorts the whole union by its second column, the date, which sets the order
        // format() walks when accumulating Balance. Rows on the same date have no fixed order
        // among themselves.
        query.append(" ORDER BY 2 ");
    }

    // Escapes a value for use inside a single-quoted SQL literal.
    private static String escape(String value) {
        // A null code is passed through unchanged.
        if (value == null) {
            return null;
        }
        // Each backslash becomes two and each single quote becomes two single quotes, so a'b\c
        // becomes a''b\\c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    protected void format() {
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        AmountRenderer amountRenderer = new AmountRenderer();
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(9).setCellRenderer(new TransactionStatusRenderer());

        // Balance is rebuilt from the table's rows in their current order: In adds, Out subtracts,
        // and NULL cells count as zero. For In 10, then Out 3, then In -2, the balances are 10, 7
        // and 5.
        double running = 0;
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 5) != null) {
                // Cell values are parsed from their text form, so a cell that is not a number
                // throws NumberFormatException.
                running += Double.valueOf(table.getValueAt(i, 5).toString());
            }
            if (table.getValueAt(i, 6) != null) {
                running -= Double.valueOf(table.getValueAt(i, 6).toString());
            }
            // The running total is written into column 7, replacing the NULL that came from the
            // query.
            table.setValueAt(running, i, 7);
        }
    }

}
