/*
 * Builds NeloConnectors from a NeloConnectorFactory's endpoint settings; NeloConfiguration
 * instantiates it via a no-argument constructor.
 */
package app.logger;

public interface NeloProtocolFactory
{
    int getProtocolVersion() ;
    NeloConnector createConnector(NeloConnectorFactory nfc) throws Exception;
}
