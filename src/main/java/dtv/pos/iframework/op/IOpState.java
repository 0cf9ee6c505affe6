package dtv.pos.iframework.op;

import java.io.Serializable;

/**
 * Operation state. States should be modeled as enums. Implementing IOpState not required, but
 * should be implemented to make the instance required to be a valid OpState
 *
 */
public interface IOpState extends Serializable {
    /**
     * Get Name
     * 
     * @return
     */
    String getName();
}
