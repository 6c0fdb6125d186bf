/*
 * Maps a row of the supplier table: contact and phone details, tax and business codes, payment
 * term, bank account and area. Every setter stores the value and fires a change event through the
 * inherited changeSupport. setPhoneNo1 fires a second event for the derived phoneNo property that
 * getPhoneNo reads. The five lists are inverse sides of relations held by Itemsupplier,
 * Purchasingsummary, Receivingsummary, Paymentsummary and Memo rows, each mapped by their
 * supplierCode field. toString shows the supplier name.
 */
package entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "supplier")
public class Supplier extends BaseEntity {

    /**
     * Assigned, not generated; purchasing and receiving headers point at it through their
     * SupplierCode join columns.
     */
    @Id
    @Column(name = "SupplierCode")
    private String supplierCode;

    @Column(name = "SupplierName")
    private String supplierName;

    @Column(name = "Address")
    private String address;

    @Column(name = "ContactPerson")
    private String contactPerson;

    /**
     * The four phone numbers, the cell number and the fax number are separate columns; only
     * PhoneNo1 feeds the derived phoneNo.
     */
    @Column(name = "PhoneNo1")
    private String phoneNo1;

    @Column(name = "PhoneNo2")
    private String phoneNo2;

    @Column(name = "PhoneNo3")
    private String phoneNo3;

    @Column(name = "PhoneNo4")
    private String phoneNo4;

    @Column(name = "CellNo")
    private String cellNo;

    @Column(name = "Email")
    private String email;

    @Column(name = "FaxNo")
    private String faxNo;

    @Column(name = "BusinessCode")
    private String businessCode;

    /**
     * TIN and VatNo are free text, and no format is checked here.
     */
    @Column(name = "TIN")
    private String tin;

    @Column(name = "VatNo")
    private String vatNo;

    /**
     * Kept as a bare code string, whereas bank and area below are references to other entities.
     */
    @Column(name = "TermCode")
    private String termCode;

    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;

    @Column(name = "AccountNo")
    private String accountNo;

    @Column(name = "AccountName")
    private String accountName;

    @Column(name = "Branch")
    private String branch;

    @Column(name = "SupplierRemarks")
    private String supplierRemarks;

    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;

    /**
     * Inverse sides only: the join columns live in the other entities and there is no cascade.
     * Saving or removing a supplier therefore does not save or remove these rows, and adding a row
     * to a list does not link it. Each list starts empty, so a new supplier never returns a null
     * list.
     */
    @OneToMany(mappedBy = "supplierCode")
    private List<Itemsupplier> itemsupplierList = new ArrayList<Itemsupplier>();

    @OneToMany(mappedBy = "supplierCode")
    private List<Purchasingsummary> purchasingsummaryList = new ArrayList<Purchasingsummary>();

    /**
     * Filled from Receivingsummary.supplierCode, which a receiving header sets directly.
     */
    @OneToMany(mappedBy = "supplierCode")
    private List<Receivingsummary> receivingsummaryList = new ArrayList<Receivingsummary>();

    @OneToMany(mappedBy = "supplierCode")
    private List<Paymentsummary> paymentsummaryList = new ArrayList<Paymentsummary>();

    @OneToMany(mappedBy = "supplierCode")
    private List<Memo> memoList = new ArrayList<Memo>();

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        String oldPhoneNo1 = this.phoneNo1;
        this.phoneNo1 = phoneNo1;
        changeSupport.firePropertyChange("phoneNo1", oldPhoneNo1, phoneNo1);
        // Fires a second event under the name phoneNo, with old and new values taken from
        // phoneNo1, so anything bound to getPhoneNo refreshes when the first number changes; the
        // other three phone setters fire only their own names.
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo1, phoneNo1);
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        String oldPhoneNo2 = this.phoneNo2;
        this.phoneNo2 = phoneNo2;
        changeSupport.firePropertyChange("phoneNo2", oldPhoneNo2, phoneNo2);
    }

    public String getPhoneNo3() {
        return phoneNo3;
    }

    public void setPhoneNo3(String phoneNo3) {
        String oldPhoneNo3 = this.phoneNo3;
        this.phoneNo3 = phoneNo3;
        changeSupport.firePropertyChange("phoneNo3", oldPhoneNo3, phoneNo3);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String oldPhoneNo4 = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", oldPhoneNo4, phoneNo4);
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        String oldCellNo = this.cellNo;
        this.cellNo = cellNo;
        changeSupport.firePropertyChange("cellNo", oldCellNo, cellNo);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        String oldBusinessCode = this.businessCode;
        this.businessCode = businessCode;
        changeSupport.firePropertyChange("businessCode", oldBusinessCode, businessCode);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public String getVatNo() {
        return vatNo;
    }

    public void setVatNo(String vatNo) {
        String oldVatNo = this.vatNo;
        this.vatNo = vatNo;
        changeSupport.firePropertyChange("vatNo", oldVatNo, vatNo);
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        String oldAccountNo = this.accountNo;
        this.accountNo = accountNo;
        changeSupport.firePropertyChange("accountNo", oldAccountNo, accountNo);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        String oldAccountName = this.accountName;
        this.accountName = accountName;
        changeSupport.firePropertyChange("accountName", oldAccountName, accountName);
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        String oldBranch = this.branch;
        this.branch = branch;
        changeSupport.firePropertyChange("branch", oldBranch, branch);
    }

    public String getSupplierRemarks() {
        return supplierRemarks;
    }

    public void setSupplierRemarks(String supplierRemarks) {
        String oldSupplierRemarks = this.supplierRemarks;
        this.supplierRemarks = supplierRemarks;
        changeSupport.firePropertyChange("supplierRemarks", oldSupplierRemarks, supplierRemarks);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    /**
     * Each list getter returns the live list field, not a copy, so edits by callers change this
     * entity's in-memory view.
     */
    public List<Itemsupplier> getItemsupplierList() {
        return itemsupplierList;
    }

    public List<Purchasingsummary> getPurchasingsummaryList() {
        return purchasingsummaryList;
    }

    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public List<Paymentsummary> getPaymentsummaryList() {
        return paymentsummaryList;
    }

    public List<Memo> getMemoList() {
        return memoList;
    }

    // The supplier list's Telephone column shows the first phone number.
    public String getPhoneNo() {
        // A derived, read-only property with no field or setter of its own; its change events come
        // from setPhoneNo1.
        return phoneNo1;
    }

    @Override
    public String toString() {
        // Null when no name has been set.
        return supplierName;
    }
}
