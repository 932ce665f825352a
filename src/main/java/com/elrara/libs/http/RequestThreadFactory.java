package com.elrara.libs.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Daemon threads named "HttpRequest-1", "HttpRequest-2"... so waiting requests never keep the
 * process alive.
 */
class RequestThreadFactory implements ThreadFactory {

    /**
     * Atomic because the pool may create threads from several threads at once. The first name ends
     * in "-1".
     */
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, HttpRequest.TAG + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
