/*
 * Each public call turns its arguments into name/value pairs and a Gson Type for the response
 * wrapper, then hands both to request. request runs on a new thread: it builds the URL or form
 * body, reads the HTTP reply, checks the JSON envelope, and deserializes the whole answer into
 * that Type. Every failure goes through error, which picks the text with
 * YCNetCodeParserHelper.parse; both outcomes reach the listener through mainHandler. The only
 * shared mutable state is the static baseUrl, which each request reads when its thread builds the
 * URL.
 */
package com.draletix.tech.wfit.netModule;

import android.os.Handler;
import android.os.Looper;

import com.draletix.tech.wfit.database.skin.DeviceSkinEntity;
import com.draletix.tech.wfit.netModule.entity.app.VersionInfoBean;
import com.draletix.tech.wfit.netModule.entity.baseBean.CountryBean;
import com.draletix.tech.wfit.netModule.entity.baseBean.LocationEntity;
import com.draletix.tech.wfit.netModule.entity.baseBean.WeatherEntity;
import com.draletix.tech.wfit.netModule.entity.device.FirmwareInfoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * The app's calls to its server. Each call runs on its own thread and answers on the main thread:
 * onSuccess only with data, and every HTTP, parse or server failure through onError.
 * The server answers {"code":0,"msg":"...","data":...}; a code other than 0 is a failure.
 * The server address is the system property "wfit.server", by default this machine.
 */
public class NetManager {

    /**
     * Local failure codes are negative, so they differ from the HTTP statuses that request may
     * also pass as a code.
     */
    public static final int ERROR_IO = -1;
    public static final int ERROR_PARSE = -2;
    public static final int ERROR_NO_DATA = -3;

    private static final NetManager netManager = new NetManager();
    /**
     * setBaseUrl replaces this value for any request whose thread has not yet built its URL.
     */
    private static String baseUrl = System.getProperty("wfit.server", "http://127.0.0.1:8090");

    private final Gson gson = new Gson();
    /**
     * Every onSuccess and onError is posted through this handler, so listeners may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetManager getNetManager() {
        return netManager;
    }

    private NetManager() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void getVersionInfo(YCResponseListener<YCRespData<VersionInfoBean>> listener) {
        // With no params the query is empty, so no "?" is appended to the URL.
        request("/app/version", false, new String[0], itemType(VersionInfoBean.class), listener);
    }

    public void yahooWeather(LocationEntity location, YCResponseListener<YCRespData<WeatherEntity>> listener) {
        // Null fields are sent as empty values, and lat/lon as their decimal text, e.g. 39.9
        // becomes "39.9".
        request("/weather", false, new String[]{"city", location.getCity(), "cityCode", location.getCityCode(),
                "province", location.getProvince(), "country", location.getCountry(),
                "lat", String.valueOf(location.getLat()), "lon", String.valueOf(location.getLon())},
                itemType(WeatherEntity.class), listener);
    }

    public void skinList(String firmwareName, int type, YCResponseListener<YCRespListData<DeviceSkinEntity>> listener) {
        request("/skin/list", false, new String[]{"name", firmwareName, "type", String.valueOf(type)},
                listType(DeviceSkinEntity.class), listener);
    }

    public void queryNetFirmwareInfo(String deviceName, YCResponseListener<YCRespData<FirmwareInfoEntity>> listener) {
        request("/firmware", false, new String[]{"name", deviceName}, itemType(FirmwareInfoEntity.class), listener);
    }

    public void feedback(String content, String tel, String other, YCResponseListener<YCRespData> listener) {
        // Sent as a POST form body. The raw YCRespData class is passed, so data is not bound to an
        // item type. A reply without non-null data still ends in ERROR_NO_DATA.
        request("/feedback", true, new String[]{"content", content, "tel", tel, "other", other},
                YCRespData.class, listener);
    }

    public void getCountryList(YCResponseListener<YCRespListData<CountryBean>> listener) {
        request("/country/list", false, new String[0], listType(CountryBean.class), listener);
    }

    /**
     * Builds a type such as YCRespData<VersionInfoBean> so that Gson fills data with the item
     * class. A bare Class literal cannot carry this, because generics are erased.
     */
    private static Type itemType(Class<?> item) {
        return TypeToken.getParameterized(YCRespData.class, item).getType();
    }

