// Stand-in for zxing-lite's Analyzer (not served): turns one camera frame into a result, or null.
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface Analyzer {
    Result analyze(Bitmap frame);
}
