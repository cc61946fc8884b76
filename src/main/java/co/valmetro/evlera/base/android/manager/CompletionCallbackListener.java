/*
 * Callback contract that receives a non-null Callback when work completes.
 */
package co.valmetro.evlera.base.android.manager;

import org.jetbrains.annotations.NotNull;

public interface CompletionCallbackListener {
    void onComplete(@NotNull Callback callback);
}
