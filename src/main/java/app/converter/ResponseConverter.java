/*
 * Contract for converting an HTTP response body into an object of a requested type.
 */
package app.converter;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface ResponseConverter {

    Object convert(Type type, ResponseBody response);
}
