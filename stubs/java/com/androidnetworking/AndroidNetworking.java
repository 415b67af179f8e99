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

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            run(new Parser() {
                @Override
                public void parse(String body) throws Exception {
                    final JSONObject result = new JSONObject(body);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(result);
                        }
                    });
                }

                @Override
                public void fail(ANError error) {
                    listener.onError(error);
                }
            });
        }

        public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
            getParsed(objectClass, listener);
        }

        public <T> void getAsObjectList(Class<T> objectClass, ParsedRequestListener<List<T>> listener) {
            getParsed(TypeToken.getParameterized(List.class, objectClass).getType(), listener);
        }

        private <T> void getParsed(final Type type, final ParsedRequestListener<T> listener) {
            run(new Parser() {
                @Override
                public void parse(String body) throws Exception {
                    final T result = new Gson().fromJson(body, type);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(result);
                        }
                    });
                }

                @Override
                public void fail(ANError error) {
                    listener.onError(error);
                }
            });
        }

        private void run(final Parser parser) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String body;
                    try {
                        body = fetch();
                    } catch (final IOException e) {
                        // the connection failure sits two causes deep, as the callers read it
                        failLater(parser, new ANError(new Exception(e)));
                        return;
                    } catch (ANError e) {
                        failLater(parser, e);
                        return;
                    }
                    try {
                        parser.parse(body);
                    } catch (Exception e) {
                        // no cause: Gson's malformed-JSON cause is an IOException and would read as a connection failure
                        failLater(parser, new ANError("parse error: " + e));
                    }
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

        private static void failLater(final Parser parser, final ANError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    parser.fail(error);
                }
            });
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private interface Parser {
        void parse(String body) throws Exception;

        void fail(ANError error);
    }
}
