package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the WindVane SDK (not served): a bridge call's answer, {"ret":..., data...}. */
public class WVResult {

    private final JSONObject json = new JSONObject();

    public WVResult() {
        this("HY_SUCCESS");
    }

    public WVResult(String ret) {
        put("ret", ret);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    public void addData(String key, int value) {
        put(key, value);
    }

    /** Adds each field of data to the answer. */
    public void setData(JSONObject data) {
        if (data == null) {
            return;
        }
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, data.opt(key));
        }
    }

    public String toJsonString() {
        return json.toString();
    }
}
