/*
 * Static helpers that inflate layouts and copy matching child views into fields marked with
 * InjectView, found by reflection on a holder object or on a container view itself. Each field's
 * id comes from the annotation, or from an id resource named like the field when the annotation's
 * id is 0. Unlike the fragment and activity versions, no exact-class check is done here. Any
 * failure to assign the field is caught and logged as an error.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import log.AppLog;

import java.lang.reflect.Field;

public class ViewInjector {
	//레이아웃을 생성해 주어진 뷰컨테이너에 첨부하고, 컨테이너의 필드에 뷰를 주입한 후 생성된 뷰를 리턴한다.
	public static View inflateInto(final Context ctx, final ViewGroup view, int layout) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // The layout is inflated without a parent and then added. The XML root's layout params are
        // therefore dropped, and the container's default params apply.
        View inflated = inflater.inflate(layout, null);
        view.addView(inflated);
		// The context is passed on as the listener, so it must be an Activity whenever any field
		// uses name lookup.
		injectViews(ctx,view);
        return inflated;
    }

	/**
	 * The layout root must be a ViewGroup, and the context must be an Activity. Otherwise the
	 * casts throw ClassCastException.
	 */
	public static View inflateAndInject(final Context ctx, Object fields, int layout) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View inflated = inflater.inflate(layout, null);
		ViewGroup view = (ViewGroup)inflated;
		injectFields((Activity) ctx,fields,view);
        return inflated;
    }

	public static void injectFields(Activity ctx, Object fields, ViewGroup view) {
		Class<?> clazz = fields.getClass();

		for (final Field field : clazz.getDeclaredFields()) {

			final InjectView generator = field.getAnnotation(InjectView.class);
			if (generator == null) continue;

			int wid = generator.id();
			// With a null activity, name lookup is skipped, and fields whose id is 0 are left
			// alone.
			if (wid == 0 && ctx != null) {
				String name = field.getName();
				wid = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
			}

			if (wid != 0 ) {
				Object o = view.findViewById(wid);
				if (o != null) {
					View widget = (View) o;
						// A type mismatch makes field.set throw IllegalArgumentException, which is
						// caught here and logged, so injection continues with the next field.
						try {
							field.setAccessible(true);
							field.set(fields, widget);
						} catch (Exception e) {
							AppLog.e("Inject", field.getName() + "," + wid + "," + widget);
						}
				}
			}
		}
	}

	/**
	 * The container view is both the search root and the object whose declared fields are filled.
	 */
	public static void injectViews(Object listener, ViewGroup view) {
		Class<?> clazz = view.getClass();

		for (final Field field : clazz.getDeclaredFields()) {

			final InjectView generator = field.getAnnotation(InjectView.class);
			if (generator == null) continue;

			int wid = generator.id();
			if (wid == 0) {
				Context ctx = ((Activity) listener);
				String name = field.getName();
				wid = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
			}
			if (wid != 0 ) {
				Object o = view.findViewById(wid);

				if (o != null) {
					View widget = (View) o;
						try {
							field.setAccessible(true);
							field.set(view, widget);
						} catch (Exception e) {
							AppLog.e("Inject", field.getName() + "," + wid + "," + widget);
						}
				}
			}
		}
	}

    /**
     * Builds a view either from inflation attributes or with default settings.
     */
    public interface ViewFactory {
        View createViewWithAttrs(Context context, AttributeSet attrs);

        View createDefaultView(Context context);
    }
}
