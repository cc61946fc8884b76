/*
 * File helpers for the support tools: saving a view as a PNG into the support log folder,
 * recursive copy and delete, listing, extension parsing and directory size. copyRecursively and
 * deleteRecursively walk directories depth-first and report failure by throwing IOException.
 * saveViewAsPng and getDirectorySize instead catch and print the exception.
 */
package app.device;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    public static final Object[] EMPTY_ARGS = new Object[0];

    static public boolean saveViewAsPng(View view, int quality)
    {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The name carries the current millisecond time, for example screenshot-1700000000000.png.
        // The log folder must already exist, or opening the stream fails and false is returned.
        File screenshotFile = new File(root+"/napp_cs/log/",  String.format(Locale.US, "screenshot-%d.png", System.currentTimeMillis() ));


        try {
            FileOutputStream fw = null;
            fw = new FileOutputStream(screenshotFile);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, quality, fw);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * For a directory, creates dest with a single mkdir and copies each child under the same name.
     * A plain file is copied onto dest, overwriting any existing file there.
     */
    static public void copyRecursively(File source, File dest) throws IOException
    {
        if(source.isDirectory()) {
            if(!dest.exists()) {
                dest.mkdir();
            }
            for(String item : source.list()) {
                copyRecursively(new File(source, item), new File(dest, item));
            }
        } else {
            copyFile(source, dest);
        }
    }

    static public void copyFile(File source, File dest) throws IOException
    {
        try (FileInputStream fr = new FileInputStream(source);
             FileOutputStream fw = new FileOutputStream(dest)) {
            int c = 0;
            // Moves one byte per call. Try-with-resources closes both streams even when a write
            // throws.
            while((c= fr.read())!= -1) {
                fw.write(c);
            }

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. The first failed
     * delete throws, and whatever follows it is left in place.
     */
    static public void deleteRecursively(File path) throws IOException
    {
        if(path.isDirectory()) {
            for(File f: path.listFiles()) {
                deleteRecursively(f);
            }
        }
        if(!path.delete()) {
            throw new FileNotFoundException("Failed to delete file: " + path);
        }

    }


    /**
     * Returns null when the path does not exist. Otherwise it returns a fixed-size list backed by
     * the listFiles array.
     */
    public static List<File> listFiles(String rootDir)
    {
        File f = new File(rootDir);
        List<File> files = null;
        if(f.exists()) {
            files = Arrays.asList(f.listFiles());
            return files;
        }

        return files;
    }


    /**
     * Examples: "/a/pic.png" gives "png". "/a/b.c/file" gives null, because the dot at 4 comes
     * before the slash at 6. "dir/name." gives an empty string.
     */
    static public String getFileExtension(String filePath)
    {
        int lastDotPos;

        lastDotPos = filePath.lastIndexOf(".");

        if (lastDotPos >= 0 && lastDotPos > filePath.lastIndexOf('/')) {
            return filePath.substring(lastDotPos + 1);
        }


        return null;

    }

    /**
     * Adds file lengths and recurses into subdirectories. A null dir gives 0. Any exception in the
     * loop is printed and the sum reached so far is returned.
     */
    static public long getDirectorySize(File dir)
    {
        if (dir == null ) {
            return 0;
        }

        final File[] files = dir.listFiles();
        long totalsize = 0;

        try {
            for (int i=0; i < files.length; i++) {
                totalsize += files[i].isDirectory() ? getDirectorySize(files[i]) : files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalsize;
    }

    static public String getPath(File file)
    {
        return file.getAbsolutePath();
    }

}
