// Stand-in for Meituan Robust (hot patching, not served): routes a call to the class's patch, if one
// is set; with no patch (always, here) the original code runs.
package com.meituan.robust;

public class PatchProxy {

    private static String key(boolean isStatic, int methodNumber) {
        return (isStatic ? "static:" : "") + methodNumber;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        // This stub ignores current and hands paramsArray over unchanged; Robust appends current
        // to the arguments of an instance method before asking the patch.
        return redirect != null && redirect.isSupported(key(isStatic, methodNumber), paramsArray);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(key(isStatic, methodNumber), paramsArray);
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType);
        }
        return result;
    }
}
