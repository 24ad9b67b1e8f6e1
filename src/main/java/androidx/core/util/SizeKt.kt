/*
 * Lets Size and SizeF be destructured as width, then height, giving Int or Float on API 21 and
 * above.
 */
package androidx.core.util

import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

@RequiresApi(21)
public operator fun Size.component1(): Int = this.width

@RequiresApi(21)
public operator fun Size.component2(): Int = this.height

@RequiresApi(21)
public operator fun SizeF.component1(): Float = this.width

@RequiresApi(21)
public operator fun SizeF.component2(): Float = this.height
