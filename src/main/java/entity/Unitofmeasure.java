/*
 * JPA entity for the unitofmeasure table, keyed by the string UnitOfMeasureCode column and
 * carrying its description.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "unitofmeasure")
public class Unitofmeasure extends BaseEntity {

    @Id
    @Column(name = "UnitOfMeasureCode")
    private String unitOfMeasureCode;

    @Column(name = "UnitOfMeasureDesc")
    private String unitOfMeasureDesc;

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        this.unitOfMeasureDesc = unitOfMeasureDesc;
    }

    @Override
    public String toString() {
        // The description, not the code, is what combo boxes and lookup fields show; it is null
        // until a description is set.
        return unitOfMeasureDesc;
    }
}
