package dtv.pos.framework.ui.model;

import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;

/**
 * An interface for a factory that creates a {@link IListEditModel}, for use in creating new
 * {@link IListEditModel} instances for the specified model key(s).
 */
public interface ListEditModelFactory {

    /**
     * Creates a new instance of an <code>IListEditModel</code> for the specified modelKey.
     *
     * @param argModelKey the model key to use when creating the new list model.
     * @return a new instance.
     */
    IListEditModel<Object> createListModel(ModelKey<?> argModelKey);

}
