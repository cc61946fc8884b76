/*
 * Declares an empty annotation with runtime retention, so reflection can read it.
 */
package co.valmetro.evlera.base.android.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@kotlin.m_2
public @interface RuntimeMarker {
}
