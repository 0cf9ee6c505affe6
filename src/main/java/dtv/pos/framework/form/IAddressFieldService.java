package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IFieldService;
import dtv.util.address.IAddressServiceListener;

/**
 * Extension of IFieldService for handling provisioning of address data between
 * address fields such as city, county and postalCode.
 */
public interface IAddressFieldService extends IFieldService, IAddressServiceListener {

    /**
     * Registers an object to be fulfilled by the contextual changes in other
     * fields.
     * 
     * @param model
     *            An edit model haosting the form field settings
     * @param form
     *            The form to which this provisioner should register. The form
     *            typically declares the field names of interest.
     */
    public void registerModel(IEditModel model, IHasAddressFields form);

}
