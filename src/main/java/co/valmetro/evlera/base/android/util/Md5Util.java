/*
 * Computes MD5 digests of a file's contents or of a string and renders them as lowercase
 * hexadecimal text. fileMd5Hex chains digestFile into toHexString, while stringMd5Hex hashes the
 * string's bytes in memory and then uses the same hex conversion.
 */
package co.valmetro.evlera.base.android.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static final String TAG = "y";

    /**
     * Streams the file through the digest in 16 KiB chunks, so memory use does not grow with file
     * size, and returns the 16-byte MD5 value.
     */
    public static byte[] digestFile(String filePath) throws IOException, NoSuchAlgorithmException {
        MessageDigest hash = MessageDigest.getInstance("MD5");
        InputStream isMd5 = new FileInputStream(filePath);
        byte[] buffer = new byte[16384];
        int numRead = 0;
        do {
            numRead = isMd5.read(buffer);
            // Only positive counts are hashed, and the loop ends once read reports -1 at end of
            // file.
            if (numRead > 0) {
                hash.update(buffer, 0, numRead);
            }
        } while (numRead != -1);
        isMd5.close();
        return hash.digest();
    }

    public static String toHexString(byte[] b) {
        String result = "";

        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff turns a signed byte into 0 to 255, and adding 0x100 forces three
            // hex digits so substring(1) keeps a zero-padded pair: 0x0A gives "10a" and then "0a",
            // and -1 gives "1ff" and then "ff".
            result +=
                    Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }

    public static String fileMd5Hex(String filePath) throws IOException, NoSuchAlgorithmException {
        byte[] md5bytes = digestFile(filePath);
        return toHexString(md5bytes);
    }

    public static String stringMd5Hex(String text) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The text is encoded with the platform default charset, and null text throws before any
        // hashing.
        md.update(text.getBytes(), 0, text.getBytes().length);
        byte[] md5bytes = md.digest();
        return toHexString(md5bytes);
    }
}
