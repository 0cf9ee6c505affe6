package dtv.pos.framework.ui.model;

import dtv.pos.iframework.IModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.ui.model.INotifyPromptModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.model.ICombinedListModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The models of what a station shows: its forms, menu, messages, notification prompt and any other
 * model registered by key, plus which prompt and which form are active.
 */
public class StationModel implements IStationModel {

    private final Map<String, IFormModel> _formModels = new ConcurrentHashMap<>();
    private final Map<ModelKey<?>, Object> _models = new HashMap<>();
    private IMenuModel _menuModel = new DefaultMenuModel();
    private final MessageModel _messageModel = new MessageModel();
    private final NotifyPromptModel _notifyPromptModel = new NotifyPromptModel();
    private volatile ICombinedListModel<?> _currentListModel;
    private volatile String _activePromptKey;
    private volatile String _primaryFormModelKey;

    /**
     * Sets the menu model.
     *
     * @param argMenuModel the menu model
     */
    public void setMenuModel(IMenuModel argMenuModel) {
        _menuModel = argMenuModel;
    }

    /**
     * Registers the models other components look up by key.
     *
     * @param argModels the models
     */
    public synchronized void setModels(Map<ModelKey<?>, Object> argModels) {
        _models.clear();
        if (argModels != null) {
            _models.putAll(argModels);
        }
    }

    /**
     * Registers a model under a key.
     *
     * @param argKey the key
     * @param argModel the model
     */
    public synchronized <T> void putModel(ModelKey<T> argKey, T argModel) {
        _models.put(argKey, argModel);
    }

    /**
     * {@inheritDoc} The model of a form is created the first time it is asked for.
     */
    @Override
    public IFormModel getFormModel(String argFormKey) {
        return _formModels.computeIfAbsent(argFormKey, FormModel::new);
    }

    @Override
    public ICombinedListModel<?> getCurrentListModel() {
        return _currentListModel;
    }

    /**
     * Sets the list the station shows as its current one.
     *
     * @param argListModel the list model, or null
     */
    public void setCurrentListModel(ICombinedListModel<?> argListModel) {
        _currentListModel = argListModel;
    }

    @Override
    public IMenuModel getMenuModel() {
        return _menuModel;
    }

    @Override
    public IModel getMessageModel() {
        return _messageModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getModel(ModelKey<T> argKey) {
        return (T) _models.get(argKey);
    }

    @Override
    public INotifyPromptModel getNotifyPromptModel() {
        return _notifyPromptModel;
    }

    @Override
    public void setActivePromptKey(String argPromptKey) {
        _activePromptKey = argPromptKey;
    }

    /** @return the key of the prompt shown last */
    public String getActivePromptKey() {
        return _activePromptKey;
    }

    @Override
    public void setPrimaryFormModelKey(String argFormKey) {
        _primaryFormModelKey = argFormKey;
    }

    /** @return the key of the form shown as the main one */
    public String getPrimaryFormModelKey() {
        return _primaryFormModelKey;
    }
}
