/*
 * Supplies HttpsConnector instances aimed at the factory's host and reports 443 as its protocol
 * version.
 */
package app.logger;

import app.util.DebugLog;

/**
 * NELO CollectorConnector 관련 Factory
 */
public final class HttpsConnectorFactory implements NeloProtocolFactory {

    public static final String TAG = "[NELO2]";

    @Override
    public NeloConnector createConnector(final NeloConnectorFactory factory) throws Exception {
        DebugLog.log(false, TAG, "[Nelo2ConnectorFactory] getConnector : create HttpsConnector");
        // factory.host becomes the URL every send posts to.
        return new HttpsConnector(factory.host);
    }

	@Override
	public int getProtocolVersion() {

	    // https connect port number is 443
		return 443;
	}
}
