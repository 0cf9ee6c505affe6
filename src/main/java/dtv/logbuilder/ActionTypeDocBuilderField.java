/*
 * Produces the action label for a logged record. Data models give "Add" when new and "Update"
 * otherwise, and loggable models supply their own action. The label is then passed through the
 * field's formatter.
 */
package dtv.logbuilder;

import dtv.data2.access.IDataModel;
import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.logbuilder.model.ILoggableModel;

import java.util.Locale;

/**
 * Returns Add or Update text from an object depending on whether the fact is
 * an add or an update.
 *
 */
public class ActionTypeDocBuilderField extends AbstractDocBuilderField {

    public ActionTypeDocBuilderField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority,
                                     IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String action = getAction(argSource);
        // A source of neither kind, or a loggable model whose action is null, gives an empty
        // string without calling the formatter.
        return action == null ? "" : getFormatter().format(action, argLocale);
    }


    protected String getAction(Object argSource) {
        // This check comes before the ILoggableModel one, so an object implementing both gets Add
        // or Update instead of its own action.
        if (argSource instanceof IDataModel) {
            IDataModel dao = (IDataModel)argSource;
            if (dao.isNew()) {
                return "Add";
            } else {
                return "Update";
            }
        } else if (argSource instanceof ILoggableModel) {
            return ((ILoggableModel)argSource).getAction();
        } else {
            return null;
        }
    }
}
