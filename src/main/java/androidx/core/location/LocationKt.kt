/*
 * Lets a Location be destructured as latitude, then longitude.
 */
package androidx.core.location

import android.location.Location

public operator fun Location.component1(): Double = this.latitude

public operator fun Location.component2(): Double = this.longitude
