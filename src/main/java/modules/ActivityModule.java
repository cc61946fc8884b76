/*
 * Supplies activity-scoped bindings. The bound Activity is exposed as a FragmentActivity and as
 * the Context qualified with ActivityContext.
 */
package modules;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.annotation.ComponentList;
import dagger.hilt.android.components.ActivityComponent;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Reusable;
import dagger.hilt.android.qualifiers.ActivityContext;

@Module
@ComponentList({ActivityComponent.class})
public abstract class ActivityModule {
    @Provides
    @Reusable
    public static FragmentActivity provideFragmentActivity(Activity activity) {
        // The cast is the only check. A plain Activity becomes an IllegalStateException that names
        // it, instead of a bare ClassCastException.
        try {
            return (FragmentActivity)activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException("Expected activity to be a FragmentActivity: " + activity, e);
        }
    }

    // The Activity itself is returned wherever a Context qualified with ActivityContext is
    // requested.
    @Binds
    @ActivityContext
    public abstract Context bindActivityContext(Activity activity);
}
