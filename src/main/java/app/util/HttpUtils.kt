/*
 * Sends a text body as a gzip-compressed HTTP POST and returns the response body as a string.
 * postRequest sets up the connection, streams the compressed body, then reads either the normal or
 * the error stream depending on the status code. It turns any status other than 200 into a
 * ResponseErrorException that carries the code. Malformed URLs and I/O failures are rethrown
 * wrapped in ConnectErrorException. openConnection is the single place where the connection is
 * created.
 */
package app.util

import com.naver.nelo.sdk.android.exceptions.ConnectErrorException
import com.naver.nelo.sdk.android.exceptions.ResponseErrorException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.zip.GZIPOutputStream

object HttpUtils {
    @Throws(ConnectErrorException::class, ResponseErrorException::class)
    fun postRequest(url: String?, contents: String?): String {
        val output = ByteArrayOutputStream()
        var input: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val urlObject = URL(url)
            val connection = openConnection(urlObject)
            connection.requestMethod = "POST"
            // Both timeouts are in milliseconds, so connecting and each read may each wait up to 5
            // seconds.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.setRequestProperty(
                "User-Agent",
                System.getProperty("http.agent")
            )
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Content-Type", "application/json")
            // This header must match the GZIPOutputStream below, since the body is sent
            // compressed.
            connection.setRequestProperty("Content-Encoding", "gzip")
            // A chunk length of 0 lets HttpURLConnection choose its default chunk size, so the
            // body length need not be known in advance.
            connection.setChunkedStreamingMode(0)
            connection.doInput = true
            connection.doOutput = true
            connection.useCaches = false

            outputStream = connection.outputStream
            // Uses a 4096-byte buffer; syncFlush set to true makes flush push out all data
            // compressed so far.
            val gzipOut =
                GZIPOutputStream(
                    outputStream,
                    4096,
                    true
                )
            // A null body still sends an empty gzip stream, holding only the header and trailer.
            contents?.let {
                gzipOut.write(contents.toByteArray())
            }

            gzipOut.flush()
            // close writes the gzip trailer and also closes the connection's output stream, which
            // must happen before the response is read.
            gzipOut.close()

            // Getting the output stream has already opened the connection, so this call has no
            // effect.
            connection.connect()

            val httpResponse = connection.responseCode
            // Only 200 counts as success. Any other code, such as 201, reads errorStream, which
            // may be null; a null stream ends the read loop at once and gives an empty body.
            input = when (httpResponse) {
                200 -> connection.inputStream
                else -> connection.errorStream
            }
            var readLen = 0
            val readBuffer = ByteArray(1024)
            // readLen is set inside let; a null stream is treated as end of input (-1).
            while ((input?.read(readBuffer) ?: -1).let { readLen = it; readLen != -1 }) {
                output.write(readBuffer, 0, readLen)
            }
            val strWork = output.toString()
            LogManager.logger.debug(
                "http_code: " + httpResponse + ", ret_content: " + strWork
            )
            // For example, a 500 response throws with the URL, body and code in the message. The
            // ResponseErrorException clause below logs it and rethrows it unchanged.
            if (httpResponse != 200) {
                throw ResponseErrorException(
                    String.format(
                        "flush failure\nURL '%s'\nresponse '%s'\nresponse code is '%s'",
                        url, strWork, httpResponse
                    ), httpResponse
                )
            }
            return strWork
        } catch (e: MalformedURLException) {
            LogManager.logger.error("postRequest, MalformedURLException", e)
            throw ConnectErrorException(e)
        } catch (e: IOException) {
            LogManager.logger.error("postRequest, io exception", e)
            throw ConnectErrorException(e)
        } catch (e: ResponseErrorException) {
            LogManager.logger.error("postRequest, response error", e)
            throw e
        } catch (e: Exception) {
            LogManager.logger.error("postRequest, unknow error", e)
            throw e
        } finally {
            try {
                output.close()
                input?.close()
                outputStream?.close()
            } catch (e: IOException) {
                LogManager.logger.error("postRequest, close error", e)
            }
        }
    }

    @Throws(IOException::class)
    fun openConnection(url: URL): HttpURLConnection {
        // A URL whose connection is not HTTP makes this cast throw a ClassCastException.
        return url.openConnection() as HttpURLConnection
    }

}
