/*
 * Checked exception that ModuleContextFactory throws when adding an asset path fails while
 * ErrorDispatcher reports low memory; only the two-argument constructor sets mModuleInfo, which is
 * null otherwise.
 */
package cn.belrador.genericframework.exception;

import cn.belrador.genericframework.module.ModuleInfo;

public class DiskFullException extends Exception {
    public ModuleInfo mModuleInfo;

    public DiskFullException(ModuleInfo moduleInfo, String str) {
        super(str);
        this.mModuleInfo = moduleInfo;
    }

    public DiskFullException(String str) {
        super(str);
    }

    public DiskFullException() {
    }
}
