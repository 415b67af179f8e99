// Stand-in for the networking library's entry point (the library is not served by any registry).
// Only what the app calls: get(url) -> addHeaders -> build() -> getAsJSONObject / getAsObject /
// getAsObjectList. A plain HTTP GET on a background thread; the result or error goes to the
// listener on the main looper.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AndroidNetworking {

    public static Builder get(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        Builder(String url) {
            this.url = url;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Request build() {
            return new Request(url, headers);
        }
    }

    public static class Request {
        private final String url;
        private final Map<String, String> headers;

        Request(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        public void getAsJSONObject(JSONObjectRequestListener listener) {
            run(JSONObject::new, listener::onResponse, listener::onError);
        }

        public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
            run(body -> new Gson().fromJson(body, objectClass), listener::onResponse, listener::onError);
        }

        public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
            Type type = TypeToken.getParameterized(List.class, objectClass).getType();
            run(body -> new Gson().<List<T>>fromJson(body, type), listener::onResponse, listener::onError);
        }

        private <T> void run(Parser<T> parser, Consumer<T> onResponse, Consumer<ANError> onError) {
            new Thread(() -> {
                String body;
                try {
                    body = fetch();
                } catch (IOException e) {
                    // the connection failure sits two causes deep, as the callers read it
                    post(() -> onError.accept(new ANError(new Exception(e))));
                    return;
                } catch (ANError e) {
                    post(() -> onError.accept(e));
                    return;
                }
                try {
                    T result = parser.parse(body);
                    post(() -> onResponse.accept(result));
                } catch (Exception e) {
                    // no cause: Gson's malformed-JSON cause is an IOException and would read as a connection failure
                    post(() -> onError.accept(new ANError("parse error: " + e)));
                }
            }).start();
        }

        private String fetch() throws IOException, ANError {
            // spaces percent-encoded, as the library's HTTP client does (a raw space would cut the request line)
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            try {
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
                int code = connection.getResponseCode();
                if (code >= 400)
                    throw new ANError("HTTP " + code);
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; )
                    out.write(buffer, 0, n);
                in.close();
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }
}
