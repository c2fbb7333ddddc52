/*
 * Request that sends an optional JSON object as UTF-8 and parses the reply body as a JSON object
 * for a success listener.
 */
package mahajan.android.volley.toolbox;

import java.nio.charset.Charset;

import mahajan.android.volley.NetworkResponse;
import mahajan.android.volley.Request;
import mahajan.android.volley.Response;
import mahajan.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final String requestBody;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // Serialized once here, so later changes to the JSONObject are not sent; null means no
        // body at all.
        this.requestBody = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body makes HurlStack send no Content-Type and write nothing.
        return requestBody == null ? null : requestBody.getBytes(Charset.forName("utf-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Bytes are decoded as UTF-8 whatever charset the server names; an empty body fails to
            // parse.
            return Response.success(new JSONObject(new String(response.data, Charset.forName("utf-8"))));
        } catch (JSONException e) {
            // The parse failure is returned, not thrown, so RequestQueue still posts it and the
            // error listener gets a VolleyError whose cause is the JSONException.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
