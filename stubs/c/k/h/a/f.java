package c.k.h.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Stand-in for the gateway SDK's request builder (not served; the minified name is kept). a(Class)
 * sends the request for real: the request object's fields as JSON to
 * {gateway}/{api}/{version}/, with the headers, session and environment, over HTTP. The answer
 * {"ret":["CODE::message"],"data":{...}} becomes an MtopResponse and, on "SUCCESS", the named
 * response class; the listener hears it on the main thread. Codes FAIL_SYS_* and failures to
 * reach the gateway are system errors, other codes business errors.
 */
public class f {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Mtop mtop;
    private final IMTOPDataObject request;
    private final Map<String, String> headers = new HashMap<>();
    private a_2 listener;
    private MethodEnum method = MethodEnum.GET;
    private boolean noCache;
    private int connectTimeout = 10000;
    private int socketTimeout = 10000;

    private f(Mtop mtop, IMTOPDataObject request) {
        this.mtop = mtop;
        this.request = request;
    }

    public static f a(Mtop mtop, IMTOPDataObject request) {
        return new f(mtop, request);
    }

    /** Whether a missing session may open the login UI; this client opens none. */
    public f a(boolean showLoginUi) {
        return this;
    }

    public f a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public f setCacheControlNoCache() {
        noCache = true;
        return this;
    }

    public f reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public f headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    /** The security token of the real SDK; SecurityGuard's stand-in has none to add. */
    public f useWua() {
        return this;
    }

    public f setConnectionTimeoutMilliSecond(int ms) {
        connectTimeout = ms;
        return this;
    }

    public f setSocketTimeoutMilliSecond(int ms) {
        socketTimeout = ms;
        return this;
    }

    /** Sends the request; the answer is parsed into outputClass. */
    public void a(final Class<?> outputClass) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(send(outputClass));
            }
        });
    }

    /** The request object's fields: API_NAME and VERSION name the API, the rest are its data. */
    private Map<String, Object> fields() {
        Map<String, Object> values = new HashMap<>();
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    values.put(field.getName(), field.get(request));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return values;
    }

    private Object[] send(Class<?> outputClass) {
        Map<String, Object> fields = fields();
        String api = String.valueOf(fields.remove("API_NAME"));
        String version = String.valueOf(fields.remove("VERSION"));
        boolean needSession = Boolean.TRUE.equals(fields.remove("NEED_SESSION"));
        boolean needEcode = Boolean.TRUE.equals(fields.remove("NEED_ECODE"));
        String data = JSON.toJSONString(fields);
        HttpURLConnection conn = null;
        try {
            String url = mtop.getGatewayUrl() + "/" + api + "/" + version + "/";
            if (method == MethodEnum.GET) {
                url += "?data=" + URLEncoder.encode(data, "UTF-8");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            conn.setRequestMethod(method.name());
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Unlike the mtop SDK, no x-sign, x-t or x-appkey header is sent, so the gateway gets
            // unsigned requests.
            conn.setRequestProperty("x-ttid", mtop.getTtid());
            conn.setRequestProperty("x-app-ver", mtop.getAppVersion());
            conn.setRequestProperty("x-env", mtop.getEnvMode().name());
            conn.setRequestProperty("x-need-session", String.valueOf(needSession));
            conn.setRequestProperty("x-need-ecode", String.valueOf(needEcode));
            if (noCache) {
                conn.setRequestProperty("Cache-Control", "no-cache");
            }
            if (mtop.getSid() != null) {
                conn.setRequestProperty("x-sid", mtop.getSid());
                conn.setRequestProperty("x-uid", mtop.getUserId());
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == MethodEnum.POST) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (TBSdkLog.isPrintLog()) {
                Log.d("mtopsdk", api + " -> " + status + " " + body);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                return new Object[] {new MtopResponse(api, "FAIL_SYS_HTTP_" + status, "服务器开小差了", status, null), null};
            }
            JSONObject json = JSON.parseObject(body);
            JSONArray ret = json.getJSONArray("ret");
            String first = ret == null || ret.isEmpty() ? "FAIL_SYS_RET_MISSING::" : ret.getString(0);
            int sep = first.indexOf("::");
            String code = sep < 0 ? first : first.substring(0, sep);
            String msg = sep < 0 ? "" : first.substring(sep + 2);
            JSONObject dataJson = json.getJSONObject("data");
            MtopResponse response = new MtopResponse(api, code, msg, status,
                    dataJson == null ? null : new org.json.JSONObject(dataJson.toJSONString()));
            BaseOutDo out = "SUCCESS".equals(code) && outputClass != null
                    ? (BaseOutDo) JSON.parseObject(body, outputClass) : null;
            return new Object[] {response, out};
        } catch (Exception e) {
            return new Object[] {new MtopResponse(api, "ANDROID_SYS_NETWORK_ERROR", "网络竟然崩溃了", 0, null), null};
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private void deliver(final Object[] result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = (MtopResponse) result[0];
                String code = response.getRetCode();
                if ("SUCCESS".equals(code)) {
                    listener.onSuccess(0, response, (BaseOutDo) result[1], null);
                } else if (code.startsWith("FAIL_SYS_") || code.startsWith("ANDROID_SYS_")) {
                    listener.onSystemError(0, response, null);
                } else {
                    listener.onError(0, response, null);
                }
            }
        });
    }
}
