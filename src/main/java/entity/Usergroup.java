/*
 * JPA entity for the usergroup table, keyed by GroupCode; User rows point at it through their own
 * GroupCode column, and toString returns the group name so that displays show the name rather than
 * the code.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "usergroup")
public class Usergroup extends BaseEntity {

    @Id
    @Column(name = "GroupCode")
    private String groupCode;

    @Column(name = "GroupName")
    private String groupName;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        return groupName;
    }
}
