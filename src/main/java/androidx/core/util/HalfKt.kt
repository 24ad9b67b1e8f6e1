/*
 * Converts Short, Float, String and Double to Half on API 26 and above.
 */
package androidx.core.util

import android.util.Half
import androidx.annotation.RequiresApi

@RequiresApi(26)
fun Short.toHalf(): Half = Half.valueOf(this)

@RequiresApi(26)
fun Float.toHalf(): Half = Half.valueOf(this)

@RequiresApi(26)
fun String.toHalf(): Half = Half.valueOf(this)

/**
 * Narrowed to Float first, then rounded to half precision.
 */
@RequiresApi(26)
fun Double.toHalf(): Half = Half.valueOf(this.toFloat())
