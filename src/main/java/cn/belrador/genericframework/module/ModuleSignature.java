/*
 * Stores and reads a module's signature as a property keyed by the module id, in the signature
 * file PathManager gives for that module. readSignature returns null when the file is absent.
 * writeSignature first creates the parent folders and the file, logs any creation error and still
 * writes the property.
 */
package cn.belrador.genericframework.module;

import android.util.Log;

import base.framework.common.storage.PathManager;
import com.gallafen.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class ModuleSignature {

    private String moduleId;

    public ModuleSignature(String moduleId) {
        this.moduleId = moduleId;
    }

    public String readSignature() {
        File signature = PathManager.getInstance().getSignatureFile(moduleId);
        if (signature.exists()) {
            return FileUtils.readProperty(signature, moduleId);
        } else {
            return null;
        }
    }

    public void writeSignature(String signature) {
        Log.d("ModuleSignature", String.format("updateSignature, moduleId=%s, signature=%s", moduleId, signature));
        File signatureFile = PathManager.getInstance().getSignatureFile(moduleId);
        if (!signatureFile.exists()) {
            File parent = signatureFile.getParentFile();
            if(parent != null && !parent.exists()){
                parent.mkdirs();
            }
            try {
                signatureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                //ignore
            }
        }
        FileUtils.writeProperty(signatureFile, moduleId, signature);
    }

}
