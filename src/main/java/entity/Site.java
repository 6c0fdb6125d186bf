/*
 * Maps a row of the site table: a code as key, a site name, a company name, two address lines and
 * a telephone number. Receiving headers and lines refer to a site through its SiteCode column. Its
 * setters only assign and fire no change events, and toString shows the site name, which is null
 * when unset.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "site")
public class Site extends BaseEntity {

    /**
     * Assigned, not generated; this value is what the SiteCode join columns of other tables hold.
     */
    @Id
    @Column(name = "SiteCode")
    private String siteCode;

    @Column(name = "SiteName")
    private String siteName;

    @Column(name = "CompanyName")
    private String companyName;

    @Column(name = "Address1")
    private String address1;

    @Column(name = "Address2")
    private String address2;

    @Column(name = "TelephoneNo")
    private String telephoneNo;

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }

    @Override
    public String toString() {
        return siteName;
    }
}
