package dtv.pos.framework.reporting;

import dtv.hardware.service.posprinter.JavaPrinterServiceAttributeHelper;
import dtv.util.CompositeObject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import javax.print.attribute.PrintRequestAttributeSet;

import org.springframework.beans.factory.BeanNameAware;

/**
 * Definitions of JavaPrinterService print request attributes.
 *
 * See {@linkplain javax.print.attribute.PrintRequestAttribute}.
 */
public class PrintRequestType implements BeanNameAware {

  private String name_;
  /**
   * A list of key/value pairs in insertion order; a key passed in again is added again rather than
   * replaced.
   */
  private final Collection<CompositeObject.TwoPiece<String, Object>> attributes_ = new LinkedList<>();

  /**
   * Returns the attributes as a print request attribute set.
   *
   * @return the request attributes
   */
  public PrintRequestAttributeSet getAttributes() {
    // Converted again on every call from the stored pairs.
    return JavaPrinterServiceAttributeHelper.getPrintRequestAttributeSet(attributes_);
  }

  /**
   * Returns the name of this attribute set.
   *
   * @return the name of this set
   */
  public String getName() {
    return name_;
  }

  /**
   * Called by Spring to initialize this bean with the specified attributes.
   *
   * @param argAttributes the reporting attributes.
   */
  public void setAttributes(Map<String, Object> argAttributes) {
    for (String key : argAttributes.keySet()) {
      // Each call appends, so calling setAttributes twice keeps both sets of pairs. Their order
      // follows the given map's key iteration order.
      attributes_.add(CompositeObject.make(key, argAttributes.get(key)));
    }
  }

  /**
   * Called by Spring to indicate the name of the bean.
   *
   * @param argName the bean name
   */
  public void setBeanName(String argName) {
    name_ = argName;
  }
}
