/*
 * Prepares and loads a module's code from its apk through a small state machine run under a
 * per-module lock file. startLoad takes the lock and sets the first step. loadModule then calls
 * one step method per pass, and each step sets loadState to the next step, leaves it unchanged so
 * it runs again, or sets a negative error code that ends the loop. The order is: clear data of
 * other builds, create folders, validate or copy the apk, extract the manifest and native libs,
 * then install the dex. apkDirFlag, cached here and persisted in a config file, chooses between
 * the shared lib apk and a per-version copy.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import base.framework.common.storage.PathManager;
import com.gallafen.base.utils.FileUtils;
import base.framework.common.util.ModuleLock;
import base.framework.common.util.ZipUtils;
import base.framework.common.util.dex.DexInstaller;

import cn.belrador.genericframework.basic.CacheService;
import cn.belrador.genericframework.basic.ErrorDispatcher;
import cn.belrador.genericframework.basic.SecurityManager;
import cn.belrador.genericframework.basic.ServiceLocator;
import cn.belrador.genericframework.basic.StatisticsManager;
import cn.belrador.genericframework.basic.TaggedObject;
import cn.belrador.genericframework.exception.DeleteFileException;
import cn.belrador.genericframework.exception.DiskFullException;

import com.uc.webview.export.cyclone.UCDex;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ModuleLoader {

    /**
     * Zero means loading finished. The loop in loadModule runs only while loadState is positive,
     * so every negative code below ends it as an error.
     */
    static final int STATE_EXIST = 0;
    private static final int STATE_EMPTY = -1;
    private static final int STATE_FILE_BROKEN = -2;
    private static final int STATE_FOLDER_PERMISSION = -3;
    private static final int STATE_NO_DISK_SPACE = -4;
    private static final int STATE_APK_PERMISSION = -6;

    private static final String TAG = "ModuleLoader";

    /**
     * Positive codes name the next step to run. loadModule dispatches on them, starting at
     * STATE_DELETE_OLD_VERSIONS and ending when loadDex sets STATE_EXIST.
     */
    static final int STATE_PREPARE_FOLDERS = 1;
    private static final int STATE_CHECK_MODULE_APK = 2;
    private static final int STATE_EXTRACT_FILES = 3;
    private static final int STATE_LOAD_DEX = 5;
    private static final int STATE_DELETE_OLD_VERSIONS = 7;

    private int apkDirFlag = -1;    //-1 ：初析状 ， 0：lib， 1：Files

    /**
     * Holds the current step or result code. It is written only by the step methods, setState and
     * setStateOrRetry.
     */
    private int loadState;
    private ModuleLock moduleLock;
    /**
     * True when this version's manifest file did not exist before loading began. It is sent with
     * the performance events.
     */
    private boolean firstVersion;
    /**
     * Set by a step's first failure so that the step runs once more. It is cleared by setState or
     * by a second failure.
     */
    private boolean retrying = false;

    private PathManager pathManager;
    private static boolean hookInstalled = false; // 避免多次注册 listener
    private CacheService callbackRegistry;
    private SecurityManager rootChecker;

    /**
     * Resolves the security and cache services from the locator once. rootChecker is used after an
     * apk copy, and callbackRegistry when the disk is full.
     */
    public ModuleLoader() {
        rootChecker = ServiceLocator.getInstance().getService(SecurityManager.class);
        callbackRegistry = ServiceLocator.getInstance().getService(CacheService.class);
        pathManager = PathManager.getInstance();
    }

    /**
     * Drives the steps until loadState is zero or negative. A step that leaves the state unchanged
     * runs again on the next pass. For example, installModuleApk copies the apk and keeps
     * STATE_CHECK_MODULE_APK, so the new copy is checked next.
     */
    private void loadModule(Context context, ModuleInfo moduleInfo) throws Exception {
        Log.i(TAG, moduleInfo.getName() + ":load module start,pid:" + android.os.Process.myPid());
        //module load duration count.
        long elapseTime = System.currentTimeMillis();
        // Read before any step runs, because extractFiles creates this manifest later.
        firstVersion = !pathManager.getManifestFile(moduleInfo.getName(), moduleInfo.getVersion()).exists();
        while (loadState > STATE_EXIST) {
            switch (loadState) {
                case STATE_DELETE_OLD_VERSIONS:
                    deleteOldVersions(moduleInfo);
                    break;
                case STATE_PREPARE_FOLDERS:
                    prepareFolders(moduleInfo);
                    break;
                case STATE_CHECK_MODULE_APK:
                    checkModuleApk(context, moduleInfo);
                    break;
                case STATE_EXTRACT_FILES:
                    extractFiles(moduleInfo);
                    break;
                case STATE_LOAD_DEX:
                    loadDex(context, moduleInfo);
                    break;
                default:
                    break;
            }
        }
        elapseTime = System.currentTimeMillis() - elapseTime;
        Log.i(TAG, moduleInfo.getName() + ":load dex end, consume:" + elapseTime);
        // On success the total duration is reported. Any negative code goes to handleLoadError,
        // which may throw.
        if (loadState == 0) {
            HashMap<String, String> data = new HashMap<>();
            data.put("key_jank_type", "key_mdl_dex_jank");
            data.put("key_mdl_id", moduleInfo.getName());
            data.put("key_jank_interval", String.valueOf(elapseTime));
            data.put("key_mdl_version_first", String.valueOf(firstVersion));
            ServiceLocator.getInstance().getService(StatisticsManager.class).reportEvent("ctPerf", data);

        } else {
            handleLoadError(loadState, moduleInfo);
        }
    }

    /**
     * Creates the module, version, native library and current folders where they are missing, and
     * state turns false if any mkdirs call fails. A first failure sets retrying and leaves the
     * step in place to run again. A second failure sets STATE_FOLDER_PERMISSION.
     */
    private void prepareFolders(ModuleInfo moduleInfo) {
        boolean state = true;
        String moduleId = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        File moduleFolder = new File(pathManager.getModuleDirPath(moduleId));
        if (!moduleFolder.exists()) {
            state &= moduleFolder.mkdirs();
        }
        File moduleVersionFolder = pathManager.getVersionDir(moduleId, moduleVersion);
        if (!moduleVersionFolder.exists()){
            state &= moduleVersionFolder.mkdirs();
        }

        File soLibDir = pathManager.getSoLibDir(moduleId, moduleVersion);
        if (!soLibDir.exists()) {
            state &= soLibDir.mkdirs();
        }
        File cur = pathManager.getCurrentDir(moduleId);
        if (!cur.exists()) {
            state &= cur.mkdirs();
        }
        //如果创建目录失败, 则重试创建1次
        if (!state) {
            // The failure event is sent only on the first attempt, and the retry success event
            // only when the second attempt works.
            if (!retrying) {
                reportPerfEvent("key_prepare_folder_fail", moduleId);
            }
            setStateOrRetry(STATE_FOLDER_PERMISSION);
        } else {
            if (retrying) {
                reportPerfEvent("key_prepare_folder_retry_success", moduleId);
            }
            setState(STATE_CHECK_MODULE_APK);
        }


    }

    /**
     * Picks the apk by apkDirFlag and decides between moving on to extraction and copying the apk
     * out of the host app. After a successful copy apkDirFlag is 1 and the state is unchanged, so
     * the next pass checks the per-version copy.
     */
    private void checkModuleApk(Context context, ModuleInfo moduleInfo) {
        String moduleId = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        int whichDir = getApkDirFlag(moduleId, moduleVersion);
        File moduleApkPath = getApkFile(whichDir, moduleId, moduleVersion);
        if (moduleApkPath.exists()) {
            boolean signatureInvalid = !checkSignature(moduleApkPath, moduleInfo.getSignature());
            if (signatureInvalid) {
                // For the per-version copy a bad signature counts as a failure. The first time,
                // the check runs again after a fresh copy. The second time, loadState becomes
                // STATE_FILE_BROKEN. If the file cannot be deleted, loadState becomes STATE_EMPTY.
                // copyApkFromHost then finds the file still present and returns true without
                // changing the state, so the loop stops and handleLoadError throws
                // DeleteFileException.
                if (1 == whichDir) {
                    reportPerfEvent("key_module_apk_no_available", moduleId);
                    setStateOrRetry(STATE_FILE_BROKEN);
                    if(!moduleApkPath.delete()){
                        loadState = STATE_EMPTY;
                        reportPerfEvent("key_module_apk_delete_fail", moduleId);
                    }
                } else {
                    reportPerfEvent("lib_apk_no_available", moduleId);
                }
                //重新安装
                installModuleApk(context, moduleId, moduleVersion);
            } else if (whichDir == 0 && isMediatekDevice()) {
                installModuleApk(context, moduleId, moduleVersion);
            } else {
                if (retrying) {
                    reportPerfEvent("key_extract_module_apk_retry_success", moduleId);
                }
                setState(STATE_EXTRACT_FILES);
            }
        } else {
            if (1 == whichDir) {
                reportPerfEvent("module_apk_miss", moduleId);
            }
            //module apk file is missing. 重新安装
            installModuleApk(context, moduleId, moduleVersion);
        }
    }


    /**
     * Takes the per-module lock file before any step touches the module's files, then runs the
     * steps from STATE_DELETE_OLD_VERSIONS. Exceptions thrown by handleLoadError propagate after
     * the finally block releases the lock.
     */
    public void startLoad(Context context, ModuleInfo moduleInfo) throws Exception {
        moduleLock = new ModuleLock(pathManager.getLockFile(context, moduleInfo.getName()));
        moduleLock.lock(true);
        Log.d(TAG, moduleInfo.getName() + " get the module lock");
        loadState = STATE_DELETE_OLD_VERSIONS; // 清除旧文件
        try {
            loadModule(context, moduleInfo);
        } finally {
            // loadDex already unlocked the lock when it was reached. This unlock covers the paths
            // that end in an error or throw before that step.
            moduleLock.unlock();
        }
    }


    //磁盘空间不足时，注册一次监听
    private void notifyListener() {
        // hookInstalled is static and is set before registering, so later calls from any instance
        // skip the registration. Nothing is registered when the cache service was not found.
        if (callbackRegistry != null) {
            if (!hookInstalled) {
                hookInstalled = true;
                callbackRegistry.register(new TaggedObject() {});
            }
        }
    }

    /**
     * The disk, folder and broken-file codes throw DiskFullException only when ErrorDispatcher
     * reports low memory; otherwise they are reported and the method returns normally. STATE_EMPTY
     * always throws DeleteFileException. Any other code, such as STATE_APK_PERMISSION, returns
     * without throwing.
     */
    private void handleLoadError(int state, ModuleInfo moduleInfo) throws Exception {
        switch (state) {
            case STATE_NO_DISK_SPACE:
            case STATE_FOLDER_PERMISSION:
            case STATE_FILE_BROKEN:
                if (ErrorDispatcher.isLowMemory()) {
                    reportPerfEvent("key_full_disk_error", moduleInfo.getName());
                    notifyListener();
                    throw new DiskFullException(moduleInfo, "load module fail because of disk is full");
                } else {
                    reportPerfEvent("key_unknow_error", moduleInfo.getName());
                }
                break;
            case STATE_EMPTY:
                throw new DeleteFileException("can not delete file which has bean modified!");
        }
    }

    /**
     * Uses the stored signature as a marker for the installed build. When it is missing or differs
     * from moduleInfo's signature, the new one is written and every entry under the module root
     * except the current version path is deleted recursively. Delete results are only logged, and
     * the step always moves on to STATE_PREPARE_FOLDERS.
     */
    private void deleteOldVersions(ModuleInfo moduleInfo) {
        PathManager pm = this.pathManager;
        String moduleId = moduleInfo.getName();
        File theRoot = pm.getModuleRoot(moduleId);
        String curVerPath = pm.getCurrentVersionPath(moduleId);
        ModuleSignature signature = new ModuleSignature(moduleInfo.getName());
        if (theRoot.exists()) {
            String sign = signature.readSignature();
            if (sign == null || !moduleInfo.getSignature().equals(sign)) {
                Log.i(TAG, "deleteOldVersion, deleting old version data");
                // The signature is stored before the deletions, so a later run with the same
                // signature skips them even if some failed.
                signature.writeSignature(moduleInfo.getSignature());
                File[] files = theRoot.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.getPath().equals(curVerPath)) {
                            boolean ret = FileUtils.deleteRecursively(file);
                            Log.d(TAG, "deleteOldVersion, path = " + file.getPath() + ",  ret = " + ret);
                        }
                    }
                }
            }
        } else {
            signature.writeSignature(moduleInfo.getSignature());
        }
        setState(STATE_PREPARE_FOLDERS);
    }

    /**
     * Opens the apk as a zip only when the manifest or the lib folder is missing, and both extract
     * helpers skip what already exists. Any exception sets STATE_NO_DISK_SPACE at once, with no
     * retry. The zip is closed in finally on every path.
     */
    private void extractFiles(ModuleInfo moduleInfo) {
        String moduleId = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        int whichDir = getApkDirFlag(moduleId, moduleVersion); //Flag文件夹配置 1： Files 0：lib
        File apkFile = getApkFile(whichDir, moduleId, moduleVersion);
        File moduleManifest = pathManager.getManifestFile(moduleId, moduleVersion);
        boolean flag1 = moduleManifest.exists();
        File moduleLib = pathManager.getLibDir(moduleId, moduleVersion);
        boolean flag2 = moduleLib.exists();
        if (!flag1 || !flag2) {
            ZipFile apkZip = null;
            try {
                apkZip = new ZipFile(apkFile);
                extractManifest(apkZip, moduleId, moduleVersion);
                extractLibs(apkZip, moduleId, moduleVersion);
            } catch (Exception e) {
                e.printStackTrace();
                reportPerfEvent("key_extract_file_fail", moduleId);
                loadState = STATE_NO_DISK_SPACE;
                return;
            } finally {
                if (apkZip != null) {
                    try {
                        apkZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        setState(STATE_LOAD_DEX);
    }

    /**
     * Adds the chosen apk to the app's class loader through DexInstaller, together with this
     * version's native library folder. The lock is released before installation starts.
     */
    private void loadDex(Context context, ModuleInfo moduleInfo) {
        Log.i(TAG, "load dex implement");
        moduleLock.unlock();
        Log.d(TAG, moduleInfo.getName() + " release the module lock");
        String moduleId = moduleInfo.getName();
        String moduleVersion = moduleInfo.getVersion();
        int whichDir = getApkDirFlag(moduleId, moduleVersion);
        File apkFile = getApkFile(whichDir, moduleId, moduleVersion);
        File soLibDir = pathManager.getSoLibDir(moduleId, moduleVersion);
        try {
            ClassLoader loader = context.getClassLoader();
            ArrayList<File> dexFiles = new ArrayList<>();
            dexFiles.add(apkFile);
            if (isHookEnabled(moduleId, moduleVersion)) {
                Log.d(TAG, moduleId + " install dex with hook");
                long startTime = System.currentTimeMillis();
                boolean isOpenSuccess = enableThreadHook(context, moduleId);
                DexInstaller.install(loader, soLibDir, dexFiles);
                UCDex.closeThreadHook();
                long elapseTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, moduleId + " install dex consume = " + elapseTime);
                if (isOpenSuccess) {
                    OdexMaker.getInstance().enqueue(loader, soLibDir, dexFiles, pathManager.getOdexFile(moduleId, moduleVersion));
                }
                HashMap<String, String> jankData = new HashMap<>();
                jankData.put("key_load_module_type", "ins_dex_w_hook");
                jankData.put("key_mdl_id", moduleId);
                jankData.put("key_jank_interval", String.valueOf(elapseTime));
                jankData.put("load_dex_type", isOpenSuccess ? "load_dex_cyclone" : "load_dex_normal");
                jankData.put("key_mdl_version_first", String.valueOf(firstVersion));
                ServiceLocator.getInstance().getService(StatisticsManager.class).reportEvent("ctPerf", jankData);
            } else {
                // install no hook
                DexInstaller.install(loader, soLibDir, dexFiles);
            }
            if (retrying) {
                reportPerfEvent("key_load_module_retry_success", moduleId);
            }
            setState(STATE_EXIST);
        } catch (Exception e) {
            e.printStackTrace();
            //如果为lib方式，并且磁盘不满，则重新安装, 否则报错
            if (whichDir == 0 && !ErrorDispatcher.isLowMemory()) {
                installModuleApk(context, moduleId, moduleVersion);
                // Extraction reruns only when installModuleApk changed apkDirFlag to 1 after a
                // successful copy. Otherwise the retry or error state it set is kept.
                if (apkDirFlag == 1) {
                    setState(STATE_EXTRACT_FILES);
                }
            } else {
                setStateOrRetry(STATE_FILE_BROKEN);
            }
        }
    }

    /**
     * Runs only when the lib folder is missing: it creates the folder, then extracts the zip's lib
     * directory into the ABI path. On failure the lib folder is deleted before rethrowing, so its
     * absence makes the next load extract again.
     */
    private void extractLibs(ZipFile apkFile, String moduleId, String moduleVersion) throws IOException {
        File soLibDir = pathManager.getLibDir(moduleId, moduleVersion);
        if (!soLibDir.exists()) {
            boolean ret = soLibDir.mkdirs();
            String soAbiDir = pathManager.getAbiDirPath(moduleId, moduleVersion);
            try {
                ZipUtils.extractDirectory(apkFile, "lib", soAbiDir);
            } catch (Exception e) {
                FileUtils.deleteRecursively(soLibDir);
                throw e;
            }
        }
    }

    /**
     * Extracts ModuleManifest.json only when the local manifest is missing and the zip has that
     * entry. A failed extraction deletes the partial file, so later existence checks do not see
     * it.
     */
    private void extractManifest(ZipFile apkFile, String moduleId, String moduleVersion) throws IOException {
        File moduleManifest = pathManager.getManifestFile(moduleId, moduleVersion);
        if (!moduleManifest.exists()) {
            ZipEntry manifestEntry = apkFile.getEntry("ModuleManifest.json");
            if (manifestEntry != null) {
                boolean ret = ZipUtils.extractEntry(apkFile, manifestEntry, moduleManifest);
                if (!ret) {
                    FileUtils.deleteFile(moduleManifest);
                }
            }
        }
    }

    /*
        校验签名的合法性
     */
    private boolean checkSignature(File file, String signature) {
        // Compares the string form of the apk's signature with the expected value. If reading
        // throws, the fallback string is compared instead.
        String fileSignature;
        try {
            fileSignature = String.valueOf(ZipUtils.getApkSignature(file));
        } catch (Exception e) {
            e.printStackTrace();
            fileSignature = "";
        }
        return fileSignature.equals(signature);
    }

    /**
     * On success apkDirFlag becomes 1 both in memory and in the config file, so later steps read
     * the per-version copy; the load state is left as it was. On failure any partial copy is
     * deleted, and setStateOrRetry lets the calling step run once more before STATE_APK_PERMISSION
     * is set.
     */
    private void installModuleApk(Context context, String moduleId, String moduleVersion) {
        if (copyApkFromHost(context, moduleId, moduleVersion)) {
            apkDirFlag = 1;
            File filesPath = pathManager.getApkDirConfigFile(moduleId, moduleVersion);
            FileUtils.writeProperty(filesPath, "module_apk_dir", String.valueOf(1));
        } else {
            reportPerfEvent("unzip_apk_from_lib_fail", moduleId);
            File moduleApk = pathManager.getModuleApkFile(moduleId, moduleVersion);
            if (moduleApk.exists()) {
                moduleApk.delete(); //安装失败，删除文件，避免文件错误
            }
            //如果安装失败，则再安装一次
            setStateOrRetry(STATE_APK_PERMISSION);
        }
    }


    /**
     * Reads the flag once per instance and caches it, where -1 means not read yet. A missing or
     * empty property counts as 0, the lib location, and is written back. Example: a config file
     * holding module_apk_dir=1 gives 1, so getApkFile returns the per-version apk. A value that is
     * not a number makes Integer.valueOf throw NumberFormatException.
     */
    public int getApkDirFlag(String moduleId, String moduleVersion) {
        if (apkDirFlag == -1) {
            File parentDir = pathManager.getApkDirConfigFile(moduleId, moduleVersion);
            if (!parentDir.exists()) {
                try {
                    parentDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    // ignore
                }
            }
            String whichDir = FileUtils.readProperty(parentDir, "module_apk_dir");
            if (whichDir == null || "".equals(whichDir)) {
                // need compat with old app
                apkDirFlag = 0;
                FileUtils.writeProperty(parentDir, "module_apk_dir", String.valueOf(0));
            } else {
                apkDirFlag = Integer.valueOf(whichDir);
            }
        }
        return apkDirFlag;
    }


    /**
     * Reports open_hook_fail when UCDex cannot open the thread hook, and returns whether it
     * opened.
     */
    private boolean enableThreadHook(Context context, String moduleId) {
        boolean isOpenSuccess = UCDex.openThreadHook(context);
        Log.d(TAG, moduleId + " openThreadHook success = " + isOpenSuccess);
        if (!isOpenSuccess) {
            reportPerfEvent("open_hook_fail", moduleId);
        }
        return isOpenSuccess;
    }

    /**
     * 当前修复版本只针对联发科平台修复
     */
    private boolean isMediatekDevice() {
        // Matches on a lowercase substring of Build.HARDWARE.
        return Build.HARDWARE.toLowerCase().contains("mt65");
    }

    private boolean isHookEnabled(String moduleId, String moduleVersion) {
        return false;
    }

    /**
     * Gives each failing step one retry. The first call only sets retrying, leaving loadState so
     * the loop runs the same step again. The second call stores the error code and clears
     * retrying. Example: prepareFolders fails twice; the first failure leaves state 1 with
     * retrying true, and the second sets -3, which ends the loop.
     */
    private void setStateOrRetry(int state) {
        if (retrying) {
            loadState = state;
            retrying = false;
        } else {
            retrying = true;
        }
    }

    /**
     * Moving to a new step clears retrying, so the next step starts with its own single retry.
     */
    private void setState(int state) {
        loadState = state;
        retrying = false;
    }


    /**
     * Flag 0 selects the lib apk, whose path has no version. Any other value selects the
     * per-version copy.
     */
    private File getApkFile(int apkFlag, String moduleId, String moduleVersion) {
        return apkFlag == 0 ? pathManager.getLibApkFile(moduleId) : pathManager.getModuleApkFile(moduleId, moduleVersion);
    }

    /**
     * Sends one ctPerf event carrying the event type and the module id.
     */
    private void reportPerfEvent(String eventType, String moduleId) {
        HashMap<String, String> jankData = new HashMap<>();
        jankData.put("key_load_module_type", eventType);
        jankData.put("key_mdl_id", moduleId);
        ServiceLocator.getInstance().getService(StatisticsManager.class).reportEvent("ctPerf", jankData);
    }

    /**
     * 复制module的apk到指定目录
     *
     * @param context 上下文
     * @return apk是否已存在或复制成功
     */
    private boolean copyApkFromHost(Context context, String moduleId, String moduleVersion) {
        // An existing per-version apk counts as success without being checked here; checkModuleApk
        // verifies its signature on the next pass. Otherwise the entry is extracted from the host
        // app's own apk, and on success the copied path is passed to the security manager's
        // isAllowed.
        File moduleApk = pathManager.getModuleApkFile(moduleId, moduleVersion);
        if (!moduleApk.exists()) {
            String apkEntryName = pathManager.getApkEntryName(moduleId);
            boolean result = ZipUtils.extractFromApk(context.getApplicationInfo().sourceDir, apkEntryName, moduleApk);
            if (result) {
                rootChecker.isAllowed(moduleApk.getPath());
            }
            return result;
        } else {
            return true;
        }
    }


}
