/*
 * JPA entity for the memo table, keyed by a memo number string and linked to one supplier through
 * the SupplierCode column. A memo displays as its number.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "memo")
public class Memo extends BaseEntity {

    /**
     * No generated value, so the memo number must be set by the application before persisting.
     */
    @Id
    @Column(name = "MemoNo")
    private String memoNo;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        this.memoNo = memoNo;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public String toString() {
        return memoNo;
    }
}
