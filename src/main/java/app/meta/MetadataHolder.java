/*
 * Exposes a shared lock object and the Kotlin Metadata class as static constants, with getters
 * that return those same fields on each call.
 */
package app.meta;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

public final class MetadataHolder {
    public static final Object getLockObject() {
        return LOCK_OBJECT;
    }

    public static final Class getMetadataClass() {
        return CLASS_METADATA;
    }

    @NotNull
    public static final Class<Metadata> CLASS_METADATA = Metadata.class;
    @NotNull
    public static final Object LOCK_OBJECT = new Object();
}
