/*
 * Prepares Hilt injection for ImageEditFragment, in the same way the crop fragment's base class
 * does. On attach it wraps the host context once, lazily creates a FragmentComponentManager, and
 * injects the fragment once, tracked by the injected flag. Context lookups, layout inflation and
 * the default ViewModel factory are routed through Hilt so they can reach this fragment's
 * component, which is how ImageEditViewModel can be obtained by Hilt.
 */
package co.valmetro.evlera.ui.crop.image;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import co.valmetro.evlera.base.android.BaseFragment;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract
class Hilt_ImageEditFragment extends BaseFragment implements GeneratedComponentManagerHolder {


  /**
   * volatile, so a thread that reads it as non-null outside componentLock also sees the manager
   * fully constructed.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;


  public final Object componentLock = new Object();
  public android.content.ContextWrapper componentContext;
  public boolean contextReady;
  /**
   * Flipped before inject is called, so a repeated attach callback on the same instance does not
   * inject a second time.
   */
  public boolean injected = false;
  public Hilt_ImageEditFragment() {
    super();
  }

  public Hilt_ImageEditFragment(int contentLayoutId) {
    super(contentLayoutId);
  }


  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager(
      ) {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  public final void initContext() {
    // The wrapper is built once from the first host context and never replaced, which is what the
    // activity check in onAttach protects.
    if (this.componentContext == null) {
      this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Becomes true when FragmentGetContextFix is disabled, and getContext then keeps returning
      // the wrapper after the host context is gone.
      this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Yields null only when there is no host context and contextReady is false.
    if (super.getContext() != null || contextReady) {
      initContext();
      return this.componentContext;
    }
    return null;
  }

  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The repeated null check inside the lock keeps two threads racing past the first check from
    // creating two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if the existing wrapper was made for a different activity,
    // since the stored wrapper is never rebuilt for a new host.
    Preconditions.checkState(
        componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    injectFragment();
  }

  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((ImageEditFragmentComponent)generatedComponent()).inject(((ImageEditFragment)UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory: view models that Hilt knows are built by Hilt, and any other
    // class falls back to the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation goes through a clone whose context wraps this fragment, so inflated views can find
    // the fragment's component.
    return localInflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
