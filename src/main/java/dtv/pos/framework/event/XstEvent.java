package dtv.pos.framework.event;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;

/**
 * A plain event for the op-chain engine: a type, data, a name and a source.
 */
public class XstEvent implements IXstEvent {

    private final IXstEventType _type;
    private Object _data;
    private final String _name;
    private final Object _source;

    /**
     * Creates an event of a type, without data; its name is the name of the type.
     *
     * @param argType the type of the event
     */
    public XstEvent(IXstEventType argType) {
        this(argType, null, (argType == null) ? null : argType.getName(), null);
    }

    /**
     * Creates an event.
     *
     * @param argType the type of the event
     * @param argData its data
     * @param argName its name
     * @param argSource where it comes from
     */
    public XstEvent(IXstEventType argType, Object argData, String argName, Object argSource) {
        _type = argType;
        _data = argData;
        _name = argName;
        _source = argSource;
    }

    @Override
    public Object getData() {
        return _data;
    }

    @Override
    public void setData(Object argData) {
        _data = argData;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public Object getSource() {
        return _source;
    }

    @Override
    public IXstEventType getType() {
        return _type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _name + ", type=" + (_type == null ? null : _type.getName()) + "]";
    }
}
