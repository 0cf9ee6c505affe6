/*
 * Holds the settings of one prompt, mostly as private fields behind getters; only the nested data
 * field has a setter. The class extends DataField and also keeps a DataField in _dataField, so
 * inherited field data and the nested data field sit in two separate places.
 */
package com.micros.xstore.config.prompt;

import com.micros.xstore.config.common.Action;
import com.micros.xstore.config.common.DataField;

import java.util.ArrayList;
import java.util.List;

/**
 * A named prompt: its kind, texts, actions, icons, data entry and list or table layout. Unset properties are taken from the DEFAULT prompt of its kind.
 */
public class PromptType
    extends DataField {

  private PromptTypeType _type;
  private String _title;
  private String _message;
  private String _secondaryMessage;
  private SeverityType _severity;
  private String _textColorRef;
  private String _sound;
  private IconGroupType _iconGroup;
  private ActionDisplayTypeType _actionDisplayType;
  /**
   * The only collection field; it starts empty, so getActions never returns null, while the other
   * getters give null until their field is set.
   */
  private List<Action> _actions = new ArrayList<>();
  private String _touch;
  /**
   * Boxed Boolean rather than boolean, so null can mean unset and stays distinct from an explicit
   * false.
   */
  private Boolean _modal;
  private Boolean _fingerprintEnabled;
  private String _inputPurpose;
  private DataField _dataField;
  private DataSelectionType _dataSelection;
  /**
   * These four are held as plain name strings rather than as resolved objects.
   */
  private String _listViewType;
  private String _listViewHeaderType;
  private String _listViewRuleSet;
  private String _tableLayoutType;

  public PromptTypeType getType() {
    return _type;
  }

  public String getTitle() {
    return _title;
  }

  public String getMessage() {
    return _message;
  }

  public String getSecondaryMessage() {
    return _secondaryMessage;
  }

  public SeverityType getSeverity() {
    return _severity;
  }

  public String getTextColorRef() {
    return _textColorRef;
  }

  public String getSound() {
    return _sound;
  }

  public IconGroupType getIconGroup() {
    return _iconGroup;
  }

  public ActionDisplayTypeType getActionDisplayType() {
    return _actionDisplayType;
  }

  public List<Action> getActions() {
    return _actions;
  }

  public String getTouch() {
    return _touch;
  }

  public Boolean getModal() {
    return _modal;
  }

  public Boolean getFingerprintEnabled() {
    return _fingerprintEnabled;
  }

  public String getInputPurpose() {
    return _inputPurpose;
  }

  public DataField getDataField() {
    return _dataField;
  }

  public DataSelectionType getDataSelection() {
    return _dataSelection;
  }

  public String getListViewType() {
    return _listViewType;
  }

  public String getListViewHeaderType() {
    return _listViewHeaderType;
  }

  public String getListViewRuleSet() {
    return _listViewRuleSet;
  }

  public String getTableLayoutType() {
    return _tableLayoutType;
  }

  /**
   * The only setter in this class; it replaces the nested data field, and passing null clears it,
   * so getDataField then returns null.
   */
  public void setDataField(DataField argDataField) {
    _dataField = argDataField;
  }
}
