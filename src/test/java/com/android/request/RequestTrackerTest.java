/*
 * Walks the request tracker through pause, a request started while paused, resume, removal and
 * clear, using a fake request that only records its state. Pausing stops running requests and
 * keeps them pending, together with any request started while paused. Completed requests are left
 * out, and resuming begins each pending request.
 */
package com.android.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RequestTrackerTest {

    /** A request that only records its state changes. */
    static class FakeRequest implements Request {
        boolean running;
        boolean complete;
        boolean cleared;
        int begins;
        boolean recycled;

        @Override public void begin() { running = true; cleared = false; begins++; }
        @Override public void clear() { running = false; cleared = true; }
        @Override public boolean isRunning() { return running; }
        @Override public boolean isComplete() { return complete; }
        @Override public boolean isResourceSet() { return complete; }
        @Override public boolean isCleared() { return cleared; }
        @Override public boolean isFailed() { return false; }
        @Override public void recycle() { recycled = true; }
        @Override public boolean isEquivalentTo(Request other) { return other == this; }
    }

    @Test
    public void pausesQueuesAndResumesRequests() {
        RequestTracker tracker = new RequestTracker();
        FakeRequest running = new FakeRequest();
        FakeRequest done = new FakeRequest();
        tracker.runRequest(running);
        tracker.runRequest(done);
        // Marking done complete after it began keeps it out of the pending list, so resume does
        // not begin it again and its begins count stays 1.
        done.running = false;
        done.complete = true;

        tracker.pauseRequests();
        assertFalse(running.isRunning());
        FakeRequest late = new FakeRequest();
        tracker.runRequest(late);
        assertEquals(0, late.begins);
        // The two pending requests are the paused running one and late.
        assertEquals(2, tracker.pendingRequests.size());

        tracker.resumeRequests();
        assertTrue(running.isRunning());
        assertEquals(1, late.begins);
        assertEquals(1, done.begins);
        assertTrue(tracker.pendingRequests.isEmpty());

        // removeRequest clears and recycles; clearRequests clears running without recycling it,
        // and afterwards the tracker no longer holds running, so removing it returns false.
        assertTrue(tracker.removeRequest(late));
        assertTrue(late.recycled && late.isCleared());
        tracker.clearRequests();
        assertTrue(running.isCleared());
        assertFalse(running.recycled);
        assertFalse(tracker.removeRequest(running));
    }
}
