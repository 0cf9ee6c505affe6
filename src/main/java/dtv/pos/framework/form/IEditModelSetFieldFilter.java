/*
 * Typed filter for one edit-model field: init receives the model and field, and setValue maps a
 * proposed value to the returned one.
 */
package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;

public interface IEditModelSetFieldFilter<T> {

    public void init(IEditModel model, IEditModelField<T> editModelField);

    public T setValue(IEditModel model, IEditModelField<T> field, T value);
}
