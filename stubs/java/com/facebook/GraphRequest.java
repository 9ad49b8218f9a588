// Stand-in for the Facebook SDK's GraphRequest: a real HTTP call to the base URL in the
// facebook.graph.url system property followed by the graph path.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * One Graph call. The token always goes in the query as access_token; the parameters go in the
 * query for GET and in a form body for POST.
 */
public class GraphRequest {

    /**
     * Receives the response on the main thread.
     */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Runs the call on a new thread, then posts the callback to the main looper.
     */
    public void executeAsync() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    private GraphResponse execute() {
        try {
            String url = System.getProperty("facebook.graph.url") + graphPath
                    + "?access_token=" + URLEncoder.encode(accessToken.getToken(), "UTF-8");
            String form = encodeParameters();
            if (httpMethod == HttpMethod.GET && !form.isEmpty()) {
                url += "&" + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(httpMethod.name());
            if (httpMethod == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // The error stream is null when a failed answer has no body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            connection.disconnect();
            return new GraphResponse(code, body);
        } catch (IOException e) {
            return new GraphResponse(new FacebookException(e.toString()));
        }
    }

    /**
     * The parameters as key=value pairs joined by '&', URL-encoded; empty without parameters.
     */
    private String encodeParameters() throws IOException {
        StringBuilder form = new StringBuilder();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
