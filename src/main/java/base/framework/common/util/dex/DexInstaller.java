/*
 * Reads pathList from the loader by reflection, calls addDexPath once per dex file in list order,
 * then calls addNativePath once with the library folder. The loader must be a BaseDexClassLoader.
 * A missing member or a failing call throws, possibly after some dex files were already added.
 */
package base.framework.common.util.dex;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Adds dex files and a native library folder to a running BaseDexClassLoader, through its
 * DexPathList (addDexPath from API 26, addNativePath from API 28).
 */
public class DexInstaller {

    public static void install(ClassLoader loader, File soLibDir, List<File> dexFiles) throws Exception {
        Field pathListField = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(loader);
        Method addDexPath = pathList.getClass().getDeclaredMethod("addDexPath", String.class, File.class);
        addDexPath.setAccessible(true);
        for (File dex : dexFiles) {
            // The null second argument leaves the optimized directory unset.
            addDexPath.invoke(pathList, dex.getAbsolutePath(), null);
        }
        Method addNativePath = pathList.getClass().getDeclaredMethod("addNativePath", Collection.class);
        addNativePath.setAccessible(true);
        addNativePath.invoke(pathList, Collections.singletonList(soLibDir.getAbsolutePath()));
    }
}
