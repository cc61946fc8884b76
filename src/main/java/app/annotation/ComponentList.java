/*
 * Type annotation tagged with AnnotationMarker that carries an array of classes.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMarker
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface ComponentList {

    // Has no default, so every use must list its classes.
    Class<?>[] value();

}
