/*
 * Holds the application and the key-value store in one lazily created shared instance. Both fields
 * stay null until their setters run, and each getter returns whatever was last set.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

import app.storage.KeyValueStore;
import cn.belrador.genericframework.basic.Framework;

public class AppEnvironment2 {

  private Application application;

  private KeyValueStore prefs;

  private static AppEnvironment2 instance;

  private AppEnvironment2(){

  }

  public static AppEnvironment2 getInstance() {
    if (instance == null) {
      synchronized (AppEnvironment2.class) {
        if (instance == null) {
          instance = new AppEnvironment2();
        }
      }
    }
    return instance;
  }

  public void setApplication(Application application) {
    this.application = application;
  }

  /**
   * Delegates to the framework's API, so the result is whatever activity that framework currently
   * tracks and may be null.
   */
  public @Nullable Activity getCurrentActivity() {
    return Framework.getInstance().getApi().getCurrentActivity();
  }

  public KeyValueStore getPrefs() {
    return prefs;
  }

  public Application getApplication() {
    return application;
  }

  public void setPrefs(KeyValueStore prefs) {
    this.prefs = prefs;
  }
}
