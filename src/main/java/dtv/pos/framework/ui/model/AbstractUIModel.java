package dtv.pos.framework.ui.model;

import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.IModel;

/**
 * Base class of the UI models: a model is the source of its own events, which subclasses post
 * through {@link #events_} to the views showing the model.
 */
public abstract class AbstractUIModel implements IModel, IEventSource {

    /** Posts the events of this model, with the model as their source. */
    protected final Eventor events_ = new DefaultEventor(this);
}
