package com.micros_retail.xm.cheetah.data;

import java.util.List;

/**
 * A form built from the form configuration: header panels and pages.
 */
public class ConfigurableForm extends Interaction {

  private String _name;
  private String _formLayout;
  private List<FormFieldLayout> _headerLayouts;
  private List<FormPage> _pages;
  private int _currentPage;
  private boolean _readOnly;
  private boolean _barcodeScanHint;

  /** @return the name */
  public String getName() {
    return _name;
  }

  /** @param argName the name */
  public void setName(String argName) {
    _name = argName;
  }

  /** @return the form layout */
  public String getFormLayout() {
    return _formLayout;
  }

  /** @param argFormLayout the form layout */
  public void setFormLayout(String argFormLayout) {
    _formLayout = argFormLayout;
  }

  /** @return the header layouts */
  public List<FormFieldLayout> getHeaderLayouts() {
    return _headerLayouts;
  }

  /** @param argHeaderLayouts the header layouts */
  public void setHeaderLayouts(List<FormFieldLayout> argHeaderLayouts) {
    _headerLayouts = argHeaderLayouts;
  }

  /** @return the pages */
  public List<FormPage> getPages() {
    return _pages;
  }

  /** @param argPages the pages */
  public void setPages(List<FormPage> argPages) {
    _pages = argPages;
  }

  /** @return the current page */
  public int getCurrentPage() {
    return _currentPage;
  }

  /** @param argCurrentPage the current page */
  public void setCurrentPage(int argCurrentPage) {
    _currentPage = argCurrentPage;
  }

  /** @return whether read only */
  public boolean getReadOnly() {
    return _readOnly;
  }

  /** @param argReadOnly whether read only */
  public void setReadOnly(boolean argReadOnly) {
    _readOnly = argReadOnly;
  }

  /** @return whether barcode scan hint */
  public boolean getBarcodeScanHint() {
    return _barcodeScanHint;
  }

  /** @param argBarcodeScanHint whether barcode scan hint */
  public void setBarcodeScanHint(boolean argBarcodeScanHint) {
    _barcodeScanHint = argBarcodeScanHint;
  }

}
