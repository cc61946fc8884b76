/*
 * Launches an app by package name and can fall back to the app store's details page.
 * openAppOrMarket first asks the package manager for a launch intent. It consults
 * isPackageInstalled only when no launch intent exists, and only then builds a market URI.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {

    /**
     * Scans every installed application and compares package names exactly, so the match is
     * case-sensitive.
     */
    static public boolean isPackageInstalled(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for(ApplicationInfo p : packages)  {
            if(p.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    static public boolean openAppOrMarket(Context context, String packageName, boolean bForceSearch)
    {
        if(packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if(intent != null) {
                    context.startActivity(intent);
                    return true;
                } else {
                    // A package can be installed yet have no launch intent. In that case the store
                    // is not opened and the method returns false.
                    if(bForceSearch && !isPackageInstalled(context, packageName)) {
                        intent = Intent.parseUri("market://details?id=" + packageName, 0);
                        // This flag lets the store page start even when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                }
            } catch  (Exception ignored) {

            }
        }
        return false;
    }

}
