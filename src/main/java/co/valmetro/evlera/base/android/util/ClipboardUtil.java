package co.valmetro.evlera.base.android.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class ClipboardUtil {
    public static final String TAG = "l";

    /**
     * Returns false instead of throwing when the clipboard service is missing or rejects the clip.
     * The clip label is always Evlera.
     */
    public static boolean copyText(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //noinspection ConstantConditions
            clipboard.setPrimaryClip(ClipData.newPlainText("Evlera", text));

            return true;
        } catch (Exception e) {
            Log.e(TAG, "fail to copy", e);
        }

        return false;
    }

    /**
     * The content resolver lets ClipData read the URI's MIME types for the clip description. A
     * failure in setting the clip is logged and reported as false.
     */
    public static boolean copyImage(Context context, Uri uri) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            clipboardManager.setPrimaryClip(ClipData.newUri(context.getContentResolver(), "Evlera", uri));
            return true;
        } catch (Exception e) {
            AppGlobals.getLogger().error("copyImage exception", e);
        }
        return false;
    }

    /**
     * Returns an empty string, not null, when there is no clip or the clip is not plain text. Only
     * the first item of the clip is read.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If it does contain data, decide if you can handle the data.
        if (!clipboard.hasPrimaryClip()) {
            return "";
        } else if (!(clipboard.getPrimaryClipDescription() != null && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            return "";
        } else {
            // Gets the ClipData from the ClipboardManager.
            ClipData cdText = clipboard.getPrimaryClip();
            ClipData.Item item = cdText.getItemAt(0);
            // Gets the clipboard as text.
            return item.getText().toString();
        }
    }
}
