/*
 * Turns a URL that the WebView should not load itself into an Android activity launch.
 * isDefaultScheme and launchByDefaultUri look up the scheme in mSchemeMap and call the named
 * static handler by reflection. When no handler is mapped, or the handler returns false,
 * launchByUri falls back to a plain VIEW intent and then a SEND intent. Each handler builds an
 * Intent and reports whether startActivity threw. The VIEW and SEND handlers add
 * FLAG_ACTIVITY_NEW_TASK unless the scheme equals mSelfScheme. UrlParser splits a URL into scheme,
 * path and query pairs for the SMS handler.
 */
package com.nhn.android.inappwebview.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import com.nhn.android.webviewcore.R;

public class UriActionRunner {
	
	// scheme -> name of the static handler method invoked by reflection
	public static Map<String, String> mSchemeMap = new HashMap<String, String>(8);
	static {
		// Keys are matched case-sensitively against the text before the first colon, so "TEL:..."
		// finds no handler. Every value must name a public static method taking (Context, String)
		// and returning boolean, because launchByDefaultUri finds it with getMethod and casts the
		// result to Boolean.
		mSchemeMap.put("tel", "doActionView");
		mSchemeMap.put("mailto", "doActionView");
		mSchemeMap.put("sms", "doOpenSMS");
		mSchemeMap.put("mms", "doOpenSMS");
		mSchemeMap.put("geo", "doActionView");
		mSchemeMap.put("market", "doActionView");
		mSchemeMap.put("intent", "doOpenNewIntent");
	}
	
	public static boolean isCustomScheme(String url)
	{
		return !isLoadableUriByWebView(url) && !isDefaultScheme(url);
	}
	
	public static boolean isLoadableUriByWebView(String url)
	{
		if (URLUtil.isValidUrl(url)) {
			return true;
		}
		return false;
	}
	
	public static boolean isDefaultScheme(String url)
	{
		// nPos must be above zero, so a URL with no colon or one starting with ':' has no scheme;
		// for "sms:123" nPos is 3 and the scheme is "sms".
		int nPos = url.indexOf(':');
		if (nPos > 0) {
			String scheme = url.substring(0, nPos);
			String actionName = mSchemeMap.get(scheme);
			if (actionName != null) {				
				return true;
			} 
		}
		
		return false;
	}
	
	/**
	 * A mapped handler is tried first; the generic VIEW-then-SEND path runs only when there is
	 * none or it returns false.
	 */
	public static boolean launchByUri(Context context, String url)
	{
		return (launchByDefaultUri(context, url) || launchByUnknowUri(context, url));
	}
	
