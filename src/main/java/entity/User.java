/*
 * JPA entity for the user table, keyed by UserCode; each user belongs to at most one group and one
 * site, both loaded as entities through foreign-key columns, and toString gives the user name.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "user")
public class User extends BaseEntity {

    @Id
    @Column(name = "UserCode")
    private String userCode;

    @Column(name = "UserName")
    private String userName;

    /**
     * Holds the Usergroup entity itself, joined where user.GroupCode equals usergroup.GroupCode;
     * many users can share one group.
     */
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;

    /**
     * Likewise the Site entity matched on SiteCode, not the code string.
     */
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        this.groupCode = groupCode;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public String toString() {
        return userName;
    }
}
