/*
 * Asks the Android media scanner to index one file and reports the scanned path back. The
 * constructor stores the file and connects at once. onMediaScannerConnected then starts the scan,
 * and onScanCompleted disconnects before notifying the listener. The listener is held only weakly,
 * so if nothing else keeps it reachable it can be collected and no callback arrives.
 */
package co.valmetro.evlera.base.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.lang.ref.WeakReference;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection connection;
    public File file;
    public WeakReference<ScanCallback> listenerRef;


    public MediaScanner(Context context, File file, ScanCallback listener) {
        this.file = file;
        listenerRef = new WeakReference<ScanCallback>(listener);
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnecting first releases the scanner connection even when the listener is already
        // gone.
        this.connection.disconnect();
        if (this.listenerRef != null) {
            ScanCallback listener = this.listenerRef.get();
            if (listener != null) {
                listener.onScanned(path);
            }
        }
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        this.connection.scanFile(this.file.getAbsolutePath(), null);
    }

    public interface ScanCallback {
        void onScanned(String path);
    }

}
