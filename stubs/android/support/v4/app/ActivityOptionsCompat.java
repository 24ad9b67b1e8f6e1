// Stand-in for the support library's ActivityOptionsCompat (support-v4 is not served): the options
// ARouter passes on, as a bundle.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {

    public Bundle toBundle() {
        // Always null here, so no options are passed on; in the library, options made by its
        // factory methods give a bundle.
        return null;
    }
}
