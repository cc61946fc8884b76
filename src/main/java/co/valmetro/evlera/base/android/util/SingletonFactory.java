/*
 * Dagger factory for LoggerImpl, which needs no dependencies. create always returns the one shared
 * factory from InstanceHolder, while get builds a new LoggerImpl on each call; the singleton scope
 * is recorded only as metadata.
 */
package co.valmetro.evlera.base.android.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SingletonFactory implements Factory<LoggerImpl> {
    public static SingletonFactory create() {
        return InstanceHolder.instance();
    }

    public static LoggerImpl newInstance() {
        return new LoggerImpl();
    }

    @Override
    public LoggerImpl get() {
        return newInstance();
    }

    /**
     * The JVM initializes this holder on its first use, so the single factory is created lazily,
     * and class initialization makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();

        public static SingletonFactory instance() {
            return INSTANCE;
        }
    }
}
