/*
 * Base descriptor that holds the ModuleInfo given to it. getVersion returns null, so a dynamic
 * entry built from this class creates no callback unless a subclass overrides getVersion.
 */
package cn.belrador.genericframework.module;

public abstract class AbstractModuleDescriptor implements ModuleDescriptor {
    ModuleInfo moduleInfo;

    public String getVersion() {
        return null;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public ModuleInfo getModuleInfo() {
        return this.moduleInfo;
    }
}
