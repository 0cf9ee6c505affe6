package dtv.hardware.types;

import dtv.pos.iframework.hardware.IHardwareType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A kind of hardware device as the application uses it: a device family (e.g. "Scanner",
 * "CashDrawer", "FISCAL") and a use within the family (e.g. "MAIN_SCANNER"). There is one instance
 * per family and use; the type parameter is the callback type of devices of this kind.
 *
 * @param <A> the callback type of the devices of this kind
 */
public final class HardwareType<A>
    implements IHardwareType {

  private static final Map<String, HardwareType<?>> TYPES = new ConcurrentHashMap<>();

  /**
   * Gets the type for a family and use, creating it on first request.
   *
   * @param argFamily the device family
   * @param argUse the use
   * @return the type
   */
  public static HardwareType<?> forUse(String argFamily, String argUse) {
    return TYPES.computeIfAbsent(makeKey(argFamily, argUse), k -> new HardwareType<>(argFamily, argUse, null));
  }

  /**
   * Gets the type for a family and use, creating it on first request with a description.
   *
   * @param argFamily the device family
   * @param argUse the use
   * @param argDescription the description of the use
   * @param argReplaceDescription true to set the description of an existing type too
   * @return the type
   */
  public static HardwareType<?> forUse(String argFamily, String argUse, String argDescription,
      boolean argReplaceDescription) {
    HardwareType<?> type =
        TYPES.computeIfAbsent(makeKey(argFamily, argUse), k -> new HardwareType<>(argFamily, argUse, argDescription));
    if (argReplaceDescription && (argDescription != null)) {
      type.description_ = argDescription;
    }
    return type;
  }

  /**
   * Gets all types known so far.
   *
   * @return the types
   */
  public static Collection<HardwareType<?>> getAllTypes() {
    return Collections.unmodifiableCollection(new ArrayList<>(TYPES.values()));
  }

  private static String makeKey(String argFamily, String argUse) {
    return String.valueOf(argFamily).toUpperCase() + "::" + String.valueOf(argUse).toUpperCase();
  }

  private final String family_;
  private final String use_;
  private volatile String description_;

  private HardwareType(String argFamily, String argUse, String argDescription) {
    family_ = argFamily;
    use_ = argUse;
    description_ = argDescription;
  }

  /** @return the description of the use, or the name when none is set */
  public String getDescription() {
    return (description_ == null) ? getName() : description_;
  }

  /** @return the device family */
  public String getFamily() {
    return family_;
  }

  /** @return the name, "family::use" */
  public String getName() {
    return family_ + "::" + use_;
  }

  /** @return the use */
  public String getUse() {
    return use_;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return getName();
  }
}
