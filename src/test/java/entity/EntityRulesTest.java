/*
 * Checks the amount rules of receiving lines. A line's amount comes from quantity, price and two
 * discount percentages. The summary total follows the lines as they change, and a purchasing
 * line's received quantity is the rounded sum of its receiving lines.
 */
package entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class EntityRulesTest {

    @Test
    public void lineAmountsFollowQuantityPriceAndDiscountsAndTheTotalFollows() {
        Site site = new Site();
        Receivingsummary summary = new Receivingsummary();
        summary.setSiteCode(site);
        Receiving first = new Receiving();
        first.setReceivingNo(summary);
        summary.getReceivingList().add(first);
        first.setReceivedQuantity(4.0);
        first.setPrice(238.0);
        first.setPercentage1(10f);
        first.setPercentage2(5f);
        // The discounts compound: 4 x 238 = 952, less 10% is 856.8, less 5% is 813.96; taking 15%
        // at once would give 809.2.
        assertEquals(813.96, first.getAmount());
        Receiving second = new Receiving();
        second.setReceivingNo(summary);
        summary.getReceivingList().add(second);
        second.setPrice(2.5);
        assertEquals(0.0, second.getAmount());
        second.setReceivedQuantity(3.0);
        // The total reflects the new quantity without an update() call: 813.96 + 3 x 2.5 = 821.46.
        assertEquals(821.46, summary.getOriginalAmount());
        assertSame(site, second.getReceivingSite());
        summary.getReceivingList().remove(first);
        summary.update();
        assertEquals(7.5, summary.getOriginalAmount());
        assertEquals('N', summary.getStatus());
    }

    @Test
    public void purchasingLineReceivesTheSumOfItsLines() {
        Purchasing purchasing = new Purchasing();
        for (double quantity : new double[]{0.1, 0.2}) {
            Receiving receiving = new Receiving();
            receiving.setReceivedQuantity(quantity);
            purchasing.getReceivingList().add(receiving);
        }
        purchasing.getReceivingList().add(new Receiving());
        purchasing.recomputeReceivedQuantity();
        // 0.1 + 0.2 is 0.30000000000000004 in double arithmetic, so an exact 0.3 shows the sum is
        // rounded; the line with no quantity adds nothing.
        assertEquals(0.3, purchasing.getReceivedQuantity());
        assertEquals(0.0, BaseEntity.round2(0.3 - 0.1 - 0.2));
        // 1.005 is stored just below 1.005, so plain scaling by 100 and rounding would give 1.0;
        // round2 must still give 1.01.
        assertEquals(1.01, BaseEntity.round2(1.005));
    }
}
