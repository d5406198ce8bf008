// Stand-in for the Facebook Android SDK 3.x Request: real HTTP to the Graph at the base URL that the
// system property facebook.graph.url gives (Facebook's Graph when it is not set).
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /** GET me; the user is null when there is no good answer. */
    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                GraphUser user = null;
                try {
                    if (response.getRawResponse() != null) {
                        user = new GraphUser(new JSONObject(response.getRawResponse()));
                    }
                } catch (JSONException e) {
                    // not a user: left null
                }
                callback.onCompleted(user, response);
            }
        });
    }

    /** Runs the request on a background thread and calls back on the main thread. */
    public void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response response = execute();
            main.post(() -> callback.onCompleted(response));
        }).start();
    }

    private Response execute() {
        Uri.Builder query = new Uri.Builder()
                .appendQueryParameter("access_token", session.getAccessToken());
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                if (parameters.getString(key) != null) {
                    query.appendQueryParameter(key, parameters.getString(key));
                }
            }
        }
        String form = query.build().getEncodedQuery();
        // Unlike the SDK, whose Graph base URL is fixed, this stub takes the base from the
        // facebook.graph.url system property.
        String url = System.getProperty("facebook.graph.url", "https://graph.facebook.com")
                + "/" + graphPath.replaceFirst("^/", "");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    httpMethod == HttpMethod.GET ? url + "?" + form : url).openConnection();
            if (httpMethod == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 == 2) {
                return new Response(new String(connection.getInputStream().readAllBytes(),
                        StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // no answer
        }
        // Any non-2xx status or I/O error gives a Response with only a null body and no error
        // details, where the SDK would report a FacebookRequestError.
        return new Response(null);
    }
}
