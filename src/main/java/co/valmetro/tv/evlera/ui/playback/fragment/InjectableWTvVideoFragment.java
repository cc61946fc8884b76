/*
 * Base fragment that performs Hilt injection on a concrete WTvVideoFragment. On attach it wraps
 * the host context in a component-aware ContextWrapper and injects once, using the
 * VideoFragmentInjector entry point from a lazily created FragmentComponentManager. getContext,
 * the layout inflater and the default ViewModel factory all go through that same manager. As a
 * result, views inflated by the fragment and ViewModels it obtains can resolve Hilt bindings.
 */
package co.valmetro.tv.evlera.ui.playback.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableWTvVideoFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
    * Lock for creating the component manager
    */
  public final Object componentLock = new Object();

  /**
   * volatile makes the double-checked creation in componentManager() publish a fully built manager
   * to any thread that later reads the field without the lock.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Whether injection has been performed yet.
   */
  public boolean injected = false;

  /**
   * Built once by initContext and reused after that. It stays null until the fragment attaches or
   * getContext is called while a host context exists.
   */
  public ContextWrapper contextWrapper;
  /**
   * When true, getContext keeps returning the existing wrapper even after super.getContext() has
   * become null. When false, getContext returns null in that state.
   */
  public boolean contextAttached;

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check skips locking once the manager exists. The inner check, made under
    // componentLock, stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void initContext() {
    if (contextWrapper == null) {
      // Uses super.getContext() rather than this.getContext(), because the override calls
      // initContext and would recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAttached = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNeeded() {
    // This method is called in onAttach, but injection happens only once.
    if (!injected) {
      // The flag is set before inject runs, so if inject throws, later attaches do not try again.
      // The unchecked cast requires the runtime class to be a WTvVideoFragment.
      injected = true;
      ((VideoFragmentInjector) generatedComponent()).inject(
          (WTvVideoFragment) UnsafeCasts.<WTvVideoFragment>unsafeCast(this));
    }
  }

  public InjectableWTvVideoFragment() {
    super();
  }

  public InjectableWTvVideoFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @androidx.annotation.CallSuper
  @androidx.annotation.MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if the fragment is attached again to a different activity than
    // the one its existing wrapper was built from.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  @androidx.annotation.CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach(context) may already reach the Activity overload, which initializes and
    // injects. Both calls are guarded, so repeating them here does no further work.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater in a wrapped context, so views inflated for this fragment see the
    // fragment's Hilt component instead of the bare activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory, so ViewModels registered with Hilt are built through
    // Hilt and the default factory remains the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach, and also after the host context is gone unless
    // contextAttached is set.
    if (super.getContext() == null && !contextAttached) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
