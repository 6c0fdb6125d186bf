/*
 * JPA entity for one purchase-order line in the purchasing table. Each line refers to a
 * Purchasingsummary through PurchasingNo and names an item, ordered and received quantities, a
 * receiving unit, a price, a discount and a customer. Its receivings are mapped by Receiving's
 * purchasingID field. recomputeReceivedQuantity folds their quantities into the stored received
 * quantity.
 */
package entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "purchasing")
public class Purchasing extends BaseEntity {

    /**
     * The database assigns the ID on insert, so it is null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "PurchasingID")
    private Integer purchasingID;

    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo")
    @ManyToOne
    private Purchasingsummary purchasingNo;

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    @Column(name = "OrderQuantity")
    private Double orderQuantity;

    /**
     * Stored, not derived on read; it matches the receivings only after recomputeReceivedQuantity
     * runs.
     */
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;

    @JoinColumn(name = "ReceiveUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure receiveUnit;

    @Column(name = "Price")
    private Double price;

    @Column(name = "Discount")
    private Double discount;

    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;

    /**
     * mappedBy makes Receiving the owning side, so adding to this list alone writes nothing; the
     * Receiving's purchasingID must be set. The list starts empty, so a new line sums to 0.
     */
    @OneToMany(mappedBy = "purchasingID")
    private List<Receiving> receivingList = new ArrayList<Receiving>();

    public Integer getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Integer purchasingID) {
        this.purchasingID = purchasingID;
    }

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        this.purchasingNo = purchasingNo;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public Unitofmeasure getReceiveUnit() {
        return receiveUnit;
    }

    public void setReceiveUnit(Unitofmeasure receiveUnit) {
        this.receiveUnit = receiveUnit;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        this.customerCode = customerCode;
    }

    public List<Receiving> getReceivingList() {
        // Returns the list itself, so changes made through it are what recomputeReceivedQuantity
        // sums.
        return receivingList;
    }

    // The received quantity of this PO line is the sum over its receiving lines.
    public void recomputeReceivedQuantity() {
        double sum = 0;
        for (Receiving receiving : receivingList) {
            // A receiving with no quantity counts as zero, and an empty list gives 0.0.
            if (receiving.getReceivedQuantity() != null) {
                sum += receiving.getReceivedQuantity();
            }
        }
        // Rounded to two places: receivings of 1.1 and 2.2 sum to 3.3000000000000003 as doubles
        // and are stored as 3.3.
        setReceivedQuantity(round2(sum));
    }

    @Override
    public String toString() {
        // Built from the summary's and item's toString; an unset part prints as "null".
        return purchasingNo + " " + itemCode;
    }
}
