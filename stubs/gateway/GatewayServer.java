package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the app's API gateway server, which can't be had. A plain JDK HTTP server on
 * this machine's loopback that does the work of each API the app calls, keeping its state in
 * memory; its starting data (users, attention lists, home layout, goods, orders, entrances,
 * popup, upgrade and env-check settings, the remote config's namespaces) comes from
 * gateway-data.json beside this file.
 *
 * Protocol (the one the gateway client stand-in, c.k.h.a.f, speaks): GET or POST
 * /{api}/{version}/ with the request's fields as JSON (body, or the "data" query parameter) and
 * the session in the header jym-session-id; the answer is
 * {"api":..,"v":..,"ret":["CODE::message"],"data":{..}}. Pictures in static/ beside this file
 * (the home popup's) are served under /static/, in place of the image host, and the upgrade's
 * placeholder package in download/ under /download/.
 *
 * Start: java -cp target/classes:$(cat target/classpath.txt) gateway.GatewayServer [port] [data]
 */
public class GatewayServer {

    /** A refused call: the code and message go back in "ret". */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** This server's own files, beside its shipped data (it runs from the project's root). */
    private static final Path FILES = Paths.get("stubs", "gateway");
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final long CODE_RESEND_MS = 60 * 1000;

    private final HttpServer server;
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();

    private final Map<Long, JSONObject> users = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    /** mobile -> {code, sentAt} */
    private final Map<String, Object[]> codes = new HashMap<>();
    /** loginToken -> mobile (phone login with several accounts) or external account key */
    private final Map<String, String> loginTokens = new HashMap<>();
    /** external account key ("platform:authCode") -> uid */
    private final Map<String, Long> externalAccounts = new HashMap<>();
    /** loginToken -> uid whose mobile an external login wants to take */
    private final Map<String, Long> pendingTakeovers = new HashMap<>();
    /** loginToken -> the mobile whose accounts were offered to pick from (or to add one to) */
    private final Map<String, String> offeredMobiles = new HashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private final List<JSONObject> deviceContexts = new ArrayList<>();
    private final Map<Long, String> deviceInfos = new HashMap<>();
    private long nextUid = 20001;

    public GatewayServer(int port, String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Object user : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) user;
            users.put(u.getLong("uid"), u);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/static/", exchange -> serveFile(exchange, FILES.resolve("static"), "image/png"));
        server.createContext("/download/", exchange -> serveFile(exchange, FILES.resolve("download"),
                "application/vnd.android.package-archive"));
    }

    /**
     * A file this server holds itself, as the image host (static/) or the download host (the
     * upgrade's placeholder package in download/) would serve it.
     */
    private static void serveFile(HttpExchange exchange, Path dir, String type) throws IOException {
        Path file = dir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public GatewayServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's gateway setting (system property mtop.gateway) points at. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The code last sent to a mobile, as the SMS would carry it. */
    public synchronized String lastCode(String mobile) {
        Object[] sent = codes.get(mobile);
        return sent == null ? null : (String) sent[0];
    }

    public synchronized List<JSONObject> reportedLogs() {
        return new ArrayList<>(logs);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8998;
        String file = args.length > 1 ? args[1] : "stubs/gateway/gateway-data.json";
        GatewayServer gateway = new GatewayServer(port, file).start();
        System.out.println("gateway listening on " + gateway.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String api = path.length > 1 ? path[1] : "";
        String version = path.length > 2 ? path[2] : "";
        JSONObject answer = new JSONObject();
        answer.put("api", api);
        answer.put("v", version);
        try {
            JSONObject params = params(exchange);
            String sid = exchange.getRequestHeaders().getFirst("jym-session-id");
            boolean needSession = "true".equals(exchange.getRequestHeaders().getFirst("x-need-session"));
            JSONObject result;
            synchronized (this) {
                Long uid = sid == null ? null : sessions.get(sid);
                if (needSession && sid != null && uid == null) {
                    throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "登录已过期，请重新登录");
                }
                result = call(api, params, uid);
            }
            answer.put("ret", new JSONArray(List.of("SUCCESS::调用成功")));
            answer.put("data", result);
        } catch (ApiError e) {
            answer.put("ret", new JSONArray(List.of(e.code + "::" + e.getMessage())));
            answer.put("data", new JSONObject().fluentPut("extraErrMsg", e.getMessage()));
        } catch (RuntimeException e) {
            answer.put("ret", new JSONArray(List.of("FAIL_SYS_SERVICE_INNER_FAULT::" + e)));
            answer.put("data", new JSONObject());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject params(HttpExchange exchange) throws IOException {
        String text;
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                text = out.toString("UTF-8");
            }
        } else {
            text = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("data=")) {
                    text = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        JSONObject params = text == null || text.isEmpty() ? null : JSON.parseObject(text);
        return params == null ? new JSONObject() : params;
    }

    private static JSONObject result(Object value) {
        JSONObject out = new JSONObject();
        out.put("result", value);
        return out;
    }

    private long requireUser(Long uid) {
        if (uid == null) {
            throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "请先登录");
        }
        return uid;
    }

    private JSONObject call(String api, JSONObject p, Long uid) {
        switch (api) {
            case "mtop.jym.zh.appserver.attention.getZhSellerAttentionList":
                return result(page(attentions("sellerAttentions", requireUser(uid)), p).toJSONString());
            case "mtop.jym.zh.appserver.attention.getZhGoodsAttentionList":
                return result(page(attentions("goodsAttentions", requireUser(uid)), p).toJSONString());
            case "mtop.jym.zh.appserver.attention.deleteSellerAttentions":
                return result(String.valueOf(remove(attentions("sellerAttentions", requireUser(uid)), "userCode", p.getJSONArray("sellerCodeList"))));
            case "mtop.jym.zh.appserver.attention.deleteGoodsAttentions":
                return result(String.valueOf(remove(attentions("goodsAttentions", requireUser(uid)), "goodsCode", p.getJSONArray("goodsCodeList"))));
            case "mtop.jym.appserver.app.getWapJumpToAppInfo":
                return wapJump(p.getString("code"));
            case "mtop.jym.appserver.home.popup.config.get":
                JSONObject popup = JSON.parseObject(data.getJSONObject("popup").toJSONString());
                // A picture given as a path is one this server holds; it answers with its own address.
                if (popup.getString("picUrl").startsWith("/")) {
                    popup.put("picUrl", url() + popup.getString("picUrl"));
                }
                return result(popup);
            case "mtop.jym.zh.appserver.layout.homelayout.getConfigShowLayout":
                return result(data.getJSONObject("homeLayout").toJSONString());
            case "mtop.jym.zh.appserver.layout.homelayout.getProgressList":
                return result(data.getJSONObject("progressList").toJSONString());
            case "mtop.jym.zh.appserver.layout.homelayout.getRecommendGoodsList":
                return result(recommendGoods(p));
            case "mtop.jym.zh.appserver.buyer.entrance.get":
                return result(data.getJSONObject("entrances").getJSONObject("buyer").toJSONString());
            case "mtop.jym.zh.appserver.seller.entrance.get":
                return result(data.getJSONObject("entrances").getJSONObject("seller").toJSONString());
            case "mtop.jym.zh.appserver.buyer.overview.get":
                return result(overview(requireUser(uid), true).toJSONString());
            case "mtop.jym.zh.appserver.seller.overview.get":
                return result(overview(requireUser(uid), false).toJSONString());
            case "mtop.jym.zh.appserver.order.buyeronwayorder.get":
                return result(userOrders(requireUser(uid), "buyer"));
            case "mtop.jym.zh.appserver.order.selleronwayorder.get":
                return result(userOrders(requireUser(uid), "seller"));
            case "mtop.jym.appserver.user.userinfodetail.get": {
                // The settings page shows the login mobile masked, e.g. 138****0001.
                JSONObject user = users.get(requireUser(uid));
                String mobile = user.getString("loginMobile");
                user.put("viewLoginMobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                return result(user);
            }
            case "mtop.jym.appserver.context.meta.save":
                p.put("uid", uid);
                deviceContexts.add(p);
                return result("true");
            case "mtop.jym.appserver.common.log.report":
                for (Object entry : JSON.parseArray(p.getString("content"))) {
                    logs.add(entry instanceof JSONObject ? (JSONObject) entry : result(entry));
                }
                return result("true");
            case "mtop.jym.appserver.common.upgrade.check":
                return result(upgrade(p.getIntValue("versionCode")).toJSONString());
            case "mtop.jym.appserver.cloudDevice.envChecking.getConfig":
                JSONObject envCheck = data.getJSONObject("envCheck");
                return result(envCheck.containsKey(p.getString("appName")) ? envCheck.get(p.getString("appName")) : envCheck.get("default"));
            case "mtop.jym.appserver.cloudDevice.userdevice.saveUserDeviceInfo":
                deviceInfos.put(p.getLong("uid"), p.getString("deviceInfo"));
                return new JSONObject();
            case "mtop.jym.appserver.login.sendMobileVerificationCode":
                return result(sendCode(p.getString("mobile"), p.getString("envInfo")));
            case "mtop.jym.appserver.login.mobileLogin":
                checkCode(p.getString("mobile"), p.getString("verificationCode"));
                return result(loginByMobile(p.getString("mobile"), null, null));
            case "mtop.jym.appserver.login.mobileLoginBindUid":
                return result(loginWithToken(p.getLongValue("uid"), p.getString("loginToken"), false));
            case "mtop.jym.appserver.login.externalLogin.v2":
                return result(externalLogin(p.getLongValue("externalPlatform") + ":" + p.getString("authCode")));
            case "mtop.jym.appserver.login.externalLoginBindMobile":
                checkCode(p.getString("mobile"), p.getString("verificationCode"));
                return result(loginByMobile(p.getString("mobile"), external(p.getString("loginToken")), p.getString("loginToken")));
            case "mtop.jym.appserver.login.externalLoginBindUid":
                return result(loginWithToken(p.getLongValue("uid"), p.getString("loginToken"), true));
            case "mtop.jym.appserver.login.externalLogin.takingMobile":
                return result(takeMobile(p.getString("loginToken")));
            case "mtop.jym.appserver.login.logout":
                sessions.remove(p.getString("sessionId"));
                return new JSONObject();
            case "orange.config.get":
                return result(data.getJSONObject("orange").getJSONObject(p.getString("namespace")));
            case "mtop.jym.appserver.account.uccSwitch":
                return result(data.getBooleanValue("uccSwitch"));
            default:
                throw new ApiError("FAIL_SYS_API_NOT_FOUNDED", "API不存在");
        }
    }

    private JSONArray attentions(String kind, long uid) {
        JSONObject all = data.getJSONObject(kind);
        JSONArray list = all.getJSONArray(String.valueOf(uid));
        if (list == null) {
            list = new JSONArray();
            all.put(String.valueOf(uid), list);
        }
        return list;
    }

    /** One page (page from 1) of a list, in the collection screens' paging shape. */
    private static JSONObject page(JSONArray list, JSONObject p) {
        int pageNo = Math.max(1, p.getIntValue("page"));
        int pageSize = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 20;
        int from = Math.min(list.size(), (pageNo - 1) * pageSize);
        JSONObject page = new JSONObject();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalDataNum", list.size());
        page.put("totalPageNum", (list.size() + pageSize - 1) / pageSize);
        page.put("pageData", new JSONArray(list.subList(from, Math.min(list.size(), from + pageSize))));
        JSONObject out = new JSONObject();
        out.put("success", true);
        out.put("code", "200");
        out.put("data", page);
        return out;
    }

    /** Removes the items whose key is among the codes; false when none was there. */
    private static boolean remove(JSONArray list, String key, JSONArray codes) {
        if (codes == null || codes.isEmpty()) {
            throw new ApiError("PARAM_ERROR", "请选择要删除的收藏");
        }
        boolean removed = false;
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            if (codes.contains(((JSONObject) it.next()).getString(key))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private JSONObject wapJump(String code) {
        String url = data.getJSONObject("wapJump").getString(code);
        if (url == null) {
            throw new ApiError("CODE_NOT_FOUND", "口令已失效");
        }
        JSONObject jump = new JSONObject();
        jump.put("code", code);
        jump.put("value", url);
        return result(jump);
    }

    /** The goods of the home category (a recommended game of the home layout) whose param the request carries. */
    private String recommendGoods(JSONObject p) {
        String game = null;
        for (Object component : data.getJSONObject("homeLayout").getJSONObject("layout").getJSONArray("components")) {
            for (Object item : ((JSONObject) component).getJSONArray("attrs")) {
                if (String.valueOf(p.getString("param")).equals(((JSONObject) item).getString("param"))) {
                    game = ((JSONObject) item).getString("title");
                }
            }
        }
        JSONArray all = new JSONArray();
        for (Object goods : data.getJSONArray("recommendGoods")) {
            if (((JSONObject) goods).getJSONArray("attrs").getJSONObject(0).getString("gameName").equals(game)) {
                all.add(goods);
            }
        }
        int pageNo = Math.max(1, p.getIntValue("page"));
        int pageSize = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 30;
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        JSONObject layout = new JSONObject();
        layout.put("components", new JSONArray(all.subList(from, Math.min(all.size(), from + pageSize))));
        JSONObject out = new JSONObject();
        out.put("layout", layout);
        return out.toJSONString();
    }

    private JSONArray userOrders(long uid, String side) {
        JSONObject byUser = data.getJSONObject("orders").getJSONObject(String.valueOf(uid));
        JSONArray list = byUser == null ? null : byUser.getJSONArray(side);
        return list == null ? new JSONArray() : list;
    }

    private JSONObject overview(long uid, boolean buyer) {
        JSONObject user = users.get(uid);
        JSONObject out = new JSONObject();
        if (buyer) {
            out.put("totalBuy", userOrders(uid, "buyer").size());
            out.put("totalCoupon", user.getIntValue("totalCoupon"));
        } else {
            out.put("goodsCount", user.getIntValue("goodsCount"));
            out.put("orderCount", userOrders(uid, "seller").size());
        }
        return out;
    }

    private JSONObject upgrade(int versionCode) {
        JSONObject upgrade = (JSONObject) data.getJSONObject("upgrade").clone();
        upgrade.put("needUpgrade", upgrade.getIntValue("versionCode") > versionCode);
        // A package given as a path is one this server holds; it answers with its own address.
        if (upgrade.getString("url").startsWith("/")) {
            upgrade.put("url", url() + upgrade.getString("url"));
        }
        return upgrade;
    }

    /**
     * Sends a new code, or asks for a captcha when one went to the mobile within the minute and
     * the request's envInfo carries no passed slider check (its token, sig and session id).
     */
    private String sendCode(String mobile, String envInfo) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError("MOBILE_INVALID", "请输入有效的手机号");
        }
        JSONObject env = envInfo == null || envInfo.isEmpty() ? new JSONObject() : JSON.parseObject(envInfo);
        boolean captchaPassed = env.getString("token") != null && env.getString("sig") != null
                && env.getString("sessionId") != null;
        Object[] sent = codes.get(mobile);
        if (sent != null && System.currentTimeMillis() - (Long) sent[1] < CODE_RESEND_MS && !captchaPassed) {
            return "NEED_CAPTCHA";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Object[] {code, System.currentTimeMillis()});
        System.out.println("gateway: verification code for " + mobile + ": " + code);
        return "SUCCESS";
    }

    private void checkCode(String mobile, String code) {
        Object[] sent = codes.get(mobile);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - (Long) sent[1] > CODE_TTL_MS) {
            throw new ApiError("VERIFICATION_CODE_ERROR", "验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private JSONObject success(long uid) {
        String sid = newToken();
        sessions.put(sid, uid);
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("jymSessionId", sid);
        user.put("userName", users.get(uid).getString("name"));
        JSONObject out = new JSONObject();
        out.put("loginStatus", "LOGIN_SUCCESS");
        out.put("succData", user);
        return out;
    }

    private List<JSONObject> usersByMobile(String mobile) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : users.values()) {
            if (mobile.equals(user.getString("loginMobile"))) {
                found.add(user);
            }
        }
        return found;
    }

    private long createUser(String mobile) {
        long uid = nextUid++;
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("name", "用户" + mobile.substring(mobile.length() - 4));
        user.put("loginMobile", mobile);
        users.put(uid, user);
        return uid;
    }

    /**
     * Phone login, or binding an external account (externalKey, asked with its loginToken) to the
     * mobile: one account logs in, none is created, several are offered to pick from. An external
     * login keeps its own token for the steps that follow.
     */
    private JSONObject loginByMobile(String mobile, String externalKey, String loginToken) {
        List<JSONObject> found = usersByMobile(mobile);
        if (found.size() > 1) {
            String token = externalKey != null ? loginToken : newToken();
            loginTokens.put(token, externalKey != null ? externalKey : "mobile:" + mobile);
            offeredMobiles.put(token, mobile);
            JSONArray recs = new JSONArray();
            for (JSONObject user : found) {
                JSONObject rec = new JSONObject();
                rec.put("uid", user.getLongValue("uid"));
                rec.put("viewUid", user.getString("uid"));
                rec.put("name", user.getString("name"));
                rec.put("avatar", user.getString("avatar"));
                rec.put("goodsCount", user.getIntValue("goodsCount"));
                rec.put("orderCount", userOrders(user.getLongValue("uid"), "buyer").size());
                recs.add(rec);
            }
            JSONObject out = new JSONObject();
            out.put("loginStatus", "BIND_UID");
            out.put("loginToken", token);
            out.put("recUserDTOList", recs);
            return out;
        }
        long uid = found.isEmpty() ? createUser(mobile) : found.get(0).getLongValue("uid");
        if (externalKey != null) {
            String platform = externalKey.substring(0, externalKey.indexOf(':') + 1);
            for (Map.Entry<String, Long> bound : externalAccounts.entrySet()) {
                if (bound.getValue() == uid && bound.getKey().startsWith(platform)) {
                    pendingTakeovers.put(loginToken, uid);
                    JSONObject out = new JSONObject();
                    out.put("loginStatus", "TAKING_MOBILE");
                    out.put("loginToken", loginToken);
                    return out;
                }
            }
            externalAccounts.put(externalKey, uid);
        }
        return success(uid);
    }

    private String external(String loginToken) {
        String key = loginTokens.get(loginToken);
        if (key == null || key.startsWith("mobile:")) {
            throw new ApiError("LOGIN_TOKEN_INVALID", "登录已失效，请重新登录");
        }
        return key;
    }

    /**
     * Picks one account from those offered, or (uid -1) a new account for the offered mobile: the
     * token says which mobile or external login asked.
     */
    private JSONObject loginWithToken(long uid, String loginToken, boolean externalOnly) {
        String key = loginTokens.get(loginToken);
        String mobile = offeredMobiles.get(loginToken);
        if (uid == -1 && key != null && mobile != null) {
            uid = createUser(mobile);
        }
        JSONObject user = users.get(uid);
        if (key == null || user == null || (externalOnly && key.startsWith("mobile:"))) {
            throw new ApiError("LOGIN_TOKEN_INVALID", "登录已失效，请重新登录");
        }
        if (key.startsWith("mobile:")) {
            if (!key.substring(7).equals(user.getString("loginMobile"))) {
                throw new ApiError("ACCOUNT_NOT_MATCH", "账号与手机号不匹配");
            }
        } else {
            externalAccounts.put(key, uid);
        }
        loginTokens.remove(loginToken);
        offeredMobiles.remove(loginToken);
        return success(uid);
    }

    private JSONObject externalLogin(String externalKey) {
        Long uid = externalAccounts.get(externalKey);
        if (uid != null) {
            return success(uid);
        }
        String token = newToken();
        loginTokens.put(token, externalKey);
        JSONObject out = new JSONObject();
        out.put("loginStatus", "BIND_MOBILE");
        out.put("loginToken", token);
        return out;
    }

    /** The external login takes the mobile's account from the login it was bound to. */
    private JSONObject takeMobile(String loginToken) {
        Long uid = pendingTakeovers.remove(loginToken);
        String key = loginTokens.remove(loginToken);
        if (uid == null || key == null) {
            throw new ApiError("LOGIN_TOKEN_INVALID", "登录已失效，请重新登录");
        }
        String platform = key.substring(0, key.indexOf(':') + 1);
        externalAccounts.entrySet().removeIf(e -> e.getValue().equals(uid) && e.getKey().startsWith(platform));
        externalAccounts.put(key, uid);
        return success(uid);
    }
}
