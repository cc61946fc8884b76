/*
 * Turns an HTTP response body into an Android Bitmap by decoding its byte stream, ignoring the
 * requested type.
 */
package app.converter;

import android.graphics.BitmapFactory;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class BitmapResponseConverter implements ResponseConverter {

    @Override
    public Object convert(Type type, ResponseBody response) {
        return BitmapFactory.decodeStream(response.byteStream());
    }
}
