package form.transaction;

import com.toedter.calendar.JDateChooser;

import form.master.BaseMaster;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.PercentageRenderer;

/**
 * Base of the transaction forms: the master flow of BaseMaster, plus the renderers and date
 * format the forms use, and the columns of bound tables made editable, hidden or shown by name.
 */
public class BaseTransaction extends BaseMaster {

    protected String dateFormat = "MM/dd/yyyy";
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected PercentageRenderer percentageRenderer = new PercentageRenderer();
    private BindingGroup baseBindingGroup;
    // Hidden columns by table and name, so that they can be shown again.
    private final Map<JTable, Map<String, TableColumn>> hiddenColumns = new HashMap<JTable, Map<String, TableColumn>>();

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    protected void setFieldProperties(JDateChooser field) {
        field.setDateFormatString(dateFormat);
    }

    // Makes the bound column of that name editable or not; a name with no column is passed over.
    protected void enableColumn(JTable table, String name, boolean editable) {
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    if (((JTableBinding.ColumnBinding) columnBinding).getColumnName().equals(name)) {
                        ((JTableBinding.ColumnBinding) columnBinding).setEditable(editable);
                    }
                }
            }
        }
    }

    protected void hideColumn(JTable table, String name) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            if (name.equals(column.getHeaderValue())) {
                if (!hiddenColumns.containsKey(table)) {
                    hiddenColumns.put(table, new HashMap<String, TableColumn>());
                }
                hiddenColumns.get(table).put(name, column);
                table.getColumnModel().removeColumn(column);
                return;
            }
        }
    }

    // Puts a hidden column back at its place in the model's order.
    protected void showColumn(JTable table, String name) {
        if (hiddenColumns.containsKey(table) && hiddenColumns.get(table).containsKey(name)) {
            TableColumn column = hiddenColumns.get(table).remove(name);
            table.getColumnModel().addColumn(column);
            table.getColumnModel().moveColumn(table.getColumnCount() - 1, Math.min(column.getModelIndex(), table.getColumnCount() - 1));
        }
    }
}
