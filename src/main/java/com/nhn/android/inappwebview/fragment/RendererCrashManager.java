/*
 * Records what to do after the WebView renderer crashes, and packages crash dump files for
 * reporting. A singleton holds a page type set through setRendererCrashAction.
 * startRendererCrashAction uses it once: it either reloads the current URL or leaves to a home
 * activity, then resets it. Static helpers find non-empty dump files in the app's files directory
 * and pick the newest. They zip it, Base64-encode the result into a temporary file, read that back
 * as text and delete the dumps. sendDumpFile runs this on one background thread at a time and
 * passes the result to a listener.
 */
package com.nhn.android.inappwebview.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.nhn.webkit.ExtendedWebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RendererCrashManager {
    private static RendererCrashManager mInstance;

    public enum PAGE_TYPE { MAIN, NOT_MAIN, STOP }
    /**
     * null means no action is recorded. MAIN can still be replaced by a later call; NOT_MAIN and
     * STOP cannot be replaced until startRendererCrashAction resets the field to null.
     */
    private PAGE_TYPE mPageType = null;

    public static Thread mReportThread;

    /**
     * log holds the Base64 text of the zipped dump, and filename holds the dump's name without its
     * last extension.
     */
    public static class EncodedDump {
        public String log;
        public String filename;

        public EncodedDump(String log, String filename) {
            this.log = log;
            this.filename = filename;
        }
    }

    public static RendererCrashManager getInstance() {
        // Takes the class lock on every call, so two threads cannot create two instances.
        synchronized (RendererCrashManager.class) {
            if (mInstance == null) {
                mInstance = new RendererCrashManager();
            }
        }

        return mInstance;
    }

    public synchronized void clearRendererCrashAction() {
        // Setting STOP blocks any later setRendererCrashAction call and makes the next
        // startRendererCrashAction do nothing except reset.
        mPageType = PAGE_TYPE.STOP;
    }

    public synchronized void setRendererCrashAction(PAGE_TYPE pageType) {
        // Example: a call with MAIN followed by one with NOT_MAIN leaves NOT_MAIN. A call with
        // NOT_MAIN followed by one with MAIN leaves NOT_MAIN.
        if (mPageType != null) {
            if (mPageType == PAGE_TYPE.MAIN) {
                mPageType = pageType;
            }
            return;
        }

        mPageType = pageType;
    }

    public synchronized void startRendererCrashAction(Activity activity, ExtendedWebView webView) {
        if (mPageType != null) {
            if (mPageType == PAGE_TYPE.MAIN) {
                // Reloads the page by loading the URL the view currently reports.
                webView.loadUrl(webView.getUrl());
            } else if (mPageType == PAGE_TYPE.NOT_MAIN) {
                Intent to = new Intent();
                to.setClassName(activity, "com.nhn.android.search.proto.MainActivity");
                // If the target activity is already in the task, CLEAR_TOP removes the activities
                // above it instead of stacking a new copy on top.
                to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                to.putExtra("go2home", true);
                activity.finish();
                activity.startActivity(to);
            } else {
                mPageType = null;
            }
        }

        // Resets the action on every path, so one recorded action runs at most once.
        mPageType = null;
    }

    public static boolean createZippedBase64File(String infile, String outfile) {
        FileOutputStream os = null;
        ZipOutputStream zipos = null;
        Base64OutputStream base64os = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(infile);
            os = new FileOutputStream(outfile);
            base64os = new Base64OutputStream(os, Base64.DEFAULT);
            // Stream chain: bytes written through the buffer are zipped first, then
            // Base64-encoded, then written to outfile.
            zipos = new ZipOutputStream(base64os);
            ZipEntry entry = new ZipEntry("higgs_webview_crash.dmp");
            zipos.putNextEntry(entry);
            OutputStream zos = new BufferedOutputStream(zipos);
            int duration = 0;
            byte buffer[] = new byte[2048];

            while ((duration = fis.read(buffer, 0, buffer.length)) > 0) {
                zos.write(buffer, 0, duration);
            }

            // Closing the outer stream also closes the zip and Base64 streams. This writes the zip
            // directory and the final Base64 padding; without it the output would be cut short.
            // The closes in finally cover the exception path.
            zos.flush();
            zos.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipos != null) {
                try {
                    zipos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when an exception was thrown, after it has been printed.
        return false;
    }

    public static String getDumpFile(Context context, String filename) {
        InputStream is = null;
        try {
            is = new FileInputStream(filename);

            byte[] bytes = new byte[1024];
            StringBuilder buf = new StringBuilder();

            int res;

            // Decodes with the platform default charset. Base64 output is plain ASCII, so
            // splitting the input at 1024-byte chunks cannot break a character.
            while ((res = is.read(bytes)) != -1) {
                buf.append(new String(bytes, 0, res));
            }
            is.close();

            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // null means the file could not be read.
        return null;
    }

    /**
     * Counts only regular files that were actually deleted. Directories are skipped, and a null or
     * empty array gives 0.
     */
    public static int deleteAll(File[] fileList) {
        int c = 0;
        if (fileList == null || fileList.length == 0) {
            return c;
        }

        for (File f : fileList) {
            if (f.isFile()) {
                if (f.delete()) {
                    c++;
                }
            }
        }
        return c;
    }

    public static File[] getDumpFileList(Context context) {
        File dir = context.getFilesDir();

        if (dir == null) {
            // Fallback when getFilesDir returns null.
            dir = new File("/data/data/com.nhn.android.search/files/");
        }
        return dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                int idx = filename.lastIndexOf('.');
                if (idx != -1) {
                    String ext = filename.substring(idx + 1);

                    // Tests the text after the last dot. "a.dmp" and "a.dmp2" pass; "a.txt" fails,
                    // and so does a name with no dot at all.
                    if (!ext.startsWith("dmp")) {
                        return false;
                    }

                    File f = new File(dir, filename);

                    // Zero-length dumps are excluded, so only files with content are reported or
                    // deleted.
                    if (f != null && f.length() > 0) {
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public static EncodedDump searchDumpFile(Context context, boolean clearOnly) {
        File dir = context.getFilesDir();

        if (dir == null) {
            dir = new File("/data/data/com.nhn.android.search/files/");
        }
        String root = dir.getAbsolutePath();

        File[] fileList = getDumpFileList(context);
        File crash_file = null;

        if (clearOnly == true) {
            // In clear mode every matching dump is deleted and nothing is encoded.
            deleteAll(fileList);
            return null;
        }

        if (fileList.length > 1) {
            crash_file = fileList[0];
            for (File f : fileList) {
                // Keeps the newest file by modification time; when times are equal, the earlier
                // entry in the array wins.
                if (f.lastModified() > crash_file.lastModified()) {
                    crash_file = f;
                }
            }
        } else if (fileList.length == 1) {
            crash_file = fileList[0];
        }

        if (crash_file != null) {
            // Removes only the last extension, so "abc.dmp" becomes "abc".
            String filename = crash_file.getName().replaceFirst("[.][^.]+$", "");
            // getAbsolutePath has no trailing separator, so the temporary file is named "files"
            // plus the current millisecond count plus ".TMP", and sits next to the files
            // directory.
            String outfile = root+System.currentTimeMillis()+".TMP";


            if (createZippedBase64File(crash_file.getAbsolutePath(), outfile) == true) {
                String log = getDumpFile(context, outfile);
                // 모두 지우기
                deleteAll(fileList);
                new File(outfile).delete();

                return new EncodedDump(log, filename);
            }
        }

        return null;
    }

    public static interface OnSendDumpListener {
        /**
         * log is null in clear mode and when no dump was found or encoded.
         */
        public void onCrashDump(EncodedDump log, boolean clearOnly);
    }

    public static synchronized void sendDumpFile(final Context context, final OnSendDumpListener dumpListener) {
        // A non-null thread means a run is still in progress, so an overlapping call returns
        // without starting a second one.
        if (mReportThread != null) {
            return;
        }

        mReportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only about one run in ten sends the dump; the others just clear it.
                boolean clearOnly = ((System.currentTimeMillis()%100) >= 10) ? true : false ;
                EncodedDump log = searchDumpFile(context, clearOnly);

                if (dumpListener != null) {
                    dumpListener.onCrashDump(log, clearOnly);
                }

                // Clearing the field here lets the next sendDumpFile call start a new run.
                mReportThread = null;
            }
        });

        mReportThread.start();
    }
}
