/*
 * Builds the ModuleContext for a module APK. createContext picks the APK file. createResources
 * then gets an AssetManager from createAssets, adds the APK path to it through the hidden
 * addAssetPath method, and wraps it in Resources that use the host's display metrics and
 * configuration. DiskFullException passes through each layer unchanged, while other failures
 * surface as LoadContextException. The time taken to build the context is reported as a statistics
 * event.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import base.framework.common.storage.PathManager;
import base.android.common.util.ReflectUtil;
import cn.belrador.genericframework.basic.ErrorDispatcher;
import cn.belrador.genericframework.basic.ServiceLocator;
import cn.belrador.genericframework.basic.StatisticsManager;
import cn.belrador.genericframework.exception.DiskFullException;
import cn.belrador.genericframework.exception.LoadContextException;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleContextFactory {
    private static void addAssetPath(AssetManager assetManager, String str) throws Exception {
        Method method = ReflectUtil.getMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
        method.setAccessible(true);
        // The result is treated as failed when it is 0 or below. For example, with result 0 for
        // path p and isLowMemory true, the message reads "Failed to add asset path:p, result:0,
        // disk is full!" and a DiskFullException is thrown. Without low memory, a
        // LoadContextException is thrown with a message that lacks the disk note.
        int intValue = ((Integer) method.invoke(assetManager, new Object[]{str})).intValue();
        if (intValue <= 0) {
            if (ErrorDispatcher.isLowMemory()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to add asset path:");
                sb.append(str);
                sb.append(", result:");
                sb.append(intValue);
                sb.append(", disk is full!");
                throw new DiskFullException(sb.toString());
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Failed to add asset path:");
            sb2.append(str);
            sb2.append(", result:");
            sb2.append(intValue);
            throw new LoadContextException(sb2.toString());
        }
    }

    private static Resources createResources(Context context, String str) throws LoadContextException, DiskFullException {
        Resources resources = context.getResources();
        try {
            AssetManager createAssets = createAssets(context);
            addAssetPath(createAssets, str);
            return new Resources(createAssets, resources.getDisplayMetrics(), resources.getConfiguration());
        } catch (DiskFullException e) {
            throw e;
        } catch (Exception e2) {
            throw new LoadContextException(e2);
        }
    }

    private static AssetManager createAssets(Context context) throws LoadContextException, DiskFullException {
        // From API 21 on, the host context's own AssetManager is returned, so the module path is
        // added to it directly.
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getAssets();
        }
        try {
            // Older versions get a fresh AssetManager that first holds the host package path, so
            // it serves host resources as well as the module's.
            AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
            addAssetPath(assetManager, context.getPackageResourcePath());
            return assetManager;
        } catch (DiskFullException e) {
            throw e;
        } catch (Exception e2) {
            throw new LoadContextException(e2);
        }
    }

    public static Context createContext(Context context, ModuleInfo moduleInfo, int flag) throws LoadContextException, DiskFullException {
        File file;
        long currentTimeMillis = System.currentTimeMillis();
        String name = moduleInfo.getName();
        String version = moduleInfo.getVersion();
        // Flag 0, from ModuleLoader.getApkDirFlag, selects the lib APK keyed by name only; any
        // other value selects the APK keyed by name and version.
        if (flag == 0) {
            file = PathManager.getInstance().getLibApkFile(name);
        } else {
            file = PathManager.getInstance().getModuleApkFile(name, version);
        }
        Resources createResources = createResources(context, file.getAbsolutePath());
        if (createResources != null) {
            ModuleContext moduleContext = new ModuleContext(context, createResources);
            // The elapsed time covers resource creation and context construction. For example, a
            // start at 1000 ms and an end at 1045 ms reports "45" under key_jank_interval in the
            // "ctPerf" event.
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("key_jank_type", "key_mdl_res_jank");
            hashMap.put("key_mdl_id", name);
            hashMap.put("key_jank_interval", String.valueOf(elapsed));
            ServiceLocator.getInstance().getService(StatisticsManager.class).reportEvent("ctPerf", hashMap);
            return moduleContext;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Could not generate Resources from ");
        sb.append(file);
        throw new LoadContextException(sb.toString());
    }
}
