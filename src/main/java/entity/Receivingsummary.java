/*
 * Holds the header of a receiving record: supplier, site, transaction type, dates, who prepared
 * and approved it, status, shipping details and originalAmount, the total of its lines. A new
 * instance takes its defaults from the logged-in user. Every setter fires a change event with the
 * old and new value through the inherited changeSupport. The lines are kept in receivingList, and
 * all persistence operations cascade to them. Each line calls update after recomputing its own
 * amount, and update adds up all line amounts again; adding or removing a line does not by itself
 * refresh the total.
 */
package entity;

import common.LoginInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "receivingsummary")
public class Receivingsummary extends BaseEntity {

    /**
     * Assigned, not generated, so a new header needs its number set before it is persisted.
     */
    @Id
    @Column(name = "ReceivingNo")
    private String receivingNo;

    @Column(name = "ReceiptNo")
    private String receiptNo;

    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;

    /**
     * Defaults to the preparing user's site and is copied into each line that joins without a site
     * of its own.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;

    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;

    /**
     * All four dates are mapped as timestamps, with both date and time.
     */
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;

    @Column(name = "DocumentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;

    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;

    /**
     * ApprovedBy and PreparedBy both reference the user table's UserCode column.
     */
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;

    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;

    /**
     * Starts as 'N' from the constructor; setStatus accepts any character.
     */
    @Column(name = "Status")
    private Character status;

    /**
     * The sum of the line amounts, kept current by update rather than entered directly.
     */
    @Column(name = "OriginalAmount")
    private Double originalAmount;

    @Column(name = "WithVat")
    private Boolean withVat;

    @Column(name = "CheckedBy")
    private String checkedBy;

    @Column(name = "ShipDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date shipDate;

    @Column(name = "Vessel")
    private String vessel;

    @Column(name = "VoyageNo")
    private String voyageNo;

    @Column(name = "BillOfLading")
    private String billOfLading;

    @Column(name = "Remarks")
    private String remarks;

    @Column(name = "PaymentDetails")
    private String paymentDetails;

    /**
     * Inverse side: the join column lives in Receiving.receivingNo. CascadeType.ALL carries
     * persist, merge, remove and refresh from the header to each listed line, so removing a header
     * removes its lines. The list starts empty, so a new header can take lines before it is saved.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Receiving> receivingList = new ArrayList<Receiving>();

    // A new record is prepared by the logged-in user at the user's site, now, with status N (new).
    public Receivingsummary() {
        // The persistence provider also uses this no-arg constructor when it loads a row, so these
        // defaults are set first and are then replaced by the stored columns.
        status = 'N';
        createdDate = new Date();
        preparedBy = LoginInfo.getUser();
        // When LoginInfo.getUser() returns null, both preparedBy and siteCode stay null.
        if (preparedBy != null) {
            siteCode = preparedBy.getSiteCode();
        }
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        Character oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Double getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(Double originalAmount) {
        Double oldOriginalAmount = this.originalAmount;
        this.originalAmount = originalAmount;
        changeSupport.firePropertyChange("originalAmount", oldOriginalAmount, originalAmount);
    }

    public Boolean getWithVat() {
        return withVat;
    }

    public void setWithVat(Boolean withVat) {
        Boolean oldWithVat = this.withVat;
        this.withVat = withVat;
        changeSupport.firePropertyChange("withVat", oldWithVat, withVat);
    }

    public String getCheckedBy() {
        return checkedBy;
    }

    public void setCheckedBy(String checkedBy) {
        String oldCheckedBy = this.checkedBy;
        this.checkedBy = checkedBy;
        changeSupport.firePropertyChange("checkedBy", oldCheckedBy, checkedBy);
    }

    public Date getShipDate() {
        return shipDate;
    }

    public void setShipDate(Date shipDate) {
        Date oldShipDate = this.shipDate;
        this.shipDate = shipDate;
        changeSupport.firePropertyChange("shipDate", oldShipDate, shipDate);
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        String oldVessel = this.vessel;
        this.vessel = vessel;
        changeSupport.firePropertyChange("vessel", oldVessel, vessel);
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public void setVoyageNo(String voyageNo) {
        String oldVoyageNo = this.voyageNo;
        this.voyageNo = voyageNo;
        changeSupport.firePropertyChange("voyageNo", oldVoyageNo, voyageNo);
    }

    public String getBillOfLading() {
        return billOfLading;
    }

    public void setBillOfLading(String billOfLading) {
        String oldBillOfLading = this.billOfLading;
        this.billOfLading = billOfLading;
        changeSupport.firePropertyChange("billOfLading", oldBillOfLading, billOfLading);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        String oldPaymentDetails = this.paymentDetails;
        this.paymentDetails = paymentDetails;
        changeSupport.firePropertyChange("paymentDetails", oldPaymentDetails, paymentDetails);
    }

    /**
     * Returns the live list field, not a copy, so callers change this header's lines by editing
     * it, and no change event fires for that.
     */
    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    /**
     * Counts list entries, including lines not yet saved.
     */
    public int getNumberOfItems() {
        return receivingList.size();
    }

    // The total is the sum of the lines' amounts.
    public void update() {
        // Starts at 0, so an empty list gives originalAmount 0.
        double total = 0;
        for (Receiving receiving : receivingList) {
            // Lines with a null amount are skipped rather than unboxed.
            if (receiving.getAmount() != null) {
                total += receiving.getAmount();
            }
        }
        // Example: amounts 45.0, null and 12.5 add up to 57.5, which passes through the inherited
        // round2 and is stored with a change event.
        setOriginalAmount(round2(total));
    }

    @Override
    public String toString() {
        // Null for a header that has not been numbered yet.
        return receivingNo;
    }
}
