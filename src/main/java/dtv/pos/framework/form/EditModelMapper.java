package dtv.pos.framework.form;

import dtv.data2.access.IDataModel;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;
import dtv.pos.iframework.form.mapping.IEditModelKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps data objects to edit models (see {@link DaoEditModel}) for the forms that edit them.
 */
public final class EditModelMapper implements IEditModelMapper {

    private static final EditModelMapper INSTANCE = new EditModelMapper();

    /**
     * Gets the mapper.
     *
     * @return the mapper
     */
    public static EditModelMapper getInstance() {
        return INSTANCE;
    }

    private final Map<String, IDataObjectDefinitionConfig> _definitions = new HashMap<>();

    private EditModelMapper() {
    }

    /** {@inheritDoc} The data objects are taken as existing ones. */
    @Override
    public IDaoEditModel mapDao(IEditModelKey argKey, IDataModel[] argModels) {
        return mapDao(argKey, argModels, false);
    }

    /**
     * {@inheritDoc}
     *
     * @param argNew true if the data object is new (not stored yet)
     */
    @Override
    public IDaoEditModel mapDao(IEditModelKey argKey, IDataModel argModel, boolean argNew) {
        return mapDao(argKey, new IDataModel[] {argModel}, argNew);
    }

    /**
     * {@inheritDoc}
     *
     * @param argNew true if the data objects are new (not stored yet)
     */
    @Override
    public IDaoEditModel mapDao(IEditModelKey argKey, IDataModel[] argModels, boolean argNew) {
        return new DaoEditModel(argKey, argModels, argNew);
    }

    /**
     * Registers the data object definition of an edit model.
     *
     * @param argEditConfigId the id of the edit model
     * @param argDefinition the definition
     */
    public void putDataObjectDefinitionConfig(String argEditConfigId, IDataObjectDefinitionConfig argDefinition) {
        _definitions.put(argEditConfigId, argDefinition);
    }

    /** {@inheritDoc} */
    @Override
    public IDataObjectDefinitionConfig getDataObjectDefinitionConfig(String argEditConfigId) {
        return _definitions.get(argEditConfigId);
    }
}
