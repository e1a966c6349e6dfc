package app.report;

import android.content.Context;

/** The identity the crash and performance reports carry: app, version, channel and user. */
public class RestReporter {

  private static final RestReporter instance = new RestReporter();

  private String appId;
  private String appKey;
  private String appVersion;
  private String channel;
  private String userId;

  public static RestReporter getInstance() {
    return instance;
  }

  public void init(Context context, String appId, String appKey, String appVersion, String channel, String userId) {
    this.appId = appId;
    this.appKey = appKey;
    this.appVersion = appVersion;
    this.channel = channel;
    this.userId = userId;
  }
}
