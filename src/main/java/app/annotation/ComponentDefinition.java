/*
 * Type annotations kept in class files and marked with Hilt's GeneratesRootInput, so Hilt's
 * processing treats any type carrying them as an input to root generation.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import dagger.hilt.GeneratesRootInput;
import dagger.hilt.internal.definecomponent.DefineComponentNoParent;

@GeneratesRootInput
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface ComponentDefinition {

    // Falls back to Hilt's no-parent sentinel when no parent is given.
    Class<?> parent() default DefineComponentNoParent.class;

    @GeneratesRootInput
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.CLASS)
    @interface Nested {
    }

}
