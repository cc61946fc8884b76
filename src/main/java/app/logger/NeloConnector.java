/*
 * Contract for a connection that sends NeloEvent objects and can be closed or disposed.
 */
package app.logger;

import com.navercorp.nelo2.android.NeloEvent;

public interface NeloConnector
{
    boolean isActive();
    boolean isOpen();

    void send(NeloEvent event, boolean ac) throws Exception;

    void close();
    void dispose();
}
