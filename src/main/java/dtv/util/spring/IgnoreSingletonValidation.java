package dtv.util.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an injected member of a singleton that may hold a bean of a narrower scope, so that the
 * check for such members leaves it alone. The justification says why it is safe.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface IgnoreSingletonValidation {

  /**
   * Why the member is safe.
   */
  String justification();
}
