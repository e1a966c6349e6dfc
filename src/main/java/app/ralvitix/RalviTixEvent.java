/*
 * Builds an event log entry as a flat string map. fields holds the action, referrer sources,
 * load-time ids and the manager's shared params, all filled by fillFields. extras holds caller
 * parameters from addParam and is merged into fields only at serialize time, when the whole map
 * becomes a fastjson string. submit sends the event through the buffer, while commit asks the
 * manager to upload it at once.
 */
package app.ralvitix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RalviTixEvent extends RalviTixEntry<RalviTixEvent> {

  static {
    RESERVED_KEYS.add("action");
    RESERVED_KEYS.add("ac_param");
    RESERVED_KEYS.add("ac_ct");
    RESERVED_KEYS.add("ac_lb");
    RESERVED_KEYS.add("ac_count");
    RESERVED_KEYS.add("ac_from1");
    RESERVED_KEYS.add("ac_from2");
    RESERVED_KEYS.add("ac_type");
    RESERVED_KEYS.add("ac_item");
    RESERVED_KEYS.add("ac_lt");
    RESERVED_KEYS.add("ac_group_id");
    RESERVED_KEYS.add("ac_order_id");
  }

  private ConcurrentHashMap<String, String> fields = new ConcurrentHashMap<String, String>();
  private String pageName;

  protected RalviTixEvent(RalviTixManager manager, String action) {
    super(manager);
    setAction(action);
  }

  static RalviTixEvent create(RalviTixManager manager, String action) {
    RalviTixEvent RalviTixEvent = new RalviTixEvent(manager, action);
    return RalviTixEvent;
  }

  private RalviTixEvent setAction(String action) {
    fields.put("action", action);
    return this;
  }

  /**
   * Index 0 of the recent list is the current source and index 1 the previous one. With pageName
   * set, a current source that contains it is taken as the page itself. Example: pageName Home
   * with sources HomePage and Search gives ac_from2 Search.
   */
  private void fillReferrers() {
    List<String> referrers = Referrers.getInstance().getRecent();
    int size = referrers.size();
    String currentFrom = null;
    String previousFrom = null;
    if (size >= 2) {
      currentFrom = referrers.get(0);
      previousFrom = referrers.get(1);
    } else if (size == 1) {
      currentFrom = referrers.get(0);
    }
    if (pageName != null) {
      if (currentFrom != null) {
        if (!currentFrom.contains(pageName)) {
          fields.put("ac_from2", currentFrom);
        } else if (previousFrom != null) {
          fields.put("ac_from2", previousFrom);
        }
      }
    } else {
      if (currentFrom != null) {
        fields.put("ac_from1", currentFrom);
      }
      if (previousFrom != null) {
        fields.put("ac_from2", previousFrom);
      }
    }
  }

  @Override
  protected String serialize() {
    try {
      // Copies extras over fields, so an extra overwrites a field of the same name. On failure,
      // the empty string returned makes callers skip the entry.
      for (String key : extras.keySet()) {
        String value = extras.get(key);
        fields.put(key, value);
      }
      String work = JSON.toJSONString(fields);
      return work;
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    return "";
  }

  @Override
  protected int getPriority() {
    // Events with a load time get priority 2 and all others get 1. The priority decides which DAO
    // batch they land in.
    if (hasLoadTime()) {
      return 2;
    }
    return 1;
  }

  // extra参数转成JSONObject
  public JSONObject toParamJson() {
    return toJson(extras);
  }

  // extra参数转成Json字符串
  public String toJsonString() {
    if (extras.size() > 0) {
      JSONObject extra = toParamJson();
      return extra.toString();
    } else {
      return "";
    }
  }

  // 是否包含ac_lt字段
  public boolean hasLoadTime() {
    return fields.containsKey("ac_lt");
  }

  /**
   * Unlike submit, this uses the manager's upload path instead of the buffer, so manager must be
   * non-null.
   */
  public void commit() {
    super.commitEntry();
    manager.upload(this);
  }

  @Override
  public String toString() {
    // Produces key=value pairs, each followed by a backtick, and then the extras as a single
    // ac_param JSON entry.
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> entry : fields.entrySet()) {
      sb.append(entry.getKey());
      sb.append("=");
      sb.append(String.valueOf(entry.getValue()));
      sb.append("`");
    }

    if (extras.size() > 0) {
      sb.append("ac_param");
      sb.append("=");
      sb.append(toJsonString());
      sb.append("`");
    }
    return sb.toString();
  }

  public boolean containsParam(String key) {
    return extras.containsKey(key);
  }

  // 添加上报参数
  public RalviTixEvent addParam(String key, String value) {
    // Null or empty values and reserved keys are dropped without notice.
    if (!TextUtils.isEmpty(value) && !isReservedKey(key)) {
      extras.put(key, value);
    }
    return this;
  }

  @Override
  protected void fillFields() {
    fillReferrers();
    // ac_group_id ties the event to the manager's last upload time, and ac_order_id orders it by
    // the current milliseconds.
    if (fields.containsKey("ac_lt")) {
      fields.put("ac_group_id", String.valueOf(manager.getLastUploadTime()));
      fields.put("ac_order_id", String.valueOf(System.currentTimeMillis()));
    }
    RalviTixParams params = manager.getParams();
    // Shared params are written last, so they overwrite fields of the same name. Params with empty
    // values are skipped.
    if (params != null) {
      String[] keys = params.getKeys();
      if (keys != null && keys.length > 0) {
        for (String key : keys) {
          if (!TextUtils.isEmpty(params.getValue(key))) {
            fields.put(key, params.getValue(key));
          }
        }
      }
    }
    if (RalviTixEntry.LOG.isEnabled()) {
      RalviTixEntry.LOG.info("ralvitix#body#commit#" + toString());
    }
  }

  private JSONObject toJson(Map<String, String> extra) {
    JSONObject json = new JSONObject();
    try {
      // A failing put is logged, and the partly filled object is returned.
      for (Map.Entry<String, String> entry : extra.entrySet()) {
        json.put(entry.getKey(), entry.getValue());
      }
    } catch (Throwable e) {
      LOG.error(e);
    }
    return json;
  }
}
