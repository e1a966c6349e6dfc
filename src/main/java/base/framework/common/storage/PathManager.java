/*
 * Only composes File objects and path strings; nothing is created or checked on disk. Per-version
 * paths build on getVersionDir, which builds on getModuleRoot, so moving the root moves them all.
 * The application context is read from AppEnvironment2 on each call that needs it.
 */
package base.framework.common.storage;

import android.content.Context;

import java.io.File;

import app.lifecycle.AppEnvironment2;

/**
 * Where a dynamic module's files live: files/modules/<id>/ holds its signature and one folder a
 * version (apk, manifest, libs, odex); the host ships it as lib<id>.so or assets/modules/<id>.apk.
 */
public class PathManager {

    private static final PathManager instance = new PathManager();

    public static PathManager getInstance() {
        return instance;
    }

    /**
     * The application must be set in AppEnvironment2 before any method that uses this is called.
     */
    private Context context() {
        return AppEnvironment2.getInstance().getApplication();
    }

    public File getModuleRoot(String id) {
        // For id "pay" this is <filesDir>/modules/pay.
        return new File(context().getFilesDir(), "modules" + File.separator + id);
    }

    public String getModuleDirPath(String id) {
        return getModuleRoot(id).getAbsolutePath();
    }

    public File getCurrentDir(String id) {
        // The "current" folder sits beside the version folders under the module root.
        return new File(getModuleRoot(id), "current");
    }

    public String getCurrentVersionPath(String id) {
        return getCurrentDir(id).getPath();
    }

    public File getVersionDir(String id, String version) {
        // String.valueOf turns a null version into a folder named "null".
        return new File(getModuleRoot(id), String.valueOf(version));
    }

    public File getSignatureFile(String id) {
        return new File(getModuleRoot(id), "signature.properties");
    }

    public File getApkDirConfigFile(String id, String version) {
        return new File(getVersionDir(id, version), "apk_dir.properties");
    }

    public File getModuleApkFile(String id, String version) {
        return new File(getVersionDir(id, version), id + ".apk");
    }

    public File getManifestFile(String id, String version) {
        return new File(getVersionDir(id, version), "ModuleManifest.json");
    }

    public File getLibDir(String id, String version) {
        return new File(getVersionDir(id, version), "lib");
    }

    public String getAbiDirPath(String id, String version) {
        return getLibDir(id, version).getAbsolutePath();
    }

    /**
     * Returns the same folder as getLibDir.
     */
    public File getSoLibDir(String id, String version) {
        return getLibDir(id, version);
    }

    public File getOdexFile(String id, String version) {
        return new File(getVersionDir(id, version), id + ".odex");
    }

    /**
     * Uses the passed context and lies beside the module folder, not inside it: modules/pay.lock
     * for id "pay".
     */
    public File getLockFile(Context context, String id) {
        return new File(context.getFilesDir(), "modules" + File.separator + id + ".lock");
    }

    /** The module as the host installs it, among its native libraries. */
    public File getLibApkFile(String id) {
        // For id "pay" this is <nativeLibraryDir>/libpay.so.
        return new File(context().getApplicationInfo().nativeLibraryDir, "lib" + id + ".so");
    }

    /** The module's entry in the host APK. */
    public String getApkEntryName(String id) {
        return "assets/modules/" + id + ".apk";
    }
}
