package dtv.hardware.inputrules;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.events.MicrReadEvent;
import dtv.hardware.events.MsrErrorEvent;
import dtv.hardware.events.MsrSwipeEvent;
import dtv.hardware.events.SignatureEvent;
import dtv.hardware.inputrules.config.InputConfigHelper;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.hardware.micr.MicrRead;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.sigcap.ISignature;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.config.IHasSourceDescription;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Component responsible for analyzing raw input and determining the appropriate application-level
 * event corresponding to that input.
 */
public class EventDiscriminator implements IEventDiscriminator {

    /**
     * Single instance shared by all callers; created lazily by getInstance and never reset here.
     */
    private static final Logger LOG = LogManager.getLogger(EventDiscriminator.class);

    /**
     * Name of system property containing EventDiscriminator class name.
     */
    public static final String SYSTEM_PROPERTY = EventDiscriminator.class.getName();

    private static IEventDiscriminator INSTANCE;

    @Inject
    private ProcessLogger flowLogger_;

    private final InputConfigHelper inputConfig_;

    /**
     * Retrieves the singleton instance of IEventDiscriminator, created from the class named by the
     * system property. If that class cannot be instantiated, a default EventDiscriminator is used.
     * 
     * @return IEventDiscriminator
     */
    public static IEventDiscriminator getInstance() {
        // An unset property makes Class.forName fail; that failure, like a failed load,
        // instantiation or cast, falls back to the default discriminator.
        if (INSTANCE == null) {
            String className = System.getProperty(SYSTEM_PROPERTY);
            try {
                INSTANCE = (IEventDiscriminator) Class.forName(className).newInstance();
            } catch (@SuppressWarnings("hiding") Exception ex) {
                INSTANCE = new EventDiscriminator();
            }
        }
        return INSTANCE;
    }

    /**
     * Injection is forced here because instances may be built by reflection in getInstance,
     * outside any injector.
     */
    protected EventDiscriminator() {
        InjectionHammer.forceAtInjectProcessing(this);
        inputConfig_ = new InputConfigHelper();
        inputConfig_.initialize();
    }

    @Override
    public IXstEvent translateEvent(IInput argInput) {
        return translateEvent(argInput, null);
    }

    /**
     * Searches the rules beans for one that will translate the input into an event. If it
     * translates the event successfully an event is returned. If a rule matches and has its
     * additional matches key set then those matches will be applied and any objects that match
     * after that point will be created and added to the list.
     * 
     * @param argInput
     *            to be translated
     * @param argExpectedTypes
     *            possible input types for translation
     * @return the first Event generated, linked to any alternate events
     */
    @Override
    public IXstEvent translateEvent(IInput argInput, Object[] argExpectedTypes) {
        // Rule definitions are tried in configured order; that order also decides which event
        // becomes the root.
        InputTypeDef[] types = inputConfig_.getInputTypes();
        // Null means no name restriction; after a match that allows follow-ups, only types whose
        // names are listed are tried next.
        String[] followUpTypes = null;
        IXstEvent event = null;
        List<IXstEvent> events = new ArrayList<IXstEvent>();
        search:
        for (InputTypeDef type : types) {
            event = null;
            try {
                // A null expected-types array accepts every rule; an empty array accepts none.
                if (!isAcceptableType(type, argExpectedTypes)
                        || !isAcceptableType(type.getName(), followUpTypes)) {
                    continue;
                }
                event = type.checkRule(argInput);
            } catch (Exception ex) {
                // catch exception so we can get an event still
                LOG.error("CAUGHT EXCEPTION with " + type, ex);
            }
            // Every produced event gets injection forced before it is collected, like the events
            // built by the fallback below.
            if (event != null) {
                log(argInput, type);
                InjectionHammer.forceAtInjectProcessing(event);
                events.add(event);
                // stop if we have no more follow up types
                followUpTypes = type.getAdditionalMatchesAllowed();
                // A match without follow-up types ends the search, so later rules are never
                // evaluated.
                if (followUpTypes == null || followUpTypes.length == 0) {
                    // break out instead of looking at the next set of rules
                    break search;
                }
            }
        }
        if (!events.isEmpty()) {
            // return the first event, with any further events linked to it as alternates
            Iterator<IXstEvent> iter = events.iterator();
            IXstEvent rootEvent = iter.next();
            IXstEvent e;
            IXstEvent currentEvent = rootEvent;
            // Linking stops at the first event that cannot hold an alternate; events after it are
            // not reachable from the root.
            while (iter.hasNext() && currentEvent instanceof IHardwareInputEvent) {
                // start linking the events in the configure order
                e = iter.next();
                ((IHardwareInputEvent) currentEvent).setAlternateEvent(e);
                currentEvent = e;
            }
            // return root to the caller
            return rootEvent;
        }
        // Reached only when no configured rule produced an event.
        if (argInput instanceof Barcode) {
            log(argInput, "ItemScanEvent");
            event = new ItemScanEvent(argInput);
        } else if (argInput instanceof ISignature) {
            log(argInput, "SignatureEvent");
            event = new SignatureEvent((ISignature) argInput);
        } else if (argInput instanceof MsrSwipe) {
            // A failed swipe becomes an error event instead of a swipe event, so handlers never
            // see unreadable swipe data as a normal swipe.
            if (argInput.isError()) {
                log(argInput, "MsrErrorEvent");
                event = new MsrErrorEvent((MsrSwipe) argInput);
            } else {
                log(argInput, "MsrSwipeEvent");
                event = new MsrSwipeEvent((MsrSwipe) argInput);
            }
        } else if (argInput instanceof MicrRead) {
            log(argInput, "MicrReadEvent");
            event = new MicrReadEvent((MicrRead) argInput);
        } else if (argInput instanceof KeyboardInput) {
            // Keyboard input is logged but yields no event here.
            log(argInput, "");
            event = null;
        } else {
            LOG.warn("input type [" + argInput + "] not implemented");
            event = null;
        }
        if (event != null) {
            InjectionHammer.forceAtInjectProcessing(event);
        }
        return event;
    }

    /**
     * Accepts either a rule definition or a plain type name; only a definition is passed on as the
     * source description, otherwise null is passed.
     */
    @SuppressWarnings({"deprecation"})
    protected void log(IInput argInput, Object argType) {
        String typeDesc = " -> ";
        InputTypeDef typeDescIfPossible = null;
        if (argType instanceof InputTypeDef) {
            InputTypeDef def = (InputTypeDef) argType;
            typeDesc += def.getName() + " [" + def.getType() + "]";
            typeDescIfPossible = def;
        } else {
            typeDesc += "[" + argType.toString() + "]";
        }
        flowLogger_.info("Input", argInput, (IHasSourceDescription) typeDescIfPossible, null, typeDesc);
    }

    /**
     * Matches on the rule's type, while the overload below matches on the rule's name.
     */
    private boolean isAcceptableType(InputTypeDef argType, Object[] argExpectedTypes) {
        if (argExpectedTypes == null) {
            return true;
        }
        String type = argType.getType();
        for (Object argExpectedType : argExpectedTypes) {
            if (argExpectedType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private boolean isAcceptableType(String argType, String[] argExpectedTypes) {
        if (argExpectedTypes == null) {
            return true;
        }
        for (String argExpectedType : argExpectedTypes) {
            if (argExpectedType.equals(argType)) {
                return true;
            }
        }
        return false;
    }
}
