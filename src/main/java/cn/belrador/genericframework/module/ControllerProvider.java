/*
 * Builds controller descriptors for a module. A subclass supplies controller class names, and
 * getControllers turns each name into a ControllerData whose messages come from that class's
 * ModuleNames annotation. The entry type is fixed at 1, and no fragments are offered.
 */
package cn.belrador.genericframework.module;

import android.text.TextUtils;

import cn.belrador.genericframework.basic.ControllerData;
import cn.belrador.genericframework.basic.ModuleNames;

public abstract class ControllerProvider extends AbstractModuleDescriptor {

    public abstract String[] getControllerIds();

    @Override
    public int getEntryType() {
        return 1;
    }

    @Override
    public String[] getFragments() {
        return null;
    }

    /**
     * Loads the class by name and returns its ModuleNames values. An empty name, a class that
     * cannot be loaded or a missing annotation gives null, because every exception is swallowed.
     */
    private String[] readAnnotationValues(String clsName) {
        if (TextUtils.isEmpty(clsName)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(clsName);
            if (clazz == null) {
                return null;
            }
            if (clazz.isAnnotationPresent(ModuleNames.class)) {
                ModuleNames obj = clazz.getAnnotation(ModuleNames.class);
                if (obj != null) {
                    return obj.value();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public ControllerData[] getControllers() {
        // A null or empty id list gives null. Otherwise there is one entry per id, in the same
        // order, and duplicate ids are kept.
        String[] tmp = getControllerIds();
        if (tmp == null || tmp.length == 0) {
            return null;
        }
        ControllerData[] controllers = new ControllerData[tmp.length];
        for (int i = 0; i < tmp.length; i++) {
            String str = tmp[i];
            ControllerData controller = new ControllerData();
            controller.id = str;
            controller.messages = readAnnotationValues(str);
            controllers[i] = controller;
        }
        return controllers;
    }

}
