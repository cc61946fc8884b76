package co.valmetro.evlera.base.android.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DefaultFactory implements Factory<EvleraAppVersion> {
    /**
     * The factory is stateless, so every create() call returns one shared instance. Each get()
     * still builds a new, unscoped EvleraAppVersion.
     */
    public static DefaultFactory create() {
        return InstanceHolder.instance();
    }

    public static EvleraAppVersion newInstance() {
        return new EvleraAppVersion();
    }

    @Override
    public EvleraAppVersion get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        public static final DefaultFactory INSTANCE = new DefaultFactory();

        public static DefaultFactory instance() {
            return INSTANCE;
        }
    }
}
