/*
 * Checks that a timeout finishes a request exactly once. Running the timeout twice yields one
 * finish event with code -202 and the original request object. It also cancels and drops the
 * holder's pending task, marks the holder cancelled, and records the status code and a response
 * end time in the request's statistics.
 */
package com.android.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.callback.NetworkListener;
import com.android.event.FinishEvent;
import com.android.net.RequestConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimeoutRunnableTest {

    @Test
    public void timeoutFinishesTheRequestOnceWithMinus202() {
        final List<FinishEvent> events = new ArrayList<>();
        Object request = new Object();
        RequestConfig config = new RequestConfig("seq-1", request);
        RequestHolder holder = new RequestHolder(config, new NetworkListener() {
            @Override
            public void onFinish(FinishEvent event) {
                events.add(event);
            }
        });
        final boolean[] cancelled = new boolean[1];
        // Records cancel() so the test can see that the timeout cancelled the pending task.
        holder.pendingTask = new CancelableTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public void run() {
            }
        };
        TimeoutRunnable timeout = new TimeoutRunnable(new RequestTask(holder));
        timeout.run();
        // The second run must add no event, because the holder is already cancelled.
        timeout.run();

        assertEquals(1, events.size());
        assertEquals(-202, events.get(0).code);
        assertSame(request, events.get(0).request);
        assertTrue(cancelled[0]);
        assertNull(holder.pendingTask);
        assertTrue(holder.cancelled.get());
        assertEquals(-202, config.statistic.statusCode);
        assertTrue(config.statistic.rspEnd > 0);
    }
}
