package dtv.i18n.event;

/**
 * A change of the locale of an output context.
 */
public class LocaleChangeEvent {
}
