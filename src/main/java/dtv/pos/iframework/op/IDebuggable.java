package dtv.pos.iframework.op;

/**
 * Object that can write debug information into a builder.
 */
public interface IDebuggable {

    /**
     * Appends to the caller's builder rather than returning a new string.
     */
    void dumpDebugInfo(int level, StringBuilder sb);

}
