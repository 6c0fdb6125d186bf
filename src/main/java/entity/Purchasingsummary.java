/*
 * Maps a row of the purchasingsummary table, keyed by a purchasing number and linked to one
 * supplier. Its setters only assign and fire no change events, and toString shows the purchasing
 * number.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "purchasingsummary")
public class Purchasingsummary extends BaseEntity {

    @Id
    @Column(name = "PurchasingNo")
    private String purchasingNo;

    /**
     * Owning side of Supplier's purchasingsummaryList, which is mapped by this field's name.
     */
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
        this.purchasingNo = purchasingNo;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        return purchasingNo;
    }
}
