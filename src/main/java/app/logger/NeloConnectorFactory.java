/*
 * Holds the endpoint settings (host, port, path, charset) that the NeloProtocolFactory reads when
 * it builds a connector, and keeps at most one NeloConnector for reuse. getConnector returns the
 * current connector while it reports open; otherwise it disposes that connector and asks the
 * protocol factory for a new one.
 */
package app.logger;

import java.nio.charset.Charset;

import app.util.DebugLog;

public class NeloConnectorFactory
{
    public String host;
    public NeloProtocolFactory protocolFactory;
    public Charset charset;
    public int port;
    public String path;

    public NeloConnector connector = null;

    public boolean debug = false;

    public static final String TAG = "[NELO2]";

    public NeloConnectorFactory(final String host,
                         final NeloProtocolFactory protocolFactory,
                         final Charset charset,
                         final int port,
                         final String path)
    {
        this.host = host;
        this.protocolFactory = protocolFactory;
        this.charset = charset;
        this.port = port;
        this.path = path;
    }

    /**
     * Disposes only an open connector and leaves the field set, so the next getConnector sees it
     * closed and replaces it.
     */
    public void disposeConnector() {
        if (connector != null && connector.isOpen()) {
            connector.dispose();
        }
    }

    public synchronized NeloConnector getConnector() throws  Exception {

        // Reuse an open connector; otherwise dispose the stale one and create a new one.
        if (connector != null && connector.isOpen()) {

            DebugLog.print(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is not null");

            return connector;
        }

        if(connector != null) {
            DebugLog.print(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is null or closed > try to dispose");
            connector.dispose();
        }

        // Passing this lets the protocol factory read host, port, path and charset; if it throws,
        // the exception propagates and the old reference stays in the field.
        connector = protocolFactory.createConnector(this);

        return connector;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
