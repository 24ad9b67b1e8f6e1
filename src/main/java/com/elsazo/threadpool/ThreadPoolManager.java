/*
 * Gives the app one shared place to run work on a pool thread or on the main thread, either now or
 * after a delay. Background calls go to a cached thread pool. Main-thread calls go through a
 * Handler bound to the main Looper, and that queue is the only one that delay and removal act on.
 * Most methods are other names for execute, runOnUiThread, postDelayed or removeCallbacks.
 */
package com.elsazo.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's threads: a pool for background work and the main thread's handler for work on the UI
 * (delayed work too).
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper bound on their
     * count.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper when the class loads, so posts run on the main thread whatever
     * thread makes them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    // background

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        // Unlike execute, an exception thrown by the work is kept in the returned Future instead
        // of reaching the pool thread.
        return executor.submit(runnable);
    }

    public void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /** Runs the work on the main thread after the delay: its caller (the home tab) updates the screen. */
    public void executeDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    // main thread

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs before this method returns; from any other thread it
        // runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void schedule(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        // Only pending main-thread posts are removed; work already handed to the pool can't be
        // withdrawn here.
        mainHandler.removeCallbacks(runnable);
    }

    public void removeTask(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public void remove(Runnable runnable) {
        removeCallbacks(runnable);
    }
}
