/*
 * Sends tasks to one of two single-thread executors chosen by an integer key. The executors'
 * threads are named from a shared counter that RepeaterThreadFactory reads.
 */
package com.android.transport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorPool {

    // Two single-thread executors; tasks with the same key run in submission order.
    public final static ExecutorService[] executors = new ExecutorService[2];

    static {
        int N = 2;
        // The counter is assigned here, before the executors exist. Its declaration below has no
        // initializer, so this value is kept.
        threadCounter = new AtomicInteger(0);
        for (int i = 0; i < N; ++i) {
            executors[i] = Executors.newSingleThreadExecutor(new RepeaterThreadFactory());
        }
    }

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    public static AtomicInteger threadCounter;

    public static void execute(int key, Runnable command) {
        // The remainder is -1, 0 or 1, and abs maps it to index 0 or 1. For example, key -3 gives
        // -1 and then executor 1.
        key = Math.abs(key % 2);
        executors[key].submit(command);
    }
}
