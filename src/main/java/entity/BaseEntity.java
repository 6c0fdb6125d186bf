/*
 * Base class of the entities. It gives each one a PropertyChangeSupport with the entity as event
 * source, through which listeners register and changes are fired, plus a shared rounding helper
 * for two decimal places.
 */
package entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Property-change support for the entities, so that bound tables and fields refresh when a value
 * changes.
 */
public class BaseEntity implements Serializable {

    /**
     * Transient, so it is skipped by Java serialization.
     */
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public static double round2(double value) {
        // Rounds the value as printed by Double.toString: 2.675 becomes 2.68 here, where new
        // BigDecimal(2.675) would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
