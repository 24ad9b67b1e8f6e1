/*
 * Test Application that starts ApiStandIn before the app's normal start-up runs.
 */
package com.elsazo.glide;

import com.elsazo.apistub.ApiStandIn;

/**
 * The manifest's Application as the tests create it: the API stand-in runs, and the app's setting
 * points at it, before the app's own start fetches anything, as the README's start does. Without
 * it, the first test class of a run that had not started the stand-in left the app's services
 * built on the real API host for the classes after it.
 */
public class TestSnowKingApplication extends SnowKingApplication {

    @Override
    public void onCreate() {
        // Order matters: start comes before super.onCreate, so anything the app builds during
        // start-up already finds ApiStandIn running.
        ApiStandIn.start();
        super.onCreate();
    }
}
