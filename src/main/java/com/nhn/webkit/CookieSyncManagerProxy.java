/*
 * Reflection wrapper around one of two cookie sync manager classes, chosen by the web engine type
 * when this class initializes. initialize must run first: it builds a new proxy and stores the
 * result of the chosen class's static createInstance(Context); until then getInstance returns
 * null. Each sync method forwards its name through invokeImpl, which resolves the method by the
 * arguments' runtime types and returns null when no implementation exists or reflection fails.
 */
package com.nhn.webkit;

import android.content.Context;

public class CookieSyncManagerProxy {
	public static String candidateClasses[] = new String[]{"android.webkit.CookieSyncManager", "labs.naver.higgs.CookieSyncManager"};
	public static String implClassName = candidateClasses[WebEngine.getWebViewTypeCode()];
	public static Object implInstance = null;
	public static CookieSyncManagerProxy instance = null;
	
	public static synchronized CookieSyncManagerProxy initialize(Context context) {
		// Every call replaces both the proxy and implInstance.
		instance = new CookieSyncManagerProxy();
		
		try {
			Class<?> cls = Class.forName(implClassName);
			implInstance = cls.getDeclaredMethod("createInstance", Context.class).invoke(cls, context);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return instance;
	}
	
	public static synchronized CookieSyncManagerProxy getInstance() {
		return instance;
	}

	public static Object invokeImpl(String methodName, Object ... params) {
		Class[] argsType;
		Object ret = null;
		
		if (implInstance == null) 
			return ret;
		
		try {
			if (params != null) {
				argsType = new Class[params.length];
				for (int i = 0; i < params.length; i++) {
					argsType[i] = Class.forName(params[i].getClass().getName());
				}
			}
			else {
				argsType = null;
			}
			
			Class<?> cls = Class.forName( implClassName );
			ret = cls.getDeclaredMethod(methodName, argsType).invoke(implInstance, params);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	public void resetSync() {
    	invokeImpl("resetSync");
    }

	public void run() {
		invokeImpl("run");
    }

	public void startSync() {
    	invokeImpl("startSync");
    }

 	public void stopSync() {
		invokeImpl("stopSync");
    }

	public void sync() {
    	invokeImpl("sync");
    }
	
	/* 객체가 있는지 확인 */
    public boolean hasImplementation() {
    	return implInstance != null;
    }
}
