/*
 * JPA entity for the itemsupplier table. Each row links an item to a supplier with a price, a
 * discount and the time of that price. The key is an identity value from the database, so as far
 * as this mapping goes, the same item and supplier pair may appear in more than one row.
 */
package entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "itemsupplier")
public class Itemsupplier extends BaseEntity {

    /**
     * The database assigns the ID on insert; it stays null until the entity is persisted and
     * flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemSupplierID")
    private Integer itemSupplierID;

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    /**
     * Price and discount are nullable Doubles, so an unset value is null, not 0.
     */
    @Column(name = "Price")
    private Double price;

    @Column(name = "Discount")
    private Double discount;

    /**
     * TIMESTAMP keeps the time of day with the date.
     */
    @Column(name = "PriceDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date priceDate;

    public Integer getItemSupplierID() {
        return itemSupplierID;
    }

    public void setItemSupplierID(Integer itemSupplierID) {
        this.itemSupplierID = itemSupplierID;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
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

    public Date getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(Date priceDate) {
        this.priceDate = priceDate;
    }

    @Override
    public String toString() {
        // Shows the item through its toString. String.valueOf gives the text "null" when no item
        // is set, where a direct call would throw.
        return String.valueOf(itemCode);
    }
}
