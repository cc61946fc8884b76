package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import xw.DefaultParent;

/**
 * Class retention keeps this in class files, but reflection cannot read it at run time.
 */
@AnnotationMarker
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface ComponentDefinition {

    Class<?> parent() default DefaultParent.class;

    @AnnotationMarker
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.CLASS)
    @interface Nested {
    }

}
