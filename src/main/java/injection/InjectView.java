/*
 * A runtime field annotation that marks a field for a view lookup by id or by the field's name.
 */
package injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface InjectView {
    // Zero makes the injectors look up an "id" resource named after the field. For example, a
    // field called title resolves to the app's id named title.
    int id() default 0x0;

    String tag() default "";
}
