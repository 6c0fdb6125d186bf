/*
 * Holds one line of a receiving record: the item that arrived, the purchasing line it belongs to,
 * the unit, site and customer, the quantities, the price and three percentage reductions. Each
 * setter except setReceivingID stores the value and reports the old and new value through the
 * inherited changeSupport. Setting the received quantity, the price or any of the three
 * percentages recomputes amount and then asks the header in receivingNo to add up its lines again.
 * This keeps the header's originalAmount in step with its lines.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "receiving")
public class Receiving extends BaseEntity {

    /**
     * Filled by the database identity column on insert, so it is null on a line not yet persisted;
     * its setter is the only one here that fires no change event.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ReceivingID")
    private Integer receivingID;

    /**
     * Owning side of the header's receivingList, which is mapped by this field's name, so this
     * join column is what ties a stored line to its header.
     */
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    @JoinColumn(name = "PurchasingID", referencedColumnName = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;

    /**
     * References the unit table's UnitOfMeasureCode column.
     */
    @JoinColumn(name = "ReceivingUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure receivingUnit;

    @JoinColumn(name = "ReceivingSite", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site receivingSite;

    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;

    @Column(name = "IssuedQuantity")
    private Double issuedQuantity;

    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;

    @Column(name = "ReturnQuantity")
    private Double returnQuantity;

    @Column(name = "Price")
    private Double price;

    /**
     * Stored and reported only; unlike the three percentages, changing it does not recompute
     * amount.
     */
    @Column(name = "Discount")
    private Double discount;

    /**
     * updateAmount applies the three percentages one after another, each as a factor (1 - p/100),
     * so 10 and 10 leave 0.81 of the gross, not 0.80.
     */
    @Column(name = "Percentage1")
    private Float percentage1;

    @Column(name = "Percentage2")
    private Float percentage2;

    @Column(name = "Percentage3")
    private Float percentage3;

    /**
     * Normally written by updateAmount; setAmount itself neither recomputes anything nor refreshes
     * the header total.
     */
    @Column(name = "Amount")
    private Double amount;

    @Column(name = "BinNo")
    private String binNo;

    @Column(name = "Seq")
    private Integer seq;

    @Column(name = "BatchNo")
    private String batchNo;

    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;

    public Integer getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Integer receivingID) {
        this.receivingID = receivingID;
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    /**
     * Assigning a header neither adds this line to the header's receivingList nor recomputes
     * amount; assigning null keeps the current site.
     */
    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
        // A new line takes its header\'s site; Change Site may move it later.
        if (receivingSite == null && receivingNo != null) {
            setReceivingSite(receivingNo.getSiteCode());
        }
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
    }

    public Unitofmeasure getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(Unitofmeasure receivingUnit) {
        Unitofmeasure oldReceivingUnit = this.receivingUnit;
        this.receivingUnit = receivingUnit;
        changeSupport.firePropertyChange("receivingUnit", oldReceivingUnit, receivingUnit);
    }

    public Site getReceivingSite() {
        return receivingSite;
    }

    public void setReceivingSite(Site receivingSite) {
        Site oldReceivingSite = this.receivingSite;
        this.receivingSite = receivingSite;
        changeSupport.firePropertyChange("receivingSite", oldReceivingSite, receivingSite);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Double getIssuedQuantity() {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) {
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    /**
     * The change event fires before updateAmount, so listeners see the new quantity first and then
     * the new amount and header total.
     */
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        updateAmount();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    /**
     * Return and issued quantities are stored only and do not enter amount.
     */
    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Same order as the quantity setter: price event first, then amount and header total.
     */
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        updateAmount();
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        Double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(Float percentage1) {
        Float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        updateAmount();
    }

    public Float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(Float percentage2) {
        Float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        updateAmount();
    }

    public Float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(Float percentage3) {
        Float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        updateAmount();
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getBinNo() {
        return binNo;
    }

    public void setBinNo(String binNo) {
        String oldBinNo = this.binNo;
        this.binNo = binNo;
        changeSupport.firePropertyChange("binNo", oldBinNo, binNo);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    // The amount is the received quantity times the price, less the three discount percentages
    // one after the other; the header's total follows.
    private void updateAmount() {
        // Nulls count as 0 through value, so a line with no quantity or price gets amount 0.
        // Example: quantity 10 and price 5 give 50.
        double value = value(receivedQuantity) * value(price);
        // A null percentage counts as 0 and leaves its factor at 1; no range is enforced, so 100
        // yields 0. Continuing the example with percentages 10, null and 0: 50 × 0.9 × 1 × 1 = 45.
        value = value * (1 - value(percentage1) / 100) * (1 - value(percentage2) / 100) * (1 - value(percentage3) / 100);
        // Goes through setAmount so listeners are told, and runs before the header update, which
        // reads the stored line amounts.
        setAmount(round2(value));
        // With no header there is no total to refresh. The header adds up only the lines in its
        // receivingList, so this line counts only once it is in that list.
        if (receivingNo != null) {
            receivingNo.update();
        }
    }

    /**
     * Treats null as 0; Float percentages are widened to double here.
     */
    private static double value(Number number) {
        return number == null ? 0 : number.doubleValue();
    }

    @Override
    public String toString() {
        // String.valueOf gives the text "null" when no item is set, and otherwise the item's own
        // toString.
        return String.valueOf(itemCode);
    }
}
