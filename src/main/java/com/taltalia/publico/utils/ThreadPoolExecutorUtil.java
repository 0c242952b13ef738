package com.taltalia.publico.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the SDK's short blocking jobs (port and DNS lookups).
 */
public class ThreadPoolExecutorUtil {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private static class SingletonHolder {
        private static final ThreadPoolExecutorUtil instance = new ThreadPoolExecutorUtil();
    }

    public static ThreadPoolExecutorUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void referThread(Runnable runnable) {
        executor.execute(runnable);
    }
}
