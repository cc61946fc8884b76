/*
 * Moshi qualifier holding a string value and a case flag, retained at runtime so adapters can read
 * it.
 */
package co.valmetro.evlera.base.model.moshi;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Fallback {
    String value();
    boolean ignoreCase() default false;
}
