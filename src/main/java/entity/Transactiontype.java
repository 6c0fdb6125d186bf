/*
 * JPA entity for the transactiontype table, keyed by the string TypeCode column; toString returns
 * the type name, so Swing lists and lookup fields that display the object show the name, or null
 * while none is set.
 */
package entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "transactiontype")
public class Transactiontype extends BaseEntity {

    @Id
    @Column(name = "TypeCode")
    private String typeCode;

    @Column(name = "TypeName")
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
