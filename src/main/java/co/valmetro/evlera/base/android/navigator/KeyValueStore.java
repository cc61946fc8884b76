package co.valmetro.evlera.base.android.navigator;

import v30.g_2;
import v30.h_2;

/**
 * Values are untyped Objects, so callers must cast what get returns.
 */
public interface KeyValueStore {
    void clear();

    @h_2
    Object get(@g_2 String key);

    void put(@g_2 String key, @g_2 Object value);

    void remove(@g_2 String key);
}
