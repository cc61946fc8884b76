/*
 * Posts one NeloEvent at a time as a JSON object to the host URL, opening a fresh
 * HttpsURLConnection for every send. send runs openConnection2, then toJson, then post, and turns
 * any failure or non-200 status into a Nelo2Exception. close does not shut down at once: it
 * schedules dispose on a daemon Timer after timeout milliseconds, and disposed makes that
 * scheduled dispose run only once.
 */
package app.logger;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.util.DebugLog;
import app.util.IoUtils;

/**
 * Sends NeloEvents as JSON over HTTPS
 */
public class HttpsConnector implements NeloConnector {

    public final String host;

    public static final String   TAG         = "[NELO2] HttpsConnector";

    public boolean  logEnabled = false;

    /**
     * Set by the scheduled close task just before it disposes; once true, close only logs that it
     * is already closed.
     */
    public AtomicBoolean disposed = new AtomicBoolean(false);

    /**
     * A daemon timer, so a pending close never keeps the process alive; dispose cancels it and
     * sets it to null.
     */
    public Timer timer = null;
    public TimerTask closeTask = null;
    /**
     * Delay in milliseconds between close and the dispose it schedules.
     */
    public int timeout = 10000;

    /**
     * Replaced on every send by openConnection2.
     */
    public HttpsURLConnection connection = null;

    public HttpsConnector(String _host) throws Exception {

        host = _host;
        DebugLog.log(logEnabled, TAG, "[HttpsConnector] host : " + host);

        timer = new Timer(true);
        disposed.set(false);
    }

    /**
     * Any failure, including a non-200 status, is logged and raised to the caller as a
     * Nelo2Exception. explicit only suppresses the first error log.
     */
    @Override
    public void send(NeloEvent event, boolean explicit) throws Nelo2Exception {
        try {

            DebugLog.log(logEnabled, TAG, "[ThriftConnector] sendMessage start");
            openConnection2();
            if (connection == null) {
                throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : connection not opened");
            }
            int result = post(toJson(event));

            // This Nelo2Exception is itself caught below, so it is logged a second time and
            // rewrapped. For status 404, the caller sees the outer prefix followed by the inner
            // message ending in "Error occur : 404".
            if(result != 200) {
                if(!explicit) {
                    Log.e(TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + result);
                }
                throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : Error occur : " + result );
            } else {
                DebugLog.log(logEnabled, TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send succeed..");
            }

        } catch (Exception e) {
            Log.e(TAG, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   Exception : " + e.toString() + " / message : " + e.getMessage());
            throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : " + e.getMessage());
        }


    }

    @Override
    public synchronized void close() {

        try {

            if ( !(disposed.get()) && timer != null) {

                DebugLog.log(logEnabled, TAG, "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close");

                // A second close before the delay runs cancels the pending task and starts a new
                // full delay, so dispose happens timeout ms after the last close.
                if (closeTask != null) {
                    closeTask.cancel();
                    closeTask = null;
                }

                closeTask = new TimerTask() {

                    @Override
                    public void run() {

                        try {
                            // compareAndSet lets only the first run that finds disposed false call
                            // dispose.
                            if (disposed.compareAndSet(false, true)) {
                                DebugLog.log(logEnabled, TAG, "[HttpsConnector] TimerTask run : dispose()");
                                dispose();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "[HttpsConnector] Close http error occur : " + e.getMessage());
                        }

                    }
                };

                timer.schedule(closeTask, (long) timeout);
            } else {
                DebugLog.log(logEnabled, TAG, "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");
            }
        } catch (Exception e) {
            // If scheduling fails, for instance because the timer was already cancelled, the
            // connector is disposed right away.
            Log.e(TAG, "[HttpsConnector] close occur error : " + e.toString() + " / " + e.getMessage());
            Log.e(TAG, "[HttpsConnector] force close transport");
            dispose();
        }

    }

    public final boolean isValidUrl(String url) {

        if(TextUtils.isEmpty(url)) {
            return false;
        }

        return Patterns.WEB_URL.matcher(toHttps(url)).matches();
    }

    @Override
    public synchronized void dispose() {

        // Disconnects the last connection and stops the timer, but leaves disposed unchanged.
        // After a direct call, a later close finds the timer null and only logs "already Closed".
        if (connection != null) {
            connection.disconnect();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final String toHttps(String url) {

        return url.replace("http://", "https://");
    }

    public final void openConnection2() {

        try {

            // A host that is not an https URL makes the cast throw ClassCastException, which these
            // catches do not handle; send reports it through its outer catch. After
            // MalformedURLException or IOException, connection is null, which send checks.
            connection = (HttpsURLConnection) new URL(host).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-type", "application/json");

        } catch (MalformedURLException e) {
            Log.e(TAG, "[initHttpsClientFactory] MalformedURLException occur : " + e.getMessage());
            connection = null;
        } catch (IOException e) {
            Log.e(TAG, "[initHttpsClientFactory] IOException occur : " + e.getMessage());
            connection = null;
        }
    }

    /**
     * Returns the HTTP status, or 500 when any IOException occurs, including a failed connect. The
     * finally block closes the writer chain and disconnects, so each connection carries one
     * request.
     */
    public final int post(String jsonData) {

        OutputStream os = null;
        OutputStreamWriter osw = null;
        BufferedWriter writer = null;

        try {

            os = connection.getOutputStream();
            osw = new OutputStreamWriter(os, "UTF-8");

            writer = new BufferedWriter(osw);
            writer.write(jsonData);
            writer.flush();

            connection.connect();
            int result = connection.getResponseCode();

            return result;

        } catch (IOException e) {

            Log.e(TAG, Thread.currentThread().getName() + "[sendMessageByHttps] IOException occur : " + e.getMessage());
            e.printStackTrace();

        } finally {

            IoUtils.closeQuietly(writer);
            IoUtils.closeQuietly(osw);
            IoUtils.closeQuietly(os);

            connection.disconnect();
        }

        return 500;
    }

    /**
     * Core event fields go in first and getFields() entries are copied over them, so an
     * application field named "body" replaces the event body. A raw body is added as "DmpData",
     * Base64-encoded without line breaks. If anything throws, the result is the empty object "{}".
     */
    public final String toJson(NeloEvent event) {
        JSONObject json = null;
        HashMap<String, Object> map = new HashMap<>();

        try {

            map.put("projectName"    , event.getProjectName());
            map.put("projectVersion" , event.getProjectVersion());
            map.put("sendTime"       , String.valueOf(event.getSendTime()));
            map.put("body"           , event.getBody());
            map.put("host"           , event.getHost());
            map.put("logSource"      , event.getLogSource());
            map.put("logType"        , event.getLogType());

            // Appender application field
            Map<String, ?> fields = event.getFields();
            for(Map.Entry<String, ?> field : fields.entrySet()) {
                map.put(field.getKey(), field.getValue());
            }

            json = new JSONObject(map);

            if(event.getRawBody() != null) {
                String convertedRawData = Base64.encodeToString(event.getRawBody(), Base64.NO_WRAP);
                json.put("DmpData", convertedRawData);
            }

            return json.toString();

        } catch (Exception e) {
            Log.e(TAG, "[thriftEventToJSONString] error occur : " + e.getMessage());
        }

        map.clear();
        json = new JSONObject(map);

        return json.toString();
    }


    @Override
    public synchronized boolean isOpen() {
        return isActive();
    }

    /**
     * Reports only whether a connection object exists; the disconnect in post does not clear it.
     */
    @Override
    public boolean isActive() {
        return connection != null;
    }
}
