/*
 * Tracks, for each module name, which page objects are created and which are in the foreground.
 * Listeners are told when a module gains its first foreground page or loses its last one. Create
 * and foreground events change state at once on the calling thread, while destroy and background
 * events are posted to the main thread and applied later. Pages named "common" never get a module
 * of their own; their foreground and background events count toward whichever module is currently
 * in the foreground.
 */
package app.lifecycle;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.TtgLog;
import app.thread.MainThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleStatusManager {

  private static class ModuleState {
    private final String moduleName;
    private boolean firstForeground;
    /**
     * Pages are stored as describe() strings, and the add methods skip duplicates, so each page is
     * counted once.
     */
    private final ArrayList<String> createdPages = new ArrayList<>();
    private final ArrayList<String> foregroundPages = new ArrayList<>();

    public ModuleState(final String moduleName) {
      this.moduleName = moduleName;
    }

    public void addCreatedPage(String pageName) {
      if (!createdPages.contains(pageName)) {
        createdPages.add(pageName);
      }
    }

    public void removeCreatedPage(String pageName) {
      createdPages.remove(pageName);
    }

    public boolean hasNoCreatedPages() {
      return createdPages.isEmpty();
    }

    public void addForegroundPage(String pageName) {
      if (!foregroundPages.contains(pageName)) {
        foregroundPages.add(pageName);
      }
    }

    public void removeForegroundPage(String pageName) {
      foregroundPages.remove(pageName);
    }

    public boolean hasNoForegroundPages() {
      return foregroundPages.isEmpty();
    }

    @NonNull @Override public String toString() {
      return "Module{" +
          "moduleName='" + moduleName + '\'' +
          ", firstForeground=" + firstForeground +
          '}';
    }
  }

  public interface ModuleNameProvider {
    String getModuleName();
  }

  public interface ModuleStatusListener {
    void onModuleForeground(String moduleName, boolean fisrtForeground);
    void onModuleBackground(String moduleName, boolean firstForeground);
  }

  /**
   * No locks guard this state, and the posted updates run on the main thread, so the synchronous
   * calls must also come from the main thread.
   */
  private final Map<String, ModuleState> modules = new HashMap<>();
  private final List<ModuleStatusListener> listeners = new ArrayList<>();
  /**
   * The module that most recently gained its first foreground page. It is cleared when that
   * module's last foreground page leaves, and "common" pages are resolved against it.
   */
  private ModuleState foregroundModule;

  private ModuleStatusManager() {
  }

  private static ModuleStatusManager instance;

  public static ModuleStatusManager getInstance() {
    if (instance == null) {
      synchronized (ModuleStatusManager.class) {
        if (instance == null) {
          instance = new ModuleStatusManager();
        }
      }
    }
    return instance;
  }

  public void onPageCreate(ModuleNameProvider page) {
    final String moduleName = page.getModuleName();
    // Nameless and "common" pages never get a ModuleState. A non-common module's foreground events
    // only count after some page's onPageCreate has registered that module.
    if (TextUtils.isEmpty(moduleName) || TextUtils.equals("common", moduleName)) {
      return;
    }

    String pageName = describe(page);
    ModuleState module = modules.get(moduleName);
    if (module == null) {
      module = new ModuleState(moduleName);
      module.addCreatedPage(pageName);
      modules.put(moduleName, module);
      logModuleCreate(module);
    } else {
      module.addCreatedPage(pageName);
    }
  }

  public void onPageDestroy(ModuleNameProvider module) {
    final String moduleName = module.getModuleName();
    if (TextUtils.isEmpty(moduleName)) {
      return;
    }
    final String pageName = describe(module);
    // Removal is deferred, so a replacement page in the same module that is created first keeps
    // the module alive instead of dropping and recreating it.
    MainThread.post(new Runnable() {
      @Override
      public void run() {
        ModuleState module1 = modules.get(moduleName);
        if (module1 != null) {
          module1.removeCreatedPage(pageName);
          if (module1.hasNoCreatedPages()) {
            modules.remove(moduleName);
            logModuleDestroy(module1);
          }
        }

      }
    });
  }

  public void onPageForeground(ModuleNameProvider module) {
    String moduleName = module.getModuleName();
    if (TextUtils.isEmpty(moduleName)) {
      return;
    }
    ModuleState module1;
    if (TextUtils.equals("common", moduleName)) {
      module1 = foregroundModule;
    } else {
      module1 = modules.get(moduleName);
    }
    if (module1 != null) {
      // Read before the add: it is true only when this page is the module's first foreground page,
      // and only then is a notification sent.
      boolean fisrtForeground = module1.hasNoForegroundPages();
      module1.addForegroundPage(describe(module));
      if (fisrtForeground) {
        foregroundModule = module1;
        updateFirstForeground(module1);
        notifyModuleForeground(module1);
      }
    }
  }

  public void onPageBackground(ModuleNameProvider module) {
    final String moduleName = module.getModuleName();
    if (TextUtils.isEmpty(moduleName)) {
      return;
    }
    final String pageName = describe(module);
    // Example: page A of "shop" goes to the background while page B of "shop" comes forward in the
    // same main-thread pass. B is added first (set {A, B}, not first), then this runnable removes
    // A, leaving {B}, so nothing is reported.
    MainThread.post(new Runnable() {
      @Override public void run() {
        ModuleState module1;
        if (TextUtils.equals("common", moduleName)) {
          module1 = foregroundModule;
        } else {
          module1 = modules.get(moduleName);
        }
        if (module1 != null) {
          module1.removeForegroundPage(pageName);
          if (module1.hasNoForegroundPages()) {
            if (foregroundModule == module1) {
              foregroundModule = null;
            }
            notifyModuleBackground(module1);
          }
        }
      }
    });
  }

  public void addModuleStatusListener(ModuleStatusListener listener) {
    listeners.add(listener);
  }

  private void logModuleCreate(ModuleState module) {
    TtgLog.debug("ModuleStatusManager create module=" + module);
  }

  private void logModuleDestroy(ModuleState module) {
    TtgLog.debug("ModuleStatusManager destroy module=" + module);
  }

  private void notifyModuleForeground(ModuleState module) {
    TtgLog.debug("ModuleStatusManager foreground module=" + module);
    for (ModuleStatusListener listener : listeners) {
      listener.onModuleForeground(module.moduleName, module.firstForeground);
    }
  }

  private void notifyModuleBackground(ModuleState module) {
    TtgLog.debug("ModuleStatusManager background module=" + module);
    for (ModuleStatusListener listener : listeners) {
      listener.onModuleBackground(module.moduleName, module.firstForeground);
    }
  }

  /**
   * Identity is the class simple name plus the hashCode, e.g. "HomeFragment" and 1234 give
   * "HomeFragment1234". Two objects of one class with equal hash codes count as one page.
   */
  private static String describe(Object object) {
    return object.getClass().getSimpleName() + object.hashCode();
  }

  /**
   * AppEnvironment2's prefs must be set before any module first comes forward, because the store
   * is dereferenced directly.
   */
  private void updateFirstForeground(ModuleState module) {
    boolean everForeground = AppEnvironment2.getInstance().getPrefs().get("usage_module_activated_" + module.moduleName, false);
    boolean activated = everForeground;
    // "content" also counts as already activated if "bbs" was ever activated or the video-follow
    // flag is set. E.g. content's own flag false but bbs true gives activated true, so
    // firstForeground is false.
    if ("content".equals(module.moduleName)) {
      boolean everForegroundBBS = AppEnvironment2.getInstance().getPrefs().get("usage_module_activated_" + "bbs", false);
      boolean hasSeenVideoFollow = AppEnvironment2.getInstance().getPrefs().get("prefs_key_has_seen_video_follow", false);
      if (everForeground || everForegroundBBS || hasSeenVideoFollow) {
        activated = true;
      }
    }
    // Only the module's own flag is written, so every later foreground session of that module
    // reports firstForeground false.
    if (!everForeground) {
      AppEnvironment2.getInstance().getPrefs().putBoolean("usage_module_activated_" + module.moduleName, true);
    }
    module.firstForeground = !activated;
  }
}
