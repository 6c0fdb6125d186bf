/*
 * JPA entity for the customer table, keyed by a string customer code. It holds contact details,
 * tax numbers, a term code and banking details. The bank is a many-to-one link to Bank through the
 * BankCode column, while the account number, account name and branch are plain columns of the
 * customer row. A customer displays as its name.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "customer")
public class Customer extends BaseEntity {

    /**
     * No generated value, so the application must set the code before persisting.
     */
    @Id
    @Column(name = "CustomerCode")
    private String customerCode;

    @Column(name = "CustomerName")
    private String customerName;

    @Column(name = "Address")
    private String address;

    @Column(name = "ContactPerson")
    private String contactPerson;

    /**
     * Four separate phone columns, apart from the cell and fax numbers below.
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
     * Tax numbers are kept as text, so leading zeros and separators are stored as entered.
     */
    @Column(name = "TIN")
    private String tin;

    @Column(name = "VatNo")
    private String vatNo;

    /**
     * Mapped as a plain string column, not as a relation, so reading it loads no other entity.
     */
    @Column(name = "TermCode")
    private String termCode;

    /**
     * Named bankCode but holds the Bank entity; JPA reads and writes it through the BankCode
     * column. A ManyToOne is fetched eagerly by default.
     */
    @JoinColumn(name = "BankCode", referencedColumnName = "BankCode")
    @ManyToOne
    private Bank bankCode;

    /**
     * These account fields belong to the customer row, apart from the account number and name that
     * Bank holds in its own table.
     */
    @Column(name = "AccountNo")
    private String accountNo;

    @Column(name = "AccountName")
    private String accountName;

    @Column(name = "Branch")
    private String branch;

    @Column(name = "CustomerRemarks")
    private String customerRemarks;

    /**
     * One character, or null when unset.
     */
    @Column(name = "Status")
    private Character status;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        this.phoneNo1 = phoneNo1;
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        this.phoneNo2 = phoneNo2;
    }

    public String getPhoneNo3() {
        return phoneNo3;
    }

    public void setPhoneNo3(String phoneNo3) {
        this.phoneNo3 = phoneNo3;
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        this.phoneNo4 = phoneNo4;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getVatNo() {
        return vatNo;
    }

    public void setVatNo(String vatNo) {
        this.vatNo = vatNo;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public Bank getBankCode() {
        return bankCode;
    }

    /**
     * Changes only the in-memory link; the BankCode column follows when the entity is flushed.
     */
    public void setBankCode(Bank bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCustomerRemarks() {
        return customerRemarks;
    }

    public void setCustomerRemarks(String customerRemarks) {
        this.customerRemarks = customerRemarks;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Null when the name is unset.
        return customerName;
    }
}
