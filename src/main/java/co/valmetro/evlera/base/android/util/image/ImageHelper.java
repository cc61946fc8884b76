/*
 * Static bitmap utilities for saving, decoding, scaling, rotating and inspecting images, plus
 * MediaStore lookups of image paths and thumbnails. The decoding paths first read only the file's
 * bounds, turn them into a power-of-two inSampleSize through calculateSampleSize, decode at that
 * reduced size, and then hand the bitmap to scaleBitmap for an exact resize and an optional
 * rotation. Orientation codes passed to decodeScaledFile and resizeBitmap become an Axis that says
 * which side the size limit applies to. The two static reflection handles for ExifInterface are
 * shared by readExifRotation and readImageSize, and whichever of them runs first fills them in.
 */
package co.valmetro.evlera.base.android.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.Base64;

import app.media.CacheStorageManager;
import app.text2.StringUtils;

import co.valmetro.evlera.base.android.util.MediaScanner;
import co.valmetro.evlera.base.android.util.storage.CacheStorageType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.annotation.Nullable;

public class ImageHelper {

    // 使用JPEG图片格式时，建议的压缩率
    public static final int HIGH_QUALITY = 85;
    public static final int LOW_QUALITY = 75;

    // auto axis
    public static final int AXIS_AUTO = 0;
    /**
     * Orientation codes for decodeScaledFile and resizeBitmap: AXIS_AUTO and AXIS_SQUARE take the
     * longer side, AXIS_PORTRAIT limits the height, and any other value limits the width.
     */
    public static final int AXIS_LANDSCAPE = 1;
    public static final int AXIS_PORTRAIT = 2;
    public static final int AXIS_SQUARE = 3;

    // file limits
    public static final int MIN_SAMPLE_MULTIPLE = 4;
    public static final int MAX_SAMPLE_MULTIPLE = 4;

    /**
     * Filled lazily by readExifRotation or readImageSize and then reused, so the class lookup
     * happens only once while it keeps succeeding.
     */
    public static Constructor<?> exifConstructor;
    public static Method getAttributeIntMethod;

    /**
     * Returns the absolute path that was written, or null when the bitmap is null or any step
     * throws, and it creates missing parent directories first.
     */
    public static String saveBitmap(Bitmap bitmap, File out, CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }

