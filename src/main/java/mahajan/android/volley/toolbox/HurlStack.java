/*
 * Sends a Request over HttpURLConnection and wraps the status, reason phrase and body stream in an
 * Apache HttpResponse for RequestQueue to read. The timeout comes from the request's RetryPolicy,
 * and headers are the request's merged with the extra map.
 */
package mahajan.android.volley.toolbox;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mahajan.android.volley.AuthFailureError;
import mahajan.android.volley.Request;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HurlStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // One value bounds both connecting and each read, so a server that accepts but never
        // answers raises SocketTimeoutException after about this long.
        int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // Any method value other than POST is sent as GET.
        connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
        byte[] body = request.getBody();
        // Content-Type is set only when there is a body to send.
        if (body != null) {
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
        }
        // Copied so putAll never writes into the request's map, which may be unmodifiable, as
        // Collections.emptyMap is.
        HashMap<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // Extra headers overwrite request headers of the same name.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            // All headers are set above because getOutputStream connects, after which
            // setRequestProperty is refused.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        // Waits for the reply status; a read timeout surfaces here as SocketTimeoutException.
        int responseCode = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), responseCode, connection.getResponseMessage()));
        InputStream in;
        // getInputStream throws for error statuses such as 400, so the error stream is read
        // instead to keep the reply body.
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        // When neither stream exists the response has no entity, and RequestQueue then treats the
        // body as empty.
        if (in != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(in);
            response.setEntity(entity);
        }
        return response;
    }
}
