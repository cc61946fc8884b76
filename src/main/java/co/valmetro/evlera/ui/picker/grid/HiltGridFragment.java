/*
 * Base for PickerGridFragment that connects the fragment to its dependency component. On attach it
 * creates a context wrapper once and injects the fragment through PickerGridFragmentComponent. The
 * component manager is created lazily and serves injection, generatedComponent and the component
 * lookups. The wrapper is returned by getContext and used to clone the layout inflater, so views
 * and lookups see the fragment's component. Both onAttach overloads do the same work, and the
 * repeat is skipped by the null checks and the injected flag.
 */
package co.valmetro.evlera.ui.picker.grid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import co.valmetro.evlera.base.android.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltGridFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the lock-free read in componentManager sees a completely constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public ContextWrapper contextWrapper;

  public boolean getContextFixDisabled;

  public final Object componentManagerLock = new Object();

  /**
   * Once true it never goes back, so injection runs at most once per instance.
   */
  public boolean injected = false;

  public HiltGridFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Skips locking after the first build. The inner check keeps two racing callers from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public final void ensureContext() {
    if (contextWrapper == null) {
      // Created on the first call only, and reused from then on.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Comes from the same host context. It selects whether getContext keeps returning the
      // wrapper when no host is present.
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectIfNecessary() {
    // Casting this works only if the concrete subclass is PickerGridFragment.
    if (!injected) {
      // Marked before inject runs, so an inject that throws is never repeated.
      injected = true;
      ((PickerGridFragmentComponent) generatedComponent()).inject((PickerGridFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Without a host context there is nothing to wrap yet.
    if (super.getContext() == null && !getContextFixDisabled) {
      // Also returned before attach, since the flag is false until ensureContext sets it. With the
      // flag true, the stored wrapper is returned even after the host is gone.
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a fragment-bound context, so inflated views can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public HiltGridFragment() {}

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper built for one activity may not be reused with another. Attaching again to the same
    // activity, or for the first time, passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNecessary();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation for this fragment through the component's bindings, falling back
    // to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Creates the manager on demand through componentManager.
    return componentManager().generatedComponent();
  }
}
