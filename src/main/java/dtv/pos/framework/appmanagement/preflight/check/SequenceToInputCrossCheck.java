package dtv.pos.framework.appmanagement.preflight.check;

import dtv.barcode.BarcodeType;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.sequence.SequenceFactory;

import java.util.Collection;
import java.util.HashSet;

/**
 * Turns the minimum, next and maximum values of a sequence into input and validates that each one is
 * translated into an event of the configured event class.
 *
 * <dl>
 * <dt>InputAs</dt>
 * <dd>Maps the sequence-generated string EITHER to a Barcode Symbology (Like 'QR_CODE') or to
 * KEYBOARD input (the default).</dd>
 * <dt>SequenceType</dt>
 * <dd>The name of the Sequence Type to validate.</dd>
 * <dt>InputType</dt>
 * <dd>An input type the translator should restrict itself to when validating. May be given more than
 * once.</dd>
 * <dt>EventClass</dt>
 * <dd>The class the translated event must be an instance of.</dd>
 * </dl>
 *
 */
public class SequenceToInputCrossCheck extends AbstractPreFlightCheck {

    private static final String KEYBOARD = "KEYBOARD";
    /**
     * A set, so a repeated InputType is stored once. Iteration order, and so the order in the log,
     * is not fixed.
     */
    private final Collection<String> inputTypes_ = new HashSet<>();
    private String inputAs_ = KEYBOARD;
    private String sequenceType_ = null;
    /**
     * The default accepts any non-null event.
     */
    private Class<?> eventClass_ = Object.class;

    @Override
    public IPreFlightCheckResult runCheck() {
        // Each position is validated even after an earlier one fails, so every mismatch is logged.
        // An exception, however, skips the remaining positions.
        boolean success = true;
        try {
            if (!validate("minimum", SequenceFactory.getMinimum(sequenceType_))) {
                success = false;
            }
            if (!validate("next", SequenceFactory.peekNext(sequenceType_))) {
                success = false;
            }
            if (!validate("maximum", SequenceFactory.getMaximum(sequenceType_))) {
                success = false;
            }
        } catch (Exception ex) {
            logger().error("CAUGHT EXCEPTION", ex);
            success = false;
        }
        return success
                ? PreFlightCheckResult.getPassed(this)
                : PreFlightCheckResult.getFailed(this, getFailureMessage());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(ParameterConfig argValue) {
        IConfigObject configValue = argValue.getValue();
        String name = argValue.getName();
        if ("InputAs".equalsIgnoreCase(name)) {
            inputAs_ = configValue.toString();
        } else if ("SequenceType".equalsIgnoreCase(name)) {
            sequenceType_ = configValue.toString();
        } else if ("InputType".equalsIgnoreCase(name)) {
            inputTypes_.add(configValue.toString());
        } else if ("EventClass".equalsIgnoreCase(name)) {
            eventClass_ = ConfigUtils.toClass(configValue);
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * Creates an IInput from the given Sequence and InputAs type
     *
     * @param argSequence The generated sequence to map
     * @return a KeyboardInput if inputAs_ is KEYBOARD, a Barcode from the main scanner otherwise
     * @see KeyboardInput
     * @see Barcode
     */
    protected IInput makeInput(Object argSequence) {
        String data = argSequence.toString();
        // Any value other than KEYBOARD, ignoring case, is treated as a barcode symbology name,
        // with the input attributed to the main scanner.
        if (KEYBOARD.equalsIgnoreCase(inputAs_)) {
            return new KeyboardInput(data);
        }
        BarcodeType bcType = BarcodeType.forName(inputAs_);
        @SuppressWarnings("rawtypes")
        HardwareType<?> hwt = HardwareType.forUse("Scanner", "MAIN_SCANNER");
        return new Barcode(data, bcType, (IHardwareType) hwt);
    }


    /**
     * Creates an IInput, converts it to an event, restricted to the configured input types if any,
     * and checks that the event is an instance of the configured EventClass.
     *
     * @param argPosition the name of the sequence position, used for logging
     * @param argSequence the sequence to map to an IInput
     * @return true if the mapped event is an instance of the configured event class
     */
    protected boolean validate(String argPosition, Object argSequence) {
        // A null sequence value fails without a warning being logged.
        if (argSequence == null) {
            return false;
        }
        final IInput input = makeInput(argSequence);
        // An empty inputTypes_ means translation is not restricted to any input type.
        final IXstEvent evt = inputTypes_.isEmpty()
                ? EventDiscriminator.getInstance().translateEvent(input)
                : EventDiscriminator.getInstance().translateEvent(input, inputTypes_.toArray());
        if (evt != null && eventClass_.isInstance(evt)) {
            return true;
        }
        // The message is built inside the lambda, so the string work happens only if the logger
        // invokes it.
        logger().warn(() -> {
            StringBuilder sb = new StringBuilder(128);
            sb.append("Unable to map ");
            sb.append(argPosition);
            sb.append(" sequence '");
            sb.append(argSequence);
            sb.append("' from ");
            sb.append(sequenceType_);
            if (!inputTypes_.isEmpty()) {
                sb.append(" to [");
                for (String s : inputTypes_) {
                    sb.append(s);
                    sb.append(',');
                }
                // Drops the trailing comma, e.g. "[A,B," becomes "[A,B" before the bracket is
                // closed.
                sb.setLength(sb.length()-1);
                sb.append("]");
            }
            return sb.toString();
        });
        return false;
    }
}
