/*
 * Describes one module to ModuleManager.registerModules: its info, entry type, version string,
 * controllers and fragment names.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.ControllerData;

public interface ModuleDescriptor {
    ControllerData[] getControllers();

    /**
     * 1 selects a StaticModuleEntry and 2 a DynamicModuleEntry; any other value registers nothing.
     */
    int getEntryType();

    String[] getFragments();

    ModuleInfo getModuleInfo();

    String getVersion();
}
