/*
 * Extends the configurable form builder so that the elements of list fields carry a type derived
 * from the object behind each list item. After the parent creates a field, each item of a LIST
 * field has its id looked up in the bridge's server cached objects map.
 * CheetahTransactionActivityBuilder.determineElementType maps that object to the type of every
 * element in the item, and sale-line elements with an icon key have their image URL cached.
 */
package dtv.cheetah.operations.req;

import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.field.FieldTypeEnumeration;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.ListItem;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.ListField;

import dtv.cheetah.CheetahTransactionActivityBuilder;
import dtv.cheetah.Util;

public class EjDetailFormBuilder extends ConfigurableFormBuilder {

    /**
     * {@inheritDoc}
     */
    @Override protected Field createField(FieldType argFieldConf, FieldType argLabeledByField, FormInfo argFormInfo, boolean argIsEditMode, ColumnType argColumnConfig) {
        Field retval = super.createField(argFieldConf, argLabeledByField, argFormInfo, argIsEditMode, argColumnConfig);
        // A null field from the parent is returned unchanged, and fields of other types pass
        // through untouched.
        if (retval != null) {
            if (FieldTypeEnumeration.LIST == argFieldConf.getType()) {
                ListField listField = (ListField) retval;
                for (ListItem li : listField.getListData().getListItems()) {
                    // One lookup per list item; all elements in the item share the same object and
                    // therefore the same type.
                    Object obj = _cheetahXstoreBridge.getData().getServerCachedObjectsMap().get(li.getId());
                    for (Element element : li.getElements()) {
                        element.setElementType(CheetahTransactionActivityBuilder.determineElementType(obj));
                        if (element.getElementType() == Element.ElementType.SALE_LINE && element.getIconKey() != null) {
                            Util.getInstance().cacheImageUrl(element.getIconKey());
                        }
                    }
                }
            }
        }
        return retval;
    }

}