	public static boolean launchByDefaultUri(Context context, String url)
	{
		int nPos = url.indexOf(':');
		if (nPos > 0) {
			String scheme = url.substring(0, nPos);
			String actionName = mSchemeMap.get(scheme);
			if (actionName != null) {
				try	{
					// getMethod finds public methods only; a missing name throws
					// NoSuchMethodException, which is caught below so the method returns false.
					// The receiver passed to invoke is ignored because the target is static.
					Method lMethod = UriActionRunner.class.getMethod(actionName, Context.class, String.class);
					if (lMethod != null) {
						boolean bResult = (Boolean) lMethod.invoke(UriActionRunner.class, context, url);
						return bResult;
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Tries ACTION_VIEW first, and tries ACTION_SEND with the same URI only when that start fails.
	 */
	public static boolean launchByUnknowUri(Context context, String url)
	{
		if ( !doActionView(context, url)) {
			return doActionSend(context, url);
		}
		return true;
	}
	
	public static boolean doActionSend(Context context, String url)
	{
		boolean bResult = false;
		
		try	{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_SEND, uri);
			// Leaving out NEW_TASK for URIs of mSelfScheme starts the activity in the caller's
			// task. A URI without a scheme makes getScheme return null, which throws here only
			// when mSelfScheme is set; the catch then returns false.
			if (mSelfScheme == null || !uri.getScheme().equalsIgnoreCase(mSelfScheme)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			bResult = true;
		} catch (Exception ex) {
			bResult = false;
		}
		return bResult;
	}
	
	public static boolean doActionView(Context context, String url)
	{
		boolean bResult = false;
		
		try	{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Same mSelfScheme rule as in doActionSend.
			if (mSelfScheme == null || !uri.getScheme().equalsIgnoreCase(mSelfScheme)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			bResult = true;
		} catch (Exception ex) {
			bResult = false;
		}
		return bResult;
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the URI's number rather than placing the call; NEW_TASK is
	 * always added.
	 */
	public static boolean doMakeCall(Context context, String url)
	{
		boolean bResult = false;
		
		try	{
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			bResult = true;
		} catch (Exception ex) {
			bResult = false;
		}
		return bResult;
	}
	
	public static boolean doOpenSMS(Context context, String url)  
	{
		boolean bResult = false;
		
		if (url.startsWith("mms://")){
			return doActionView(context, url);
		}
		
		UrlParser urlparser = new UrlParser(url);
		// For "sms:0101234?body=Hi%20there" the parser yields path "0101234", so the intent URI is
		// "sms:0101234" and "Hi there" becomes the sms_body extra; with no path the URI stays
		// "sms:".
		String uriStr = "sms:";
		
		
		if (urlparser.getPath() != null){
			uriStr = uriStr + urlparser.getPath();
		}
		
		String message = null;
		
		if (urlparser.getParams() != null && urlparser.getParams().size() > 0){
			
			for (Pair pair : urlparser.getParams()){
				// Either key is accepted, and when several match the last one wins. A key given
				// without '=' has a null value, which URLDecoder rejects, so the catch keeps null.
				if (pair.first.equals("body") || pair.first.equals("sms_body")) {
					try {
						// The one-argument decode uses the platform default charset; on a
						// malformed escape the raw text is used instead.
						message = URLDecoder.decode((String) pair.second);
					} catch (Exception e) {
						e.printStackTrace();
						message = (String) pair.second;
					}
				}
			}
			
		}
		
		try	{
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriStr));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (message != null){
				intent.putExtra("sms_body", message);
			}
			context.startActivity(intent);
			bResult = true;
		} catch (Exception ex) {
			bResult = false;
		}
		return bResult;
		
	}
	
	public static boolean doOpenNewIntent(Context context, String url) {

		boolean bResult = false;
		Intent intent = null;
		try {
			// parseUri reads an intent: URL including its embedded extras. Clearing the component
			// and selector and adding BROWSABLE stops the page from naming an exact target, so
			// only activities declared browsable can match.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			bResult = true;

		} catch (URISyntaxException ex) {
			// A malformed intent URL shows a toast and still returns true, so launchByUri treats
			// the URL as handled and skips the VIEW/SEND fallback.
			ex.printStackTrace();
			Toast.makeText(context,
					R.string.intentParseError,
					Toast.LENGTH_LONG).show();
			bResult = true;
			
		} catch (Exception e) {

			try {
				// intent is still null if parseUri itself threw; the exception that follows is
				// swallowed by the inner catch, and the launch error toast is shown.
				String packageName = intent.getPackage();
				if(packageName != null){
					PackageManager packMan = context.getPackageManager();
					// MATCH_DEFAULT_ONLY limits the query to activities that accept
					// CATEGORY_DEFAULT; the store launch's own result is ignored and true is
					// returned.
					List<ResolveInfo> infoList = packMan.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					if (infoList == null || infoList.isEmpty()) {
						// target app is not installed: open its store page instead
						launchGooglePlay(context, packageName);
						return true;
					}
				}
			} catch (Exception exception) {
			}

			Toast.makeText(context,
					R.string.intentLaunchError,
					Toast.LENGTH_LONG).show();
			bResult = true;
		}

		// Every path that completes yields true.
		return bResult;

	}
	
	public static boolean launchGooglePlay(Context context, String packageName) {
		boolean bResult = false;
		try {
			String androidMarket = "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidMarket));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * True if the package manager reports the telephony feature, or if TelephonyManager reports
	 * any phone type other than NONE.
	 */
	public static boolean supportsTelephony(Context context)
	{
		PackageManager pm = context.getPackageManager();
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		boolean hasTelephonyRadio = (phone.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
		
		return (hasTelephony || hasTelephonyRadio);
	}

	/**
	 * Optional scheme of the host app. VIEW and SEND intents whose URI scheme matches it, ignoring
	 * case, start without NEW_TASK; null means those intents always get NEW_TASK.
	 */
	public static String mSelfScheme = null;
	
	/**
	 * Everything after the first colon up to '?' becomes the path; parse never sets host or
	 * fragment.
	 */
	public static class UrlParser {
        
        public String path = null;
        public String host = null;        
        public String fragment = null;
        public String scheme;
        public Vector<Pair> params = null;
        
        public UrlParser(){
        	
        }
        
        public UrlParser(String url){
        	parse(url);
        }
        
        public String getPath()
        {
                return this.path;
        }
        
        public Vector<Pair> getParams()
        {
        	return this.params;
        }
        
        /**
         * For "sms:123?body=hi&x&=v" this sets scheme "sms", path "123" and params [("body","hi"),
         * ("x",null), ("","v")]. split("=") keeps only the text between the first two '=' signs,
         * and "k=" yields a null value because trailing empty strings are dropped. params stays
         * null when there is no '?' or the query is empty. Returns false and changes nothing when
         * no colon follows at least one character.
         */
        public boolean parse(String url)
        {
            int nPos = url.indexOf(':');
            if (nPos > 0){
            	scheme = url.substring(0, nPos);
	            int nStartPos = nPos + 1;
	            int nQPos = url.indexOf('?', nStartPos);
	            
	            if (nQPos >= 0) {
	            	this.path = url.substring(nStartPos, nQPos);
	                    
	                    String p = url.substring(nQPos + 1);
	                    String[] pArray;
	                    StringTokenizer st1 = new StringTokenizer(p, "&");
	                    if (st1.hasMoreElements()){
	                            this.params = new Vector<Pair>();
	                    }
	                    
	                    while (st1.hasMoreTokens()) {
	                            pArray = st1.nextToken().split("=");
	                            String value = null;
	                            if (pArray.length > 1)
	                                    value = pArray[1];
	                            
	                            this.params.add(new Pair(pArray[0], value));
	                    }
	                    
	            } else {
	            	this.path = url.substring(nStartPos);
	            }
	            
	            return true;
            } else {
            	return false;
            }
        }
	}
}
