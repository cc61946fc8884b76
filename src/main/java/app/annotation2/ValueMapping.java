/*
 * A source-retained annotation for methods that pairs a required string value with optional named
 * integer mappings, each with a value and an optional mask.
 */
package app.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import androidx.annotation.NonNull;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ValueMapping {

    @NonNull
    IntMapping[] intMapping() default {};

    @NonNull
    String value();

    /**
     * The empty target list means IntMapping cannot be placed on any declaration and can appear
     * only as a member value, such as inside intMapping.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface IntMapping {

        @NonNull String name();

        int mask() default 0;

        int value();
    }
}
