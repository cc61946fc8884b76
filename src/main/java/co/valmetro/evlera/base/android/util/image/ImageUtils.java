/*
 * Shrinks an image file to a target size, turns its pixels by the EXIF rotation, writes the result
 * and moves the original EXIF tags onto the new file. saveScaledBitmap drives the flow:
 * decodeScaledBitmap reads the bounds, gets the angle from getExifRotation and the scale from
 * calculateTargetSize and calculateInSampleSize, then decodes and transforms. trySaveBitmap and
 * saveBitmap write the bitmap, and updateExifDimensions (through copyExifTags) patches the tags.
 * Static fields hold a lazily created shared instance and the reflective ExifInterface lookups,
 * which the first getExifRotation call fills. The save and EXIF steps are instance methods, so
 * they need getInstance() or a new object.
 */
package co.valmetro.evlera.base.android.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ImageUtils
{
    /**
     * These mode values travel in the x field of the Point that calculateTargetSize returns and
     * say which side the target length applies to.
     */
    public static final int SIZE_MODE_WIDTH = 0;
    public static final int SIZE_MODE_HEIGHT = 1;

    public static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) instance = new ImageUtils();
        return instance;
    }

    /**
     * Creates or overwrites the file at targetPath. A null format falls back to JPEG, and quality
     * goes straight to Bitmap.compress.
     */
    public static void saveBitmap(final Bitmap image, int quality, final String targetPath, final Bitmap.CompressFormat compressFormat) throws IOException {
        File file = new File(targetPath);
        FileOutputStream fos = new FileOutputStream(file);
        try
        {
            if (compressFormat != null)
            {
                image.compress(compressFormat, quality, fos);
            } else {
                image.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }
        } finally {
            // Closing in finally frees the file handle even when compress throws.
            fos.close();
        }
    }

    public static void copyExifTags(final ExifInterface source, final ExifInterface target)
    {
        // getFields returns public fields, so every public TAG_ constant of ExifInterface is a
        // candidate key.
        final Field[] fields = ExifInterface.class.getFields();
        for (final Field f : fields)
        {
            if (f.getName().startsWith("TAG_"))
            {
                final String attributeKey;
                try
                {
                    // A null target reads a static field. A non-static or non-String field throws
                    // here, because the cast sits inside the try, and is skipped.
                    attributeKey = (String) f.get(null);
                }
                catch (final Exception ignore)
                {
                    continue;
                }
                // Width and length are left out so the target keeps its own dimensions.
                if (attributeKey == null || attributeKey.equals("ImageLength") || attributeKey.equals("ImageWidth")) continue;

                final String attributeValue = source.getAttribute(attributeKey);
                // Only tags present in the source are written. Other tags on the target stay
                // unchanged.
                if (attributeValue != null) target.setAttribute(attributeKey, attributeValue);
            }
        }
    }

    // Constructor ExifInterface(String), looked up reflectively
    public static Constructor<?> exifConstructor;

    // ExifInterface.getAttributeInt(String, int), looked up reflectively
    public static Method getAttributeIntMethod;

    public static int getExifRotation(final String imgPath)
    {
        // The lookup runs once, and later calls reuse the cached constructor and method. If the
        // lookup fails, the method reports no rotation.
        if (exifConstructor == null)
        {
            try {
                exifConstructor = ExifInterface.class.getConstructor(String.class);
                getAttributeIntMethod = ExifInterface.class.getMethod("getAttributeInt", String.class, Integer.TYPE);
            } catch (NoSuchMethodException ignore) {
                return 0;
            }
        }

        // Any failure below, such as an unreadable file, leaves this default. The 0 passed to
        // getAttributeInt is its fallback for a missing tag. Both values end in the default
        // branch.
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            Object obj = exifConstructor.newInstance(imgPath);
            orientation = (int) getAttributeIntMethod.invoke(obj, ExifInterface.TAG_ORIENTATION, 0);
        } catch (Exception ignore)
        {

        }

        // Only the three plain rotations map to degrees. Normal, missing and mirrored orientations
        // return ORIENTATION_UNDEFINED, whose value is 0, so they mean no rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    // Long images (ratio up to 1:8) are sized by their short side at half the target;
    // more extreme ones keep their long side at four times the target.
    public static Point calculateTargetSize(final int width, final int height, final int targetSize)
    {
        // With targetSize 1000 the limits are 4000 and 500. A 3000x1000 image switches to HEIGHT
        // mode with 500, and a 10000x1000 image stays in WIDTH mode with 4000. A 1000x1000 image
        // gets HEIGHT mode with 1000, because equal sides fall to HEIGHT.
        int outLimitSize = targetSize * 4;
        int inLimitSize = targetSize / 2;
        int resultSize = targetSize;

        int sizeMode = width > height ? SIZE_MODE_WIDTH : SIZE_MODE_HEIGHT;

        if (sizeMode == SIZE_MODE_WIDTH && width >= height * 2)
        {
            if (width <= height * 8)
            {
                sizeMode = SIZE_MODE_HEIGHT;
                resultSize = inLimitSize;
            } else
            {
                resultSize = outLimitSize;
            }
        } else if (sizeMode == SIZE_MODE_HEIGHT && height >= width * 2)
        {
            if (height <= width * 8)
            {
                sizeMode = SIZE_MODE_WIDTH;
                resultSize = inLimitSize;
            } else
            {
                resultSize = outLimitSize;
            }
        }

        // Not a coordinate: x is the size mode and y the length that side should get.
        return new Point(sizeMode, resultSize);
    }

    public static Bitmap decodeScaledBitmap(final String realFilePath, final int desiredQuality)
    {
        Bitmap bitmap = null;
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(realFilePath, opt);

        final int anim = getExifRotation(realFilePath);

        final int width = opt.outWidth;
        final int height = opt.outHeight;

        int desiredWidth = width, desiredHeight = height;

        // desiredQuality serves as the target side length, not as a compression quality.
        Point sizePoint = calculateTargetSize(width, height, desiredQuality);
        int sizeMode = sizePoint.x;
        int targetSize = sizePoint.y;

        int sampleSize;
        // Example: 3000x2000 with target 1000 gives WIDTH mode, desiredWidth 1000 and
        // desiredHeight 666. sampleSize is 2, the largest power of two not above 3000/1000.
        if (sizeMode == SIZE_MODE_WIDTH) {
            desiredWidth = Math.min(targetSize, width);
            desiredHeight = (int) (desiredWidth * ((float) height / width));
            sampleSize = calculateInSampleSize(width, desiredWidth);
        } else {
            desiredHeight = Math.min(targetSize, height);
            sampleSize = calculateInSampleSize(height, desiredHeight);
            desiredWidth = (int) (desiredHeight * ((float) width / height));
        }

        try {
            // read in the bitmap
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = sampleSize;
            Bitmap scaledBitmap = BitmapFactory.decodeFile(realFilePath, opt);
            if (scaledBitmap == null) return null;

            int scaledWidth = scaledBitmap.getWidth();
            int scaledHeight = scaledBitmap.getHeight();
            float widthRatio = desiredWidth / (float) scaledWidth;
            float heightRatio = desiredHeight / (float) scaledHeight;
            Matrix mat = new Matrix();
            // Scaling happens only when both sides are still too large, so the image is never
            // enlarged. In the example, the 1500x1000 decode has ratios of about 0.67 and shrinks
            // to about 1000x666.
            if (widthRatio < 1 && heightRatio < 1) mat.postScale(widthRatio, heightRatio);
            // Because the pixels are rotated here, updateExifDimensions later resets the
            // orientation tag.
            if (anim != 0) mat.postRotate(anim);
            bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledWidth, scaledHeight, mat, true);

            // createBitmap can hand back its source unchanged, so the intermediate bitmap is
            // recycled only when it is a different object.
            if (scaledBitmap != bitmap)
            {
                scaledBitmap.recycle();
            }
        } catch (Exception ignore) {
            return null;
        } catch (Error error)
        {
            return null;
        }
        return bitmap;
    }

    public void updateExifDimensions(final String originalFilePath, final String scaledFilePath, final int width, final int height)
    {
        ExifInterface originalExif;
        try {
            originalExif = new ExifInterface(originalFilePath);
        } catch (IOException ignore) {
            return;
        }

        ExifInterface exif;
        try {
            exif = new ExifInterface(scaledFilePath);
        } catch (IOException ignore)
        {
            return;
        }

        // Tags are copied first so the three values set next override what the original carried.
        copyExifTags(originalExif, exif);

        exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
        exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
        // Keeping the original orientation would make viewers rotate the already upright pixels
        // again.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));

        try {
            // Tags reach the file only when saveAttributes rewrites it. An IOException here is
            // dropped.
            exif.saveAttributes();
        } catch (IOException ignore)
        {
            return;
        }
    }

    /**
     * minSize becomes the target side length in decodeScaledBitmap.
     */
    public void saveScaledBitmap(final String originalFile, final int minSize, final int quality, final String targetFilePath, final Bitmap.CompressFormat format)
    {
        Bitmap bitmap = decodeScaledBitmap(originalFile, minSize);
        // The EXIF step runs only after a successful write, since it reopens targetFilePath. A
        // null bitmap makes compress throw inside trySaveBitmap, which then returns false.
        if (trySaveBitmap(bitmap, quality, targetFilePath, format) && bitmap != null && !bitmap.isRecycled())
        {
            updateExifDimensions(originalFile, targetFilePath, bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
        }
    }

    /**
     * Returns the largest power of two not above selfSize / sampleSize: 4000/1000 gives 4 and
     * 3000/1000 gives 2. A ratio under 1 floors to 0 and returns 1, and a sampleSize of 0 or less
     * returns 1 before dividing.
     */
    public static int calculateInSampleSize(double selfSize, double sampleSize) {
        int inSampleSize = 1;
        if (sampleSize <= 0) return 1;

        inSampleSize = Integer.highestOneBit((int) Math.floor(selfSize / sampleSize));
        if (inSampleSize == 0) return 1;

        return inSampleSize;
    }

    /**
     * Any exception from saveBitmap, including a failed open, becomes false.
     */
    public boolean trySaveBitmap(final Bitmap bitmap, int desiredQuality, final String path, final Bitmap.CompressFormat compressFormat)
    {
        try
        {
            saveBitmap(bitmap, desiredQuality, path, compressFormat);
        } catch (Exception ignore) {
            return false;
        }
        return true;
    }
}
