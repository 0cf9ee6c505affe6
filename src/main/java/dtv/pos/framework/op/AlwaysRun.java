/*
 * Run condition that unconditionally answers true, so its guarded step always runs.
 */
package dtv.pos.framework.op;

public class AlwaysRun extends AbstractRunCondition {

    @Override
    public boolean shouldRunImpl() {
        return true;
    }
}
