/*
 * String-keyed store of non-null Object values, where get may return null.
 */
package co.valmetro.evlera.base.android.navigator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyValueStore {
    void clear();

    @Nullable
    Object get(@NotNull String key);

    void put(@NotNull String key, @NotNull Object value);

    void remove(@NotNull String key);
}
