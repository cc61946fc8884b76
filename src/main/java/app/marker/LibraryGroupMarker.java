/*
 * Empty marker interface; androidx RestrictTo limits its use to the same library group.
 */
package app.marker;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryGroupMarker { }
