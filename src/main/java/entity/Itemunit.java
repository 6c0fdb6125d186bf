/*
 * JPA entity for the itemunit table. Each row pairs an item with one unit of measure, keyed by a
 * database identity.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "itemunit")
public class Itemunit extends BaseEntity {

    /**
     * The database assigns the ID on insert, so it is null before the first flush.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ItemUnitID")
    private Integer itemUnitID;

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;

    /**
     * Joins on UnitOfMeasureCode of Unitofmeasure; named for the column but holds the entity.
     */
    @JoinColumn(name = "UnitOfMeasureCode", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure unitOfMeasureCode;

    public Integer getItemUnitID() {
        return itemUnitID;
    }

    public void setItemUnitID(Integer itemUnitID) {
        this.itemUnitID = itemUnitID;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    public Unitofmeasure getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(Unitofmeasure unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    @Override
    public String toString() {
        // Displays the unit through its toString; with no unit set it gives the text "null" rather
        // than throwing.
        return String.valueOf(unitOfMeasureCode);
    }
}
