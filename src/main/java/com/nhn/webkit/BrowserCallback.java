/*
 * Declares what a browser host must support: dismissing a shown custom view, receiving activity
 * results, setting up a chooser on a fragment, and passing on a geolocation decision or agreement
 * interceptor.
 */
package com.nhn.webkit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import geolocation.GeoAgreementInterceptor;

public interface BrowserCallback {

	public interface CustomViewCallback {
		/**
		 * Invoked when the host application dismisses the custom view.
		 */
		public void onCustomViewHidden();
	}
	
	public void onHideCustomView();
	
	public void activityResult(final int requestCode, final int resultCode, final Intent intent);
	
	public void initChooseListener(Fragment fm);
	
	public void invokeGeoCallBack(boolean allow);
	
	public void setGeoLocationAgreementInterceptor(GeoAgreementInterceptor interceptor);
}
