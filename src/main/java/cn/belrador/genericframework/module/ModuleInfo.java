/*
 * Identifies a module by name, version, signature and build time. ModuleManager keys entries by
 * the name, and the loader and context factory read the name and version. toString renders all
 * four fields, one per line, between two marker lines.
 */
package cn.belrador.genericframework.module;

public class ModuleInfo {
    /**
     * The fields are package-private, so other classes in this package can set them directly; only
     * name has a public setter here.
     */
    long buildTime;
    String name;
    String signature;
    String version;

    public String getName() {
        return this.name;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getVersion() {
        return this.version;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        stringBuffer.append("\n");
        stringBuffer.append("name:");
        stringBuffer.append(this.name);
        stringBuffer.append("\n");
        stringBuffer.append("version:");
        stringBuffer.append(this.version);
        stringBuffer.append("\n");
        stringBuffer.append("signature:");
        stringBuffer.append(this.signature);
        stringBuffer.append("\n");
        stringBuffer.append("buildTime:");
        stringBuffer.append(this.buildTime);
        stringBuffer.append("\n");
        stringBuffer.append("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    public void setName(String str) {
        this.name = str;
    }
}
