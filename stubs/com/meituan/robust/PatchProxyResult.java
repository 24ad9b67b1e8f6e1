// Stand-in for Meituan Robust (hot patching, not served): what a patched call answered.
package com.meituan.robust;

public class PatchProxyResult {

    public boolean isSupported;

    public Object result;
}