    /**
     * Same as itemType, but for the list wrapper, e.g. YCRespListData<CountryBean>.
     */
    private static Type listType(Class<?> item) {
        return TypeToken.getParameterized(YCRespListData.class, item).getType();
    }

    /**
     * params holds name and value in turn; they go in the query, or as a form body when post.
     */
    private <R> void request(final String path, final boolean post, final String[] params, final Type type,
                             final YCResponseListener<R> listener) {
        // Each call gets its own unpooled thread, and a started call cannot be cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                int status;
                try {
                    StringBuilder query = new StringBuilder();
                    // Walks the pairs, e.g. {"name","F1","type","2"} gives "name=F1&type=2". Only
                    // the values are URL-encoded.
                    for (int i = 0; i < params.length; i += 2) {
                        if (query.length() > 0) query.append('&');
                        query.append(params[i]).append('=')
                                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    // For a POST the query goes in the body instead, e.g. GET gives baseUrl +
                    // "/skin/list?name=F1&type=2".
                    String url = baseUrl + path + (!post && query.length() > 0 ? "?" + query : "");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts are in milliseconds. Running past either one throws an IOException,
                    // which ends in ERROR_IO.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    if (post) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(query.toString().getBytes("UTF-8"));
                        }
                    }
                    // This call sends the request, after any POST body has been written.
                    status = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, which may be null.
                    // read turns a null stream into an empty body.
                    body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                } catch (IOException e) {
                    // Any connect, write or read failure is reported as ERROR_IO, with the
                    // exception text as the message.
                    error(listener, ERROR_IO, e.toString());
                    return;
                }
                JsonObject answer;
                int code;
                String msg;
                try {
                    answer = JsonParser.parseString(body).getAsJsonObject();
                    // Without a code field the HTTP status stands in for it. So a 200 reply
                    // lacking "code" gets code 200, which is not 0, and fails.
                    code = answer.has("code") ? answer.get("code").getAsInt() : status;
                    msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                } catch (RuntimeException e) {
                    // A body that is not a JSON object is ERROR_PARSE on 200; otherwise the status
                    // is the code. For example, a 502 HTML page gives code 502 with "HTTP 502: "
                    // plus the page as message.
                    error(listener, status == HttpURLConnection.HTTP_OK ? ERROR_PARSE : status, "HTTP " + status + ": " + body);
                    return;
                }
                if (status != HttpURLConnection.HTTP_OK || code != 0) {
                    // The server code wins over the status: status 200 with code 3 reports 3, and
                    // status 500 with code 0 reports 500.
                    error(listener, code != 0 ? code : status, msg);
                    return;
                }
                JsonElement data = answer.get("data");
                // A missing or null data field fails with ERROR_NO_DATA. When msg is empty, parse
                // yields "network error -3".
                if (data == null || data.isJsonNull()) {
                    error(listener, ERROR_NO_DATA, msg);
                    return;
                }
                final R result;
                try {
                    // The whole envelope is deserialized, not just data, because the wrapper types
                    // hold the code, msg and data together.
                    result = gson.fromJson(answer, type);
                } catch (RuntimeException e) {
                    error(listener, ERROR_PARSE, e.toString());
                    return;
                }
                // onSuccess is reached only after every check above has passed.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        }, "NetManager").start();
    }

    /**
     * The message text is built on the worker thread, and only the listener call runs on the main
     * thread.
     */
    private void error(final YCResponseListener<?> listener, final int code, String msg) {
        final String text = YCNetCodeParserHelper.parse(code, msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, text);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed even when reading fails partway.
            in.close();
        }
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
