/*
 * Type-level marker annotation tagged with AnnotationMarker; it is kept in class files but is not
 * visible through runtime reflection.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMarker
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Component {
}
