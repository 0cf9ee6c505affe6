package dtv.pos.framework.info;

import dtv.pos.iframework.form.IDaoEditModel;
import dtv.xst.daocommon.IInfo;

/**
 * This interface is extended by {@link IDaoEditModel}-implementing view-models that support
 * maintenance of an {@link IInfo}-implementing domain-model object. It provides access to the
 * information in its current state (possibly modified) and its state upon being set on the
 * view-model.
 * 
 */
public interface IInfoEditModel extends IDaoEditModel {
    /**
     * Key read by AbstractMaintainInfoOp.validateForm. The value under it must be a Date no
     * earlier than the transaction date, or validation fails.
     */
    public static final String START_DATE_FIELD = "startDate";

    /**
     * Gets the persisted information as it was when injected into this edit model. This is needed when saving
     * changes to the information backend since the version of this object must be used when updating while the
     * edit model may be manipulating a merged version resident in the current persistence context. The latter
     * object will result in an optimistic concurrency error if updated.
     * 
     * @return the information as of when this edit model was constructed
     */
    IInfo getModeledInfo();
}
