/*
 * A Factory that provides a FragmentActivity from a Provider of Activity. Each get pulls the
 * current Activity, casts it through ActivityModule, and rejects null with
 * Preconditions.checkNotNullFromProvides. A cast failure comes out as the module's
 * IllegalStateException. The Reusable scope is recorded only as metadata; nothing here caches the
 * result.
 */
package modules;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("dagger.Reusable")
public final class FragmentActivityFactory implements Factory<FragmentActivity> {
    public final Provider<Activity> activityProvider;

    public FragmentActivityFactory(Provider<Activity> provider) {
        this.activityProvider = provider;
    }

    public static FragmentActivityFactory create(Provider<Activity> provider) {
        return new FragmentActivityFactory(provider);
    }

    /**
     * Delegates the cast and its error handling to ActivityModule, then adds the null check.
     */
    public static FragmentActivity provideFragmentActivity(Activity activity) {
        return Preconditions.checkNotNullFromProvides(ActivityModule.provideFragmentActivity(activity));
    }

    @Override
    public FragmentActivity get() {
        // The activity provider is queried on every call, so the result follows whatever activity
        // it returns.
        return provideFragmentActivity(this.activityProvider.get());
    }
}
