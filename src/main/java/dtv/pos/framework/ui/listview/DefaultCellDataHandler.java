package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Fills a list cell with the translated text of its model: a text is taken as a translation key,
 * a formattable or wrapped value is formatted for display, anything else is shown as it is. With
 * the parameter "Property" (a bean property path such as "check.name") the cell shows that property
 * of the model instead.
 */
public class DefaultCellDataHandler implements ICellDataHandler {

    private String _property;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("Property".equalsIgnoreCase(argName)) {
            _property = argValue;
        }
    }

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if ((_property != null) && (argModel != null)) {
            argModel = new BeanWrapperImpl(argModel).getPropertyValue(_property);
        }
        if (argModel == null) {
            return new CellContent();
        }
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable text;
        if (argModel instanceof IFormattable) {
            text = (IFormattable) argModel;
        }
        else if (argModel instanceof IEnumValueWrapper) {
            return new CellContent(((IEnumValueWrapper) argModel).toString(OutputContextType.VIEW));
        }
        else if (argModel instanceof String) {
            text = ff.getTranslatable((String) argModel);
        }
        else {
            text = ff.getLiteral(argModel);
        }
        return new CellContent(text.toString(OutputContextType.VIEW));
    }
}
