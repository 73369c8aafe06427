/*
 * The public calls differ only in the method name and in whether they take a ready map or just a
 * token. All of them go through post, which queues the work on the shared worker, and request,
 * which builds the URL-encoded body, blocks on the HTTP exchange and returns the body decoded as
 * UTF-8. A non-200 status and any I/O failure both end up as an IOException and so as onError.
 */
package com.brivotix.doctor.utils;

import android.os.Handler;
import android.os.Looper;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server's calls. Each posts its parameters as a form to Constant.BASE_URL plus the method name
 * on one background thread, so replies come in the order of the calls, and hands the reply body to
 * the screen's onNext on the main thread, or an ApiException to its onError.
 */
public class Api {

    /**
     * Static, so every Api of every screen shares this one thread, and a slow call delays all the
     * calls queued after it. The thread is marked daemon.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "api");
        thread.setDaemon(true);
        return thread;
    });

    private final BBaseActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Api(BBaseActivity activity) {
        this.activity = activity;
    }

    public void selectBankCard(String authentication) {
        post("selectBankCard", authentication(authentication));
    }

    public void addBankCard(Map<String, String> map) {
        post("addBankCard", map);
    }

    public void selectBalance(String authentication) {
        post("selectBalance", authentication(authentication));
    }

    public void brokerage(Map<String, String> map) {
        post("brokerage", map);
    }

    public void tackMoney(Map<String, String> map) {
        post("tackMoney", map);
    }

    public void isBind(Map<String, String> map) {
        post("isBind", map);
    }

    public void getOrderPayMoney(Map<String, String> map) {
        post("getOrderPayMoney", map);
    }

    public void doctorShopOrderPay(Map<String, String> map) {
        post("doctorShopOrderPay", map);
    }

    public void setLoginPassword(Map<String, String> map) {
        post("setLoginPassword", map);
    }

    /**
     * Builds the one-entry map used by the calls that need only the token.
     */
    private static Map<String, String> authentication(String authentication) {
        Map<String, String> map = new HashMap<>();
        map.put("authentication", authentication);
        return map;
    }

    private void post(final String method, final Map<String, String> params) {
        WORKER.execute(() -> {
            try {
                final String body = request(method, params);
                // The callback is posted to mainHandler so the screen can touch its views; method
                // is passed along so one onNext can tell the calls apart.
                mainHandler.post(() -> activity.onNext(body, method));
            } catch (IOException e) {
                // Only IOException is caught here; it is wrapped so the screen receives the
                // exception type that onError declares.
                final ApiException error = new ApiException(e);
                mainHandler.post(() -> activity.onError(error, method));
            }
        });
    }

    private static String request(String method, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Pairs are joined with '&' in the map's iteration order, e.g. a=1 and b="x y" give
        // a=1&b=x+y; a null value is sent as an empty value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        // The method name is appended with no separator, so BASE_URL must end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL + method).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, other 2xx codes included, becomes an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until end of stream, holding the whole body in memory.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect();
        }
    }
}
