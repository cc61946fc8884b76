/*
 * Holds one constant, the address for filing a new issue, restricted to use within the same
 * library.
 */
package app.feedback;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class IssueTrackerLinks {

    @NonNull
    public static final String issueTrackerUrl = "https://issuetracker.google.com/issues/new?component=413106";
}
