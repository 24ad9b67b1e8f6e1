/*
 * Forwards map lifecycle calls to the map view of an attached MapDelegateView. If the map is
 * missing at onCreate, the bundle is stored and onCreate is retried every 100 ms until the map
 * exists. release cancels any pending retry before destroying the map.
 */
package com.elsazo.mxsa.modules.common.delegate

import android.os.Bundle
import com.elsazo.mxsa.base.mvp.View2
import com.elsazo.threadpool.ThreadPoolManager

class AMapViewPresenter : MapLifecycle {


    private var amapView: MapDelegateView? = null
    private var savedInstanceState: Bundle? = null

    /**
     * Reads the field when it runs, so a retry uses the bundle from the latest onCreate.
     */
    private var runnable = Runnable {
        onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val map = amapView?.getMapView()
        if (map != null) {
            map.onCreate(savedInstanceState)
        } else {
            this.savedInstanceState = savedInstanceState
            // mapView还没就绪时，100ms后重试
            ThreadPoolManager.getInstance().postDelayed(runnable, 100)
        }
    }

    override fun onPause() {
        // Skipped silently while no map view is available.
        amapView?.getMapView()?.onPause()
    }

    override fun onResume() {
        amapView?.getMapView()?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        amapView?.getMapView()?.onSaveInstanceState(outState)
    }

    override fun release() {
        ThreadPoolManager.getInstance().remove(runnable)
        amapView?.getMapView()?.onDestroy()
        amapView = null
    }

    override fun attachView(baseView: View2) {
        if (baseView is MapDelegateView) {
            amapView = baseView
        }
    }
}
