package dtv.pos.framework.email;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.ResourceType;

/**
 * Renders translations and literals for the RECEIPT output context, used to resolve email template
 * names.
 */
class EmailTemplateLocalizer {

    /**
     * Transforms a <code>IFormattable</code> object into its comprehensible string representation for the {@link OutputContextType#RECEIPT} context.
     *
     * @param argLocalizable  The formattable object to localize.
     * @return The localized string for the given formattable object.
     */
    static String localize(IFormattable argLocalizable) {
        return argLocalizable == null ? null : argLocalizable.toString(OutputContextType.RECEIPT);
    }

    /**
     * Transforms a message resource string into its comprehensible string representation for the {@link OutputContextType#RECEIPT} context.
     *
     *
     * @param argSource      The resource string to transform into
     * @return The comprehensible string representation for the resource string.
     */
    static String localize(String argSource) {
        // The cast picks the IFormattable varargs overload. A bare null would be ambiguous between
        // the two varargs overloads.
        return localize(argSource, (IFormattable[]) null);
    }

    /**
     * Transforms a message resource string into its comprehensible string representation for the {@link OutputContextType#RECEIPT} context.
     *
     * @param argSource      The resource string to transform into
     * @param argParams      Parameters to resolve within the message resource.
     * @return The comprehensible string representation for the resource string.
     */
    static String localize(String argSource, IFormattable...argParams) {
        // Null parameters are treated as no parameters.
        IFormattable[] params = argParams == null ? new IFormattable[0] : argParams;
        // Relies on getTranslatable returning an IResourceFormattable. Any other type throws
        // ClassCastException.
        IResourceFormattable localizable = (IResourceFormattable)FormattableFactory
                .getInstance().getTranslatable(argSource, params);
        localizable.setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());
        return localize(localizable);
    }

    /**
     * Transforms a message resource string into its comprehensible string representation for the {@link OutputContextType#RECEIPT} context.
     *
     * @param argSource      The resource string to transform into
     * @param argParams      Parameters to resolve within the message resource.
     * @return The comprehensible string representation for the resource string.
     */
    static String localize(String argSource, String... argParams) {
        IFormattable[] params = null;
        if (argParams != null) {
            params = new IFormattable[argParams.length];
            for (int i = 0; i < argParams.length; i++) {
                // Each string is wrapped as a literal, so it is inserted as given rather than
                // looked up as a translation key.
                params[i] = FormattableFactory.getInstance().getLiteral(argParams[i]);
            }
        }
        // A null argParams reaches the IFormattable overload as null and becomes an empty array
        // there.
        return localize(argSource, params);
    }

}
