/*
 * Methods carrying this annotation skip LoggingHandler's timing and logging. Runtime retention
 * lets the aspect see it.
 */
package obvatia.mobile.rest.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeFromLogging
{

}
