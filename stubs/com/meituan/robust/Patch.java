// Stand-in for Meituan Robust (hot patching, not served): one patch file.
package com.meituan.robust;

public class Patch {

    private String name;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
