package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * The device's launcher for the C/S-mode device report (CsModeHelper): the package of the app that
 * shows the home screen, or an empty text when none resolves.
 */
public final class LogEntry {

    private LogEntry() {
    }

    public static String getLauncherName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }
}
