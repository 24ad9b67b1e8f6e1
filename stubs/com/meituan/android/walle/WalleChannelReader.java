// Stand-in for Walle (not served): reads the channel written into a signed APK; an app that was
// not packed with a channel has none.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        // This stub always gives null; Walle's reader returns the channel written into the APK's
        // signing block and gives null only when none was written.
        return null;
    }
}
