/*
 * Builds sequences only from configured definitions: the type is looked up through the config
 * helper and built with the given parameters. An unknown type throws IllegalArgumentException
 * instead of yielding null.
 */
package dtv.cheetah;

import dtv.pos.framework.sequence.PosSequenceFactory;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.builders.ISequenceBuilder;

public class CheetahSequenceFactory extends PosSequenceFactory {

    @Override
    protected ISequenceBuilder getSequenceForTypeImpl(String argType, Object... argParameters) {
        ISequenceBuilder seq = null;
        SequenceConfig config = getConfigHelper()
                .getSequence(argType);

        if (config != null) {
             seq = buildSequenceFromConfig(config, argParameters);
        } else {
            throw new IllegalArgumentException("No sequence defined for specified type " + argType);
        }

        return seq;
}
}
