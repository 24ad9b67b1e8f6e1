// Stand-in for Meituan Robust (hot patching, not served): the hook a patch would set on a class.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    boolean isSupported(String methodName, Object[] paramArray);

    Object accessDispatch(String methodName, Object[] paramArray);
}
