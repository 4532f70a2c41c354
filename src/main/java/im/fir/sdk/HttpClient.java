/*
 * Blocking HTTP helpers that each open an HttpURLConnection with a 10 second connect timeout and
 * an SDK version header, send a JSON body streamed from a RequestBody, a UTF-8 text body, or
 * nothing for GET, and return the response body as a string. A status outside 2xx throws
 * BadResponseException and any IOException is wrapped as SendException, which
 * CrashReporter.sendErrorReport answers by saving the report to disk. The connection is released
 * in each method's finally block.
 */
package im.fir.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpClient {
    static String postJson(final String url, RequestBody body) throws SendException, BadResponseException {
        HttpURLConnection connection = null;
        String responseText = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("HTTP_FIR_SDK_VERSION", "1.3.6");
            connection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // knowing its length in advance.
            connection.setChunkedStreamingMode(0);
            connection.setConnectTimeout(10 * 1000);
            connection.addRequestProperty("Content-Type", "application/json");
            connection.connect();
            // Write POST data
            try {
                outputStream = connection.getOutputStream();
                JsonWriter2 writer = new JsonWriter2(new OutputStreamWriter(outputStream));
                // The RequestBody serializes itself into the writer; closing the writer flushes
                // buffered JSON before the finally block closes the raw stream.
                body.write(writer);
                writer.close();
            } finally {
                StreamUtil.closeQuietly(outputStream);
            }
            // Read response
            int responseCode = connection.getResponseCode();
            // The status code is read before the body, and each body line is kept with a trailing
            // newline.
            InputStreamReader inStream = new InputStreamReader(connection.getInputStream());
            BufferedReader buff = new BufferedReader(inStream);
            String rep = "";
            String line;
            do {
                line = buff.readLine();
                if (line != null) {
                    rep = rep + line + "\n";
                }
            } while (line != null);

            Log.i("FIR", "Rep:" + rep);

            // Integer division keeps only the status class: 204/100 is 2 and passes, while 302/100
            // is 3 and throws.
            if (responseCode / 100 != 2) {
                throw new BadResponseException(url, responseCode);
            }
            responseText = rep;
        } catch (final IOException e) {
            // Any I/O failure while opening, writing or reading is reported as SendException
            // carrying the URL.
            throw new SendException(url, e);
        } finally {
            StreamUtil.closeQuietly(connection);
        }
        return responseText;
    }

    static String getText(final String url) throws SendException, BadResponseException {
        HttpURLConnection connection = null;
        String text = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setConnectTimeout(10 * 1000);
            connection.setRequestProperty("HTTP_FIR_SDK_VERSION", "1.3.6");
            connection.setRequestMethod("GET");

            // Read response
            InputStream inputStream = connection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            String result = "";
            String line;
            // Lines are joined with no separator, unlike the POST helpers, which end each line
            // with a newline.
            while ((line = bufferReader.readLine()) != null)
                result += line;

            // The body streams are closed before the status is read; the status is still available
            // because the response has already been received.
            StreamUtil.closeQuietly(inputStream);
            inputStreamReader.close();


            int responseCode = connection.getResponseCode();
            if (responseCode / 100 != 2) {
                throw new BadResponseException(url, responseCode);
            }
            text = result;
        } catch (final IOException e) {
            throw new SendException(url, e);
        } finally {
            StreamUtil.closeQuietly(connection);
        }
        return text;
    }

    static String postText(String url, final String text) throws SendException, BadResponseException {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        String responseText = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setChunkedStreamingMode(0);
            connection.setConnectTimeout(10 * 1000);
            connection.addRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("HTTP_FIR_SDK_VERSION", "1.3.6");

            connection.connect();

            // Write POST data
            try {


                // Encoding explicitly as UTF-8 keeps the sent bytes independent of the platform
                // default charset.
                byte[] content = text.getBytes("UTF-8");
                outputStream = connection.getOutputStream();
                outputStream.write(content);

            } finally {
                StreamUtil.closeQuietly(outputStream);
            }

            // Read response
            int responseCode = connection.getResponseCode();
            InputStreamReader inStream = new InputStreamReader(connection.getInputStream());
            BufferedReader buff = new BufferedReader(inStream);
            String rep = "";
            // Reads until readLine returns null at end of stream, appending a newline after each
            // line.
            do {
                String line = buff.readLine();
                if (line != null)
                    rep = rep + line + "\n";
                else
                    break;
            } while (true);

            if (responseCode / 100 != 2) {
                throw new BadResponseException(url, responseCode);
            }
            responseText = rep;
        } catch (final IOException e) {
            throw new SendException(url, e);
        } finally {
            StreamUtil.closeQuietly(connection);
        }
        return responseText;
    }
}
