/*
 * Builds the user-agent key string for the web view from an app name, the fixed service code 410
 * and the installed package's versionName, read from the PackageManager. Both methods return an
 * empty string when the package lookup throws NameNotFoundException.
 */
package com.nhn.webkit;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class UserAgentHelper {
    public static final int BROWSER_SERVICE_CODE = 410;
    public static String APPNAME = "search";
    
    // 앱 이름, 서비스 코드, 앱 버전으로 UA 키를 만든다. isHiggs 이면 version을 덧붙인다.
    public static String getNaverUserAgentKey(Context context, String appName, boolean isHiggs, String version) {
        String tempKey = "";
        try {
            if (isHiggs) {
	            // Locale.US keeps %d in ASCII digits whatever the device locale. A null version is
	            // written as an empty last field.
	            String compKey = String.format(Locale.US, "ACME(higgs; %s; %d; %s; %s)", appName, BROWSER_SERVICE_CODE, 
	            		context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, version != null ? version : "");
	            tempKey = compKey;
            } else {
	            String pureKey = String.format(Locale.US, "ACME(inapp; %s; %d; %s)", appName, BROWSER_SERVICE_CODE, 
	                                   context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
	            tempKey = pureKey;
            }
        } catch (PackageManager.NameNotFoundException e) { 
        	e.printStackTrace();
        }
        return tempKey;
    }

    /**
     * Despite its name, this only returns the inapp key built from the static APPNAME; nothing is
     * stored.
     */
    public static String setNaverUserAgentKey(Context context) {
        String tempKey = "";
        try {
    		String pureKey = String.format(Locale.US, "ACME(inapp; %s; %d; %s)", APPNAME, BROWSER_SERVICE_CODE,
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    		tempKey = pureKey;
        } catch (PackageManager.NameNotFoundException e) { 
            e.printStackTrace();
        }
        return tempKey;
    }
}
