/*
 * Routes cookie calls by reflection to one of two cookie manager classes, chosen by the web engine
 * type. getInstance stores the chosen class's static getInstance result in implInstance on every
 * call. invokeImpl then finds a named method from its arguments' runtime classes and calls it,
 * returning null when no implementation exists or reflection fails.
 */
package com.nhn.webkit;

public class CookieManagerProxy {
	public static String candidateClasses[] = new String[]{"android.webkit.CookieManager", "labs.naver.higgs.CookieManager"};
	/**
	 * Picked once when this class initializes, so WebEngine's type must be set before the class is
	 * first used.
	 */
	public static String implClassName = candidateClasses[WebEngine.getWebViewTypeCode()];
	public static Object implInstance = null;
	public static CookieManagerProxy instance = null;
	
	public static CookieManagerProxy getInstance() {
		if (instance == null) 
			instance = new CookieManagerProxy();
		
		try {
			Class<?> cls = Class.forName(implClassName);
			implInstance = cls.getDeclaredMethod("getInstance").invoke(cls);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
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
					// Exact runtime types are used, so a method declared with a supertype or
					// primitive parameter is not found, and a null argument throws here; either
					// way the call returns null.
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

	public String getCookie(String url) {
		return (String)invokeImpl("getCookie", url);
	}
	
	public void removeAllCookies() {
		invokeImpl("removeAllCookie");
	}
	
    public void setCookie(String url, String value) {
    	invokeImpl("setCookie", url, value);
    }
    
    /* 객체가 있는지 확인 */
    public boolean hasImplementation() {
    	return implInstance != null;
    }
}
