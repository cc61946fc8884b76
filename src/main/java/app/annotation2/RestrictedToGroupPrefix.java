/*
 * A marker annotation for types that carries the AndroidX restriction to the library group prefix
 * and is kept in source only, so it is discarded at compilation.
 */
package app.annotation2;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public @interface RestrictedToGroupPrefix { }
