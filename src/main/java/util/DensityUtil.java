package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen density helpers of the web view library, from the system's display metrics: the screen
 * size in dp (read when the class loads) and dp to pixel conversion.
 */
public final class DensityUtil {
	public static int screenWidthDp = Resources.getSystem().getConfiguration().screenWidthDp;
	public static int screenHeightDp = Resources.getSystem().getConfiguration().screenHeightDp;

	private DensityUtil() {
	}

	public static int dpToPx(float dp) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}
}
