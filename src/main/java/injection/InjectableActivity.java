/*
 * An Activity base class that fills its annotated View fields from its own layout through
 * reflection and keeps its subscriptions in one lazily made container. injectSelf runs the
 * injection. It has to be called after setContentView, because the lookup searches the activity's
 * current view tree. The add and removeDisposable methods share the disposables field. Adding
 * creates it on first use, and removing does nothing while it is still null.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import log.AppLog;
import subscriptions.CompositeDisposable;
import subscriptions.Subscription;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InjectableActivity extends android.app.Activity {
	public boolean injectEnabled = true;
	/**
	 * Stays null until the first add. Callers must null-check it before use.
	 */
	public CompositeDisposable disposables = null;

	/**
	 * Always returns null here.
	 */
	public View createView(Context context, int layout) {
		return null;
	}

	@Override
	public void setContentView(int resource) {
		super.setContentView(resource);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}

	public void injectSelf() {
		injectFields(this);
	}

	public void removeDisposable(Subscription disposable) {
		if (disposables != null) {
			disposables.remove(disposable);
		}
	}

	/**
	 * Creates the container on first call, then returns whatever the container's add reports.
	 */
	public boolean add(final Subscription disposable) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		return disposables.add(disposable);
	}

	/**
	 * Only methods declared on the runtime class itself are scanned. Inherited ones are not.
	 */
	public static void logAnnotatedMethods(Object listener) {
		if (listener instanceof Activity == false) return;

		Activity activity = (Activity) listener;
		Class<?> clazz = activity.getClass();

		for (final Method method : clazz.getDeclaredMethods()) {
			final InjectView generator = method.getAnnotation(InjectView.class);
			if (generator == null) continue;
			AppLog.d("Inject", generator.tag());

		}
	}

	/**
	 * Does nothing unless the target is an Activity. Only fields declared directly on its runtime
	 * class are visited, so annotated fields in a superclass stay unset.
	 */
	public static void injectFields(Object listener) {
		if (listener instanceof Activity == false) return;

		Activity activity = (Activity) listener;

		Class<?> clazz = activity.getClass();

		for (final Field field : clazz.getDeclaredFields()) {
			final InjectView generator = field.getAnnotation(InjectView.class);
			if (generator == null) continue;

			int wid = generator.id();
			if (wid == 0) {
				Context ctx = ((Activity) listener);
				String name = field.getName();
				// getIdentifier returns 0 when no id of that name exists, and the field is then
				// skipped silently.
				wid = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
			}
			if (wid != 0) {
				Object o = activity.findViewById(wid);
				if (o != null) {
					View widget = (View) o;
					// The field is set only when the found view's class equals the declared field
					// type exactly. A field typed View that finds a TextView is left null, but it
					// is still logged below.
					if (widget.getClass() == field.getType()) {
						try {
							field.setAccessible(true);
							field.set(listener, widget);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
					// Logs every view found, whether it was assigned or not.
					AppLog.d("Inject", field.getName() + "," + wid + "," + widget);
				}
			}
		}
	}
}
