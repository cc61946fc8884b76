package com.nhn.android.inappwebview.listeners;

/**
 * Asked, once the location permission is granted, whether the host shows its own agreement step
 * for a page origin that requests the geolocation.
 */
public interface OnGeoLocationAgreementListener {

	/**
	 * Returns true when the host takes over the agreement (and answers the page itself later);
	 * false lets the origin use the location at once.
	 */
	boolean onRequestLocationAgreement(String origin);
}
