/*
 * Gathers one named printer from configuration and turns it into a javax.print attribute set. Each
 * ParameterConfig whose value is IReflectionParameterCapable adds a name/value pair, and the pair
 * is named by the parameter, not by argKey. getPrinterServiceAttributes hands all pairs collected
 * so far to JavaPrinterServiceAttributeHelper. ReportRootConfig keys its printer map on getName().
 */
package dtv.pos.framework.reporting.config;

import dtv.hardware.service.posprinter.JavaPrinterServiceAttributeHelper;
import dtv.util.CompositeObject;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.IReflectionParameterCapable;
import dtv.util.config.ParameterConfig;

import java.util.Collection;
import java.util.LinkedList;

import javax.print.attribute.AttributeSet;

public class PrinterConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String name_;
    private final Collection<CompositeObject.TwoPiece<String, Object>> attributes_ =
            new LinkedList<CompositeObject.TwoPiece<String, Object>>();

    public String getName() {
        return name_;
    }

    public AttributeSet getPrinterServiceAttributes() {
        return JavaPrinterServiceAttributeHelper.getPrinterServiceAttributes(attributes_);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if (argValue instanceof ParameterConfig) {
            ParameterConfig pc = (ParameterConfig) argValue;
            // A parameter whose value cannot supply a parameter value is not stored but reported
            // through warnUnsupported, as is any entry that is neither the name nor a parameter.
            if (pc.getValue() instanceof IReflectionParameterCapable) {
                IReflectionParameterCapable value = (IReflectionParameterCapable) pc.getValue();
                attributes_.add(CompositeObject.make(pc.getName(), value.getParamValue()));
            } else {
                warnUnsupported(argKey, argValue);
            }
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
