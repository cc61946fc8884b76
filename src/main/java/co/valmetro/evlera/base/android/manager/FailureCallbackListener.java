/*
 * Callback contract that receives a non-null Callback when work fails.
 */
package co.valmetro.evlera.base.android.manager;

import org.jetbrains.annotations.NotNull;

public interface FailureCallbackListener {
    void onFailure(@NotNull Callback callback);
}
