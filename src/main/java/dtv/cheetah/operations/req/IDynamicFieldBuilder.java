package dtv.cheetah.operations.req;

import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.field.Field;

import dtv.pos.iframework.form.IEditModel;

import java.awt.Font;
import java.util.List;
import java.util.Map;

/**
 * Provides methods to convert the fields from an {@code IEditModel} to rows that Cheetah understands.
 */
public interface IDynamicFieldBuilder {

    /**
     * Creates rows from an edit model with fields properly labelled in the left column and values
     * properly corresponding in the right column, all the way down the bottom.
     *
     * @param argEditModel   The edit model containing the fields and properties.
     * @param argColumnWidth ColumnType correlated with pixels for displaying based on the layout rules
     * @param argFont        Font that is needed to be passed into various width calculations.
     * @param argFields      The field model that contains form fields and their states.
     * @return an array of rows that correspond to the argument {@code IEditModel}
     */
    public List<Row> createDynamicFormFields(IEditModel argEditModel, ColumnType argColumnWidth,
                                             Font argFont, Map<String, Field> argFields);

}
