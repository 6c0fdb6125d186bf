/*
 * JPA entity for the item table, keyed by a string item code. It holds a description, the unit the
 * item is bought in, and a cost with the time that cost was recorded.
 */
package entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "item")
public class Item extends BaseEntity {

    @Id
    @Column(name = "ItemCode")
    private String itemCode;

    @Column(name = "ItemDesc")
    private String itemDesc;

    /**
     * Joins through the BuyUnit column onto the UnitOfMeasureCode column of Unitofmeasure.
     */
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode")
    @ManyToOne
    private Unitofmeasure buyUnit;

    /**
     * Nullable Double; a missing cost is null, not 0.
     */
    @Column(name = "Cost")
    private Double cost;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Column(name = "CostDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date costDate;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {
        this.buyUnit = buyUnit;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Date getCostDate() {
        return costDate;
    }

    public void setCostDate(Date costDate) {
        this.costDate = costDate;
    }

    @Override
    public String toString() {
        // The item displays as its description.
        return itemDesc;
    }
}
