/*
 * JPA entity for the area table, keyed by a string area code that the application assigns, with an
 * area name.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "area")
public class Area extends BaseEntity {

    @Id
    @Column(name = "AreaCode")
    private String areaCode;

    @Column(name = "AreaName")
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Combo boxes and lists show the area by its name, which is null if the name is unset.
     */
    @Override
    public String toString() {
        return areaName;
    }
}
