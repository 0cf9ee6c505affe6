package com.micros_retail.xm.cheetah.data;

import com.micros_retail.xm.cheetah.data.field.Field;

import java.util.List;

/**
 * State carrying the form fields whose contents changed after a field update.
 */
public class UpdatedFieldsState extends CheetahState {

  private List<Field> _updatedFields;

  /** @return the updated fields */
  public List<Field> getUpdatedFields() {
    return _updatedFields;
  }

  /** @param argUpdatedFields the updated fields */
  public void setUpdatedFields(List<Field> argUpdatedFields) {
    _updatedFields = argUpdatedFields;
  }

}
