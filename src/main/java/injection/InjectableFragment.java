/*
 * A Fragment base class that inflates a layout and fills its own annotated View fields from that
 * inflated tree by reflection. It also ties a lazily made subscription container to the fragment
 * lifecycle. Resume and pause are forwarded to the container, and it is cleared on destroy. A
 * lifecycle state object starts at -1 and is set to 0 when the view is being created. Fields are
 * resolved within the given view, not the activity, so injection works before the view is
 * attached.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import log.AppLog;
import subscriptions.CompositeDisposable;
import subscriptions.LifecycleState;
import subscriptions.Subscription;

import java.lang.reflect.Field;

public class InjectableFragment extends Fragment {
    public boolean injected = false;
    public CompositeDisposable disposables = null;
    /**
     * Starts at -1 and becomes 0 in onCreateView. No other transition happens in this class.
     */
    public subscriptions.LifecycleState state = new LifecycleState(-1);

    public InjectableFragment() {
        super();
    }

    /**
     * The root is inflated with no parent, so the XML root's layout params are not applied. The
     * fields filled are those declared by this fragment's class, looked up in the inflated view.
     */
    public View createInjectedView(LayoutInflater inflater, int layout) {
        View inflated = inflater.inflate(layout, null);
        // The activity serves only as the Context for name-based id lookup. It must be non-null
        // when any annotated field has id 0.
        InjectableFragment.injectFields(this, getActivity(), (ViewGroup) inflated);
        // Set after injection so callers can tell that the fields are filled.
        injected = true;
        return inflated;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        state.setState(0);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null) {
            // clear is used rather than a lifecycle call, so every held subscription is released
            // when the fragment is destroyed.
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {

        // The fragment's own pause runs first, and the subscriptions are paused after it. In
        // onResume the order is reversed.
        super.onPause();
        CompositeDisposable sSub = disposables;
        if (sSub != null) {
            sSub.onPause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        CompositeDisposable sSub = disposables;
        if (sSub != null) {
            sSub.onResume();
        }
    }

    /**
     * Creates the container on first use, so a fragment that never adds anything keeps disposables
     * null.
     */
    public void addDisposable(Subscription disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Injects into the view's own annotated fields, not into the listener. The listener is cast to
     * Activity and throws ClassCastException if it is anything else.
     */
    public static void injectViews(Object listener, ViewGroup view) {
        injectFields(view, (Activity) listener, view);
    }

    /**
     * Visits fields declared on the target's runtime class only. It searches for views inside the
     * given group, so views outside it are never found.
     */
    private static void injectFields(Object target, Context ctx, ViewGroup view) {
        Class<?> listenerClass = target.getClass();

        for (final Field field : listenerClass.getDeclaredFields()) {
            final InjectView generator = field.getAnnotation(InjectView.class);
            if (generator == null) continue;

            int wid = generator.id();
            if (wid == 0) {
                String name = field.getName();
                wid = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
            }
            if (wid != 0) {
                View widget = view.findViewById(wid);
                if (widget != null) {
                    // The exact class must match, as in the activity version. A subclass or a
                    // supertype mismatch leaves the field unset.
                    if (widget.getClass() == field.getType()) {
                        try {
                            field.setAccessible(true);
                            field.set(target, widget);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    AppLog.d("Inject", field.getName() + "," + wid + "," + widget);
                }
            }
        }
    }
}