        FileOutputStream outputStream = null;
        String filePath = "";
        try {
            filePath = out.getAbsolutePath();
            // For /a/b/c.jpg this gives /a/b, the directory that must exist before the stream
            // opens.
            String dirPath = filePath.substring(0, filePath.lastIndexOf('/'));
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            outputStream = new FileOutputStream(out);
            bitmap.compress(format, quality, outputStream);
            outputStream.flush();
        } catch (Exception ignored) {
            return null;
        } finally {
            // The stream is closed on both the success and the failure path, and an error during
            // close does not change the returned path.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {}
        }
        return filePath;
    }

    /**
     * A BitmapDrawable returns its own bitmap unchanged and ignores width and height. A nine-patch
     * is mutated so that setting its bounds does not affect other drawables sharing its state.
     * Other drawables draw with whatever bounds they already have, and a failed allocation,
     * including OutOfMemoryError, gives null.
     */
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof NinePatchDrawable) {
            drawable = drawable.mutate();
            ((NinePatchDrawable) drawable).setBounds(0, 0, width, height);
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Copies every EXIF attribute named by a public static TAG_ string constant of ExifInterface
     * that the source has a value for. ImageWidth and ImageLength are skipped, so the destination
     * keeps its own dimensions.
     */
    public static void copyExifTags(ExifInterface exifIn, ExifInterface exifOut) {
        for (Field f : ExifInterface.class.getFields()) {
            if (f.getName().startsWith("TAG_")) {
                String tagString;
                try {
                    // Fields that are not static or do not hold a String throw here and are
                    // skipped.
                    tagString = (String)f.get(null);
                } catch (Exception e) {
                    continue;
                }

                if (tagString == null || tagString.equals("ImageLength") || tagString.equals("ImageWidth")) {
                    continue;
                }

                String value = exifIn.getAttribute(tagString);
                if (value != null) {
                    exifOut.setAttribute(tagString, value);
                }
            }
        }
    }

    /**
     * A non-positive maxResolution decodes at full size. Otherwise only the width from a bounds
     * pass drives sampling: width 4000 with a limit of 1000 gives a factor of 4, so the decode is
     * 1000 pixels wide.
     */
    public static Bitmap decodeSampled(String filePath, int maxResolution, boolean forThumbnail) {
        if (maxResolution <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Disabling density scaling keeps pixel dimensions equal to the file's, divided only
            // by the sample size.
            options.inScaled = false;

            return decodeFileWithOptions(filePath, options, forThumbnail);
        }

        // check available bound
        int fileWidth;
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            fileWidth = options.outWidth;
        }

        // calculate sampling
        int sampleRate = calculateSampleSize(fileWidth, maxResolution);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleRate;

        options.inDither = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = false;

        return decodeFileWithOptions(filePath, options, forThumbnail);
    }

    /**
     * Decode failures, including OutOfMemoryError, return null. For thumbnails with a non-zero
     * EXIF rotation, resizeBitmap shrinks the longer side to the shorter one and rotates: 400x300
     * at 90 degrees becomes 300x225, then 225x300.
     */
    public static Bitmap decodeFileWithOptions(String filePath, BitmapFactory.Options options, boolean forThumbnail) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception | Error ignored) {

        }

        if (bitmap == null) {
            return null;
        }

        if (!forThumbnail) {
            return bitmap;
        }

        int rotation = readExifRotation(filePath);
        if (rotation != 0) {
            return resizeBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()), rotation, AXIS_AUTO);
        }
        return bitmap;
    }

    /**
     * Also serves the bounds-only passes, where it returns null but still fills the options'
     * outWidth and outHeight.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return decodeFileWithOptions(path, options, false);
    }

    /**
     * Flag 0 is Base64.DEFAULT. Malformed base64 makes decode throw, and bytes that are not an
     * image give a null bitmap.
     */
    public static Bitmap decodeBase64(String base64str) {
        byte[] decodedBytes = Base64.decode(base64str, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Helper method with reflection for reading image's EXIF data and their orientation
     * 
     * @param file : file to check
     * @return rotation value if orientation has been read, 0 otherwise.
     */
    public static int readExifRotation(String file) {
        final int DEGREE_270 = 270;
        final int DEGREE_90 = 90;
        final int DEGREE_180 = 180;
        int rotation = 0;

        // A failed lookup returns 0 without storing anything, so the next call tries again.
        if (exifConstructor == null) {
            try {
                Class<?> c = ExifInterface.class;
                exifConstructor = c.getConstructor(String.class);
                getAttributeIntMethod = c.getMethod("getAttributeInt", String.class, int.class);
            } catch (NoSuchMethodException e) {
                return 0;
            }
        }

        try {
            Object instance = exifConstructor.newInstance(file);
            // A missing Orientation tag reads as 0. Only the three pure rotations map to degrees,
            // and every other value, including mirrored ones, leaves 0.
            final int attributeValue = (Integer)getAttributeIntMethod.invoke(instance, "Orientation", 0);

            switch (attributeValue) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = DEGREE_90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = DEGREE_180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = DEGREE_270;
                    break;
            }
        } catch (Exception ignored) {

        }

        // Any failure while reading the file or invoking through reflection also ends here with 0.
        return rotation;
    }

    /**
     * Returns the EXIF ImageWidth and ImageLength, reading 0 for missing tags, so a file without
     * them yields (0,0). A failed lookup or an unreadable file yields null.
     */
    public static Point readImageSize(String filePath) {
        if (exifConstructor == null) {
            try {
                Class<?> c = ExifInterface.class;
                exifConstructor = c.getConstructor(String.class);
                getAttributeIntMethod = c.getMethod("getAttributeInt", String.class, int.class);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        try {
            Object instance = exifConstructor.newInstance(filePath);
            int w = (Integer)getAttributeIntMethod.invoke(instance, "ImageWidth", 0);
            int h = (Integer)getAttributeIntMethod.invoke(instance, "ImageLength", 0);
            return new Point(w, h);
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Queries external MediaStore images for the row with this _ID and returns its DATA column,
     * which is the file path. When the cursor is null or has no row, it returns an empty string.
     */
    public static String getImagePathFromId(ContentResolver resolver, long id) {
        String thumbnailData = "";
        Cursor imagePathCursor = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA
                },
                MediaStore.Images.Media._ID + "=" + id,
                null,
                "datetaken desc");
        if (imagePathCursor != null && imagePathCursor.getCount() > 0) {
            imagePathCursor.moveToFirst();
            int columnIdx = imagePathCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            thumbnailData = imagePathCursor.getString(columnIdx);
        }
        if (imagePathCursor != null) {
            imagePathCursor.close();
        }
        return thumbnailData;
    }

    /**
     * Swaps the decoded bounds for 90 and 270 degree EXIF rotations, so a 4000x3000 file tagged 90
     * reports (3000,4000).
     */
    public static Point readRotatedImageSize(String filePath) {
        // check available bound
        int fileWidth, fileHeight;
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeFile(filePath, options);

            fileWidth = options.outWidth;
            fileHeight = options.outHeight;
        }

        int rotation = readExifRotation(filePath);
        if (rotation == 90 || rotation == 270) {
            return new Point(fileHeight, fileWidth);
        } else {
            return new Point(fileWidth, fileHeight);
        }
    }

    /**
     * Finds the original image's path and its MINI_KIND thumbnail path, copies the original's EXIF
     * tags except the dimensions into the thumbnail file, and opens that thumbnail as a 32 KiB
     * buffered stream that the caller must close.
     */
    public static InputStream getThumbnailStream(ContentResolver resolver, long imageId) {
        String imagePath = getImagePathFromId(resolver, imageId);
        String thumbnailData = "";
        int kind = MediaStore.Images.Thumbnails.MINI_KIND; // MINI_KIND
        Cursor thumbnailCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(resolver, imageId, kind, new String[] {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.DATA
        });
        if (thumbnailCursor != null && thumbnailCursor.getCount() > 0) {
            thumbnailCursor.moveToFirst();
            int thumbnailColumnIdx = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            thumbnailData = thumbnailCursor.getString(thumbnailColumnIdx);
        }
        if (thumbnailCursor != null) {
            thumbnailCursor.close();
        }

        try {
            ExifInterface oldexif = new ExifInterface(imagePath);
            ExifInterface newexif = new ExifInterface(thumbnailData);
            copyExifTags(oldexif, newexif);
            // An IOException while copying or saving EXIF is ignored, so the stream is still
            // returned without the copied tags.
            newexif.saveAttributes();
        } catch (IOException ignored) {}

        InputStream thumbnailStream;
        try {
            thumbnailStream = new BufferedInputStream(new FileInputStream(thumbnailData.toString()), 32768);
        } catch (Exception ignored) {
            return null;
        }
        return thumbnailStream;
    }

    /**
     * The first call only measures the MICRO_KIND thumbnail's width, which sets the sample size
     * for the real decode; any Throwable in the second call gives null.
     */
    public static Bitmap getVideoThumbnail(ContentResolver resolver, long videoId, int maxResolution) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);

        int sampleSize = calculateSampleSize(options.outWidth, maxResolution);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        try {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
        } catch (Throwable ignored) {}
        return bitmap;
    }

    /**
     * Returns the largest power of two not above floor(width / targetSize), and at least 1. For
     * example, 3000/1000 = 3 gives 2, 500/1000 = 0 gives 1, and a non-positive target gives 1.
     */
    public static int calculateSampleSize(double width, double targetSize) {
        if (targetSize <= 0) {
            return 1;
        }

        int scaleFactor = (int)Math.floor(width / targetSize);
        if (scaleFactor == 0) {
            return 1;
        } else {
            scaleFactor = Integer.highestOneBit(scaleFactor);
        }
        return scaleFactor;
    }

    public static boolean saveToFile(Bitmap bitmap, String fileNameWithPath, CompressFormat format) {
        // Delegates with quality fixed at 100 and returns whether ImageUtils reports success.
        return ImageUtils.getInstance().trySaveBitmap(bitmap, 100, fileNameWithPath, format);
    }

    /**
     * Names the side that a size limit applies to: HORIZONTAL limits width and VERTICAL limits
     * height. The methods here never choose SQUARE, and scaleBitmap treats it as VERTICAL.
     */
    public enum Axis {
        HORIZONTAL, SQUARE, VERTICAL;
        public static Axis[] allAxes() {
            return new Axis[] { HORIZONTAL, SQUARE, VERTICAL };
        }
    }

    /**
     * Decodes the bounds, picks the limited axis, adjusts the limit for AXIS_SQUARE, samples by
     * the chosen side, and then lets scaleBitmap resize exactly and apply the caller-given
     * rotation, which is not read from EXIF.
     */
    public static Bitmap decodeScaledFile(String filePath, int maxResolution, int rotation, int orientation) {
        // check available bound
        int fileWidth, fileHeight;
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeFile(filePath, options);

            fileWidth = options.outWidth;
            fileHeight = options.outHeight;
        }

        Axis axis;
        // When the sides are equal, the vertical axis is chosen.
        if (orientation == AXIS_AUTO || orientation == AXIS_SQUARE) {
            if (fileWidth > fileHeight) {
                axis = Axis.HORIZONTAL;
            } else {
                axis = Axis.VERTICAL;
            }
        } else if (orientation == AXIS_PORTRAIT) {
            axis = Axis.VERTICAL;
        } else {
            axis = Axis.HORIZONTAL;
        }

        // calculate sampling
        if (maxResolution <= 0) {
            // A non-positive limit becomes the longer side, so only sampling by 1 and the rotation
            // take effect.
            maxResolution = fileWidth > fileHeight ? fileWidth : fileHeight;
        } else if (orientation == AXIS_SQUARE) {
            // very long images keep their axis, moderately long ones switch to the other axis
            if (axis == Axis.HORIZONTAL && fileWidth >= 2 * fileHeight) {
                // With a limit of 1000, a 3000x1000 file gets a limit of 500 on its height and
                // becomes 1500x500. A 10000x1000 file gets a limit of 4000 on its width: it is
                // decoded at 5000x500 and ends at 4000x400.
                if (fileWidth > 8 * fileHeight) {
                    maxResolution = maxResolution * 4;
                } else {
                    maxResolution = maxResolution / 2;
                    axis = Axis.VERTICAL;
                }
            } else if (axis == Axis.VERTICAL && fileHeight >= 2 * fileWidth) {
                if (fileHeight > 8 * fileWidth) {
                    maxResolution = maxResolution * 4;
                } else {
                    maxResolution = maxResolution / 2;
                    axis = Axis.HORIZONTAL;
                }
            }
        }
        // Because the sample factor never exceeds side divided by limit, the decoded side stays at
        // least the limit, and scaleBitmap does the exact reduction.
        int sampledSize = axis == Axis.VERTICAL ? fileHeight : fileWidth;

        // search more precise sampling
        int sampleRate = calculateSampleSize(sampledSize, maxResolution);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleRate;
        Bitmap src = null;
        try {
            src = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception | Error ignored) {

        }

        if (src == null) {
            return null;
        }
        return scaleBitmap(src, maxResolution, axis, rotation);
    }

    /**
     * Applies the same axis choice and AXIS_SQUARE limit adjustment as decodeScaledFile, but to a
     * bitmap that is already decoded.
     */
    public static Bitmap resizeBitmap(Bitmap src, int size, int rotation, int orientation) {
        Axis axis;
        if (orientation == AXIS_PORTRAIT) {
            axis = Axis.VERTICAL;
        } else if (orientation == AXIS_AUTO || orientation == AXIS_SQUARE) {
            if (src.getWidth() > src.getHeight()) {
                axis = Axis.HORIZONTAL;
            } else {
                axis = Axis.VERTICAL;
            }
        } else {
            axis = Axis.HORIZONTAL;
        }

        // A non-positive size becomes the longer side, so the bitmap is only rotated, if at all.
        if (size <= 0) {
            if (src.getWidth() > src.getHeight()) {
                size = src.getWidth();
            } else {
                size = src.getHeight();
            }
        } else if (orientation == AXIS_SQUARE) {
            boolean exn = axis == Axis.HORIZONTAL && src.getWidth() >= 2 * src.getHeight();
            exn = exn || (axis == Axis.VERTICAL && src.getHeight() >= 2 * src.getWidth());
            if (exn) {
                if (axis == Axis.HORIZONTAL) {
                    if (src.getWidth() > 8 * src.getHeight()) {
                        size = size * 4;
                    } else {
                        size = size / 2;
                        axis = Axis.VERTICAL;
                    }
                } else {
                    if (src.getHeight() > 8 * src.getWidth()) {
                        size = size * 4;
                    } else {
                        size = size / 2;
                        axis = Axis.HORIZONTAL;
                    }
                }
            }
        }

        return scaleBitmap(src, size, axis, rotation);
    }

    /**
     * Caps the chosen side at size without ever enlarging it, derives the other side from the
     * aspect ratio truncated to an int, and then scales and rotates in one filtered pass. For
     * example, 2000x1000 with size 800 on HORIZONTAL gives 800x400.
     */
    public static Bitmap scaleBitmap(Bitmap src, int size, Axis axis, int rotation) {
        final int w = src.getWidth(), h = src.getHeight();

        int estimatedW, estimatedH;
        if (axis == Axis.HORIZONTAL) {
            estimatedW = Math.min(size, w);
            float ratio = (float) h / w;
            estimatedH = (int)((float)estimatedW * ratio);
        } else {
            estimatedH = Math.min(size, h);
            float ratio = (float) w / h;
            estimatedW = (int)((float)estimatedH * ratio);
        }

        float scaleX = (float)estimatedW / w;
        float scaleY = (float)estimatedH / h;
        Matrix matrix = new Matrix();
        // Scaling is applied before rotation, so size refers to the bitmap's sides before they are
        // turned.
        matrix.postScale(scaleX, scaleY);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }

        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
            // createBitmap may hand back the source itself, so the source is recycled only when a
            // new bitmap was made. After success, callers must not touch src.
            if (src != result) {
                src.recycle();
            }
        } catch (Exception | Error e) {
            // A truncated zero dimension or a failed allocation lands here, returning null and
            // leaving src unrecycled.
            return null;
        }
        return result;
    }

    /**
     * Writes a scaled copy of the image into the image cache directory and returns that File.
     * Paths containing ".gif" in any case give null, and a non-positive limit defaults to 1920.
     */
    public static File compressToCacheFile(String imagePath, int maxResolution, int quality, CompressFormat format) {
        if (imagePath != null && StringUtils.containsIgnoreCase(imagePath, ".gif")) {
            return null;
        }

        if (maxResolution <= 0) {
            maxResolution = 1920;
        }

        File cacheFile = null;
        try {
            String extension = format == CompressFormat.PNG ? ".png" : ".jpg";
            // The name comes from the current time in milliseconds plus an extension chosen by
            // format, with PNG giving .png and any other format .jpg. An existing file with that
            // name is deleted first.
            String cacheKey = "u" + System.currentTimeMillis() + extension;
            File cacheDir = CacheStorageManager.getInstance().getCacheDir(CacheStorageType.IMAGE);
            cacheFile = new File(cacheDir, cacheKey);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            ImageUtils.getInstance().saveScaledBitmap(imagePath, maxResolution, quality, cacheFile.getAbsolutePath(), format);
        } catch (Error | Exception ignored) {

        }
        // The File is returned even when saving threw, so it may not exist on disk.
        return cacheFile;
    }


    /**
     * Checks every pixel with getPixel, where x walks rows and y walks columns. The result is true
     * only when dark pixels strictly outnumber light ones, so a tie gives false.
     */
    public static boolean isMostlyDark(Bitmap b) {
        int numDark = 0;
        int numLight = 0;
        for (int x = 0; x < b.getHeight(); x++) {
            for (int y = 0; y < b.getWidth(); y++) {
                int color = b.getPixel(y, x);
                if (isDarkColor(color)) {
                    numDark++;
                } else {
                    numLight++;
                }
            }
        }
        return numDark > numLight;
    }

    public static boolean isDarkColor(int color) {
        // The weighted luma uses 0.299, 0.587 and 0.114 and ignores alpha. Pure red has a darkness
        // of about 0.70 and counts as dark, while pure green is about 0.41 and counts as light.
        double darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Returns true if image dimension has extreme aspect ratio.
     */
    public static boolean isExtremeAspectRatio(int w, int h) {
        // The ratio must be strictly above 4, so 400x100 gives false and 401x100 gives true. Equal
        // sides give false, and a zero shorter side gives an infinite ratio and true.
        float ratio;
        if (w > h) {
            ratio = (float) w / h;
            if (ratio > 4) {
                return true;
            }
        } else if (w < h) {
            ratio = (float) h / w;
            if (ratio > 4) {
                return true;
            }
        }
        return false;
    }

    public static void scanFile(final Context context, String filePath, @Nullable MediaScanner.ScanCallback callback) {
        // Wraps the path in a File and hands it, together with the optional callback, to a new
        // MediaScanner that is not kept.
        new MediaScanner(context, new File(filePath), callback);
    }
}
