/*
 * JPA entity for the bank table, keyed by a string bank code, with a bank name and an account
 * number and name. Equality and hashing rest on the code alone, and a bank displays as its name.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bank")
public class Bank extends BaseEntity {

    @Id
    @Column(name = "BankCode")
    private String bankCode;

    @Column(name = "BankName")
    private String bankName;

    @Column(name = "AccountNumber")
    private String accountNumber;

    @Column(name = "AccountName")
    private String accountName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    // Banks are the same when their codes are, so that a list of banks finds a supplier's bank.
    @Override
    public boolean equals(Object object) {
        // A bank with a null code is never equal to anything, not even to itself. Two unsaved
        // banks therefore always count as different.
        return object instanceof Bank && bankCode != null && bankCode.equals(((Bank) object).bankCode);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal codes give equal hashes, and every bank with a null code hashes to
        // 0.
        return bankCode == null ? 0 : bankCode.hashCode();
    }

    @Override
    public String toString() {
        // Null when the name is unset.
        return bankName;
    }
}
