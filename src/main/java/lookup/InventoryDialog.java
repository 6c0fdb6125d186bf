/*
 * Builds one SQL statement that left-joins every site to a union of the item's stock movements and
 * sums them per site. Sites with no movement stay in the result, their NULL sum turned into 0 by
 * the outer IFNULL.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * Stock of one item at every site, in the item's buy unit. The movements are those of the
 * Inventory report: receivings in, receiving returns out, withdrawals (except quotations) out,
 * open sales order remainders out, withdrawal returns in and transfers out of and into the site.
 * Each quantity is divided by the itemunit conversion of its unit, or by 1 when there is none.
 */
public class InventoryDialog extends LookupDialog {

    public InventoryDialog(Frame parent, String itemCode, String itemDesc, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Total Stocks - " + itemDesc);
        query.append("   SELECT site.SiteCode 'Code' ");
        query.append("         ,site.SiteName 'Site' ");
        // Each movement is converted before summing: 24 received in a unit whose itemunit
        // Conversion is 12 adds 2, and 5 withdrawn in a unit with no itemunit row subtracts 5,
        // giving 2 - 5 = -3.
        query.append("         ,IFNULL(SUM(movement.Quantity ");
        query.append("          /IFNULL((SELECT itemunit.Conversion ");
        query.append("                     FROM itemunit ");
        query.append("                    WHERE itemunit.ItemCode = movement.ItemCode ");
        // LIMIT 1 keeps the subquery scalar if an item has several rows for one unit.
        query.append("                      AND itemunit.UnitOfMeasureCode = movement.Unit LIMIT 1),1)),0) 'Quantity' ");
        query.append("     FROM site ");
        query.append("LEFT JOIN ( ");
        query.append("   SELECT receiving.ItemCode, receiving.ReceivingUnit AS Unit, receiving.ReceivingSite AS SiteCode ");
        query.append("         ,receiving.ReceivedQuantity AS Quantity ");
        query.append("     FROM receiving ");
        query.append("    WHERE receiving.ItemCode = ? ");
        query.append("UNION ALL ");
        query.append("   SELECT receiving.ItemCode, receiving.ReceivingUnit, receiving.ReceivingSite ");
        // A return has no unit or site of its own here; it takes those of the receiving it is
        // joined to.
        query.append("         ,receivingreturndetail.Quantity * -1 ");
        query.append("     FROM receivingreturndetail ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingID = receivingreturndetail.ReceivingID ");
        query.append("    WHERE receiving.ItemCode = ? ");
        query.append("UNION ALL ");
        query.append("   SELECT withdrawal.ItemCode, withdrawal.Unit, withdrawal.SiteCodeDetail ");
        query.append("         ,withdrawal.ReleasedQuantity * -1 ");
        query.append("     FROM withdrawal ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        query.append("      AND withdrawalsummary.TypeCode <> 'QT' ");
        query.append("UNION ALL ");
        // Sales order remainders carry no unit column, so the item's BuyUnit is used, with its
        // conversion looked up like any other unit.
        query.append("   SELECT salesorder.ItemCode, item.BuyUnit, salesordersummary.SiteCode ");
        query.append("         ,(salesorder.OrderQuantity - salesorder.ReceivedQuantity) * -1 ");
        query.append("     FROM salesorder ");
        query.append("     JOIN salesordersummary ");
        query.append("       ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("LEFT JOIN item ");
        query.append("       ON item.ItemCode = salesorder.ItemCode ");
        query.append("    WHERE salesorder.ItemCode = ? ");
        // Only positive remainders count: an order received in full or beyond subtracts nothing
        // and never adds stock.
        query.append("      AND salesorder.OrderQuantity - salesorder.ReceivedQuantity > 0 ");
        query.append("UNION ALL ");
        query.append("   SELECT withdrawal.ItemCode, withdrawal.Unit, withdrawal.SiteCodeDetail ");
        // The return takes the unit and site of the withdrawal line it points to.
        query.append("         ,withdrawalreturndetail.Quantity ");
        query.append("     FROM withdrawalreturndetail ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID ");
        query.append("    WHERE withdrawal.ItemCode = ? ");
        query.append("UNION ALL ");
        // SiteCode1 is the source of a transfer and loses the quantity; the branch below credits
        // SiteCode2 with the same amount, so a transfer between two sites leaves the total over
        // all sites unchanged.
        query.append("   SELECT transfer.ItemCode, transfer.TransferUnit, transfersummary.SiteCode1 ");
        query.append("         ,transfer.Quantity * -1 ");
        query.append("     FROM transfer ");
        query.append("     JOIN transfersummary ");
        query.append("       ON transfersummary.TransferNo = transfer.TransferNo ");
        query.append("    WHERE transfer.ItemCode = ? ");
        query.append("UNION ALL ");
        query.append("   SELECT transfer.ItemCode, transfer.TransferUnit, transfersummary.SiteCode2 ");
        query.append("         ,transfer.Quantity ");
        query.append("     FROM transfer ");
        query.append("     JOIN transfersummary ");
        query.append("       ON transfersummary.TransferNo = transfer.TransferNo ");
        query.append("    WHERE transfer.ItemCode = ? ");
        query.append("          ) AS movement ");
        // The join is on site only; a movement whose site matches no site row is dropped.
        query.append("       ON movement.SiteCode = site.SiteCode ");
        // One row per site; SiteName is grouped too so it can be selected.
        query.append(" GROUP BY site.SiteCode, site.SiteName ");
        query.append(" ORDER BY site.SiteCode ");
        // One value for each of the seven movement branches above.
        for (int i = 0; i < 7; i++) {
            parameters.add(itemCode);
        }
    }
}
