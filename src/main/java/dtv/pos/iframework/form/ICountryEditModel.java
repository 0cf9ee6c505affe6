package dtv.pos.iframework.form;

/**
 * An edit model whose fields depend on a country (e.g. an address).
 */
public interface ICountryEditModel extends IEditModel {

  /**
   * Gets the country code of the model.
   *
   * @return the country code
   */
  String getCountry();
}
