package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;
import dtv.pos.iframework.form.mapping.IEditModelKey;

/**
 * Extension to map model IDataModel and IDaoEditModel.
 */

public interface IEditModelMapper {
    /**
     * Turns an array of IDataModel object into an IDaoEditModel object.
     * 
     * @param key
     *            key representing the UI context of the edit model
     * @param model
     *            array of IDataModel object to be mapped into IDaoEditModel
     *            object
     * @return resulting IDaoEditModel object
     * @see #mapDao(IEditModelKey, IDataModel[], boolean)
     */
    public IDaoEditModel mapDao(IEditModelKey key, IDataModel[] model);

    /**
     * Turns an IDataModel object into an IDaoEditModel object.
     * 
     * @param key
     *            key representing the UI context of the edit model
     * @param models
     *            IDataModel object to be mapped into IDaoEditModel object.
     * @param allowLockOverride
     *            a boolean. if true, will override previous locks.
     * @return resulting IDaoEditModel object
     * @see #mapDao(IEditModelKey, IDataModel[])
     * @see #mapDao(IEditModelKey, IDataModel[], boolean)
     */
    public IDaoEditModel mapDao(IEditModelKey key, IDataModel models, boolean allowLockOverride);

    /**
     * Turns an array of IDataModel object into an IDaoEditModel object.
     * 
     * @param key
     *            key representing the UI context of the edit model
     * @param models
     *            array of IDataModel object to be mapped into IDaoEditModel
     *            object
     * @param allowLockOverride
     *            a boolean. if true, will override previous locks.
     * @return resulting IDaoEditModel object
     */
    public IDaoEditModel mapDao(IEditModelKey key, IDataModel[] models, boolean allowLockOverride);

    /**
     * Returns the data object definition configuration of the edit model with
     * the given id.
     * 
     * @param editConfigId
     *            the id of the edit model
     * 
     * @return the primary domain configuration
     */
    public IDataObjectDefinitionConfig getDataObjectDefinitionConfig(String editConfigId);

}
