package app.result;

import com.google.android.gms.common.Feature;

import api.Internal;
import annotation.NonNull;

/**
 * Exposes an array of {@link Feature}s.
 */
public interface FeatureProvider {
	/**
	 * Annotated NonNull, so implementations return an array, possibly empty.
	 */
	@Internal
	@NonNull
	public Feature[] getFeatures();
}
