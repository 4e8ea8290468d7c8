/*
 * Stand-in for the maker's com.viterbi.common library: plain HTTP GETs whose JSON body is parsed
 * with Gson. The system property vtb.api.base (e.g. http://127.0.0.1:8080), when set, takes the
 * place of every request's scheme and host, keeping its path and query.
 */
package com.viterbi.common.api;

import com.google.gson.Gson;
import com.viterbi.common.entitys.APIException;

import io.reactivex.rxjava3.core.Observable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiWrapper {

    private final Gson gson = new Gson();

    public Observable<Object> commonRequest_get_object(String url) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
            try {
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    in.transferTo(body);
                }
                String text = body.toString(StandardCharsets.UTF_8);
                if (status >= 400) {
                    throw new APIException("HTTP " + status + " " + text);
                }
                return gson.fromJson(text, Object.class);
            } finally {
                connection.disconnect();
            }
        });
    }

    static String route(String url) {
        String base = System.getProperty("vtb.api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        return base + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
