/*
 * JPA entity for the paymentsummary table, keyed by a payment number string and linked to a
 * supplier through the SupplierCode column. It displays as its payment number.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "paymentsummary")
public class Paymentsummary extends BaseEntity {

    /**
     * Assigned by the application, since no generated value is declared.
     */
    @Id
    @Column(name = "PaymentNo")
    private String paymentNo;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        return paymentNo;
    }
}
