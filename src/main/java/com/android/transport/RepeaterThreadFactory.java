/*
 * Names each thread "RepeaterThread:N", taking N from ExecutorPool's shared counter so thread
 * numbers never repeat.
 */
package com.android.transport;

import java.util.concurrent.ThreadFactory;

public final class RepeaterThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        String name = String.format("RepeaterThread:%d", ExecutorPool.getThreadCounter().getAndIncrement());
        return new Thread(r, name);
    }
}
