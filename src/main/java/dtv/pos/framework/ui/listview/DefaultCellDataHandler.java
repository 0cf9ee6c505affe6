package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEnumValueWrapper;

/**
 * Fills a list cell with the translated text of its model: a text is taken as a translation key,
 * a formattable or wrapped value is formatted for display, anything else is shown as it is.
 */
public class DefaultCellDataHandler implements ICellDataHandler {

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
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
