/*
 * Keeps a shared pool of two threads, made on first use, for background tasks.
 */
package com.example.threelibrary.manager.QiniuManager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's shared worker threads.
 */
public class GlobalThreadManager {
    private static ExecutorService executor;

    /**
     * synchronized with the null check, so concurrent first calls still make only one pool.
     */
    public static synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    /**
     * Makes the pool if needed. With two threads, at most two tasks run at once and the rest wait
     * in the queue.
     */
    public static void run(Runnable r) {
        init(null);
        executor.execute(r);
    }
}
