package com.android.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks requests for one owner and starts, pauses, restarts or cancels them together. The paused
 * flag decides whether a new request begins at once or waits.
 */
public class RequestTracker {
    /**
     * Weak keys: a request that nothing else holds can be collected and silently drops out of this
     * set. Only pendingRequests keeps paused requests reachable.
     */
    public final Set<Request> requests =
            Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    // A set of requests that have not completed and are queued to be run again. We use this list
    // to maintain hard references to these requests to ensure that they are not garbage collected
    // before they start running or while they are paused.
    public final List<Request> pendingRequests = new ArrayList<>();

    public boolean paused;

    /**
     * Starts tracking the given request.
     */
    public void runRequest(@NonNull Request request) {
        requests.add(request);
        if (!paused) {
            request.begin();
        } else {
            // A request that arrives while paused is cleared and queued. It is started later by
            // resumeRequests, which walks requests rather than this list.
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    /**
     * Stops tracking the given request, clears and recycles it. Returns {@code true} if the
     * request was null or was being tracked, {@code false} otherwise.
     *
     * @param request The request to remove. Can be null.
     */
    public boolean removeRequest(@Nullable Request request) {
        return removeRequest(request, true /*isPauseable*/);
    }

    /**
     * Cancels all requests and clears their resources.
     *
     * <p>After this call requests cannot be restarted.
     */
    public void clearRequests() {
        // Iterates a snapshot because removeRequest removes entries from requests during the loop.
        for (Request request : Util.getSnapshot(requests)) {
            // Not pauseable, so each request is cleared but never recycled.
            removeRequest(request, false /*isPauseable*/);
        }
        pendingRequests.clear();
    }

    /**
     * Restarts failed requests and cancels and restarts in progress requests.
     */
    public void restartRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            // Completed and already-cleared requests are left alone, so clearing a request keeps
            // it from being restarted here.
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    // Add this request to be run later
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Stops any in progress requests.
     */
    public void pauseRequests() {
        // Set before the loop so any request added from now on is queued instead of begun.
        paused = true;
        for (Request request : Util.getSnapshot(requests)) {
            // Only running requests are cleared. Others keep their state, and resumeRequests
            // begins any of them that are not complete.
            if (request.isRunning()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Starts all requests that are neither complete nor running.
     */
    public void resumeRequests() {
        paused = false;
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        // The pending list only holds strong references while paused, so it is emptied once
        // everything has been begun.
        pendingRequests.clear();
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }

    public final boolean removeRequest(@Nullable Request request, boolean isPauseable) {
        if (request == null) {
            return true;
        }

        boolean isCurrentlyTrackedRequest = requests.remove(request);
        // Avoid short circuiting.
        isCurrentlyTrackedRequest = pendingRequests.remove(request) || isCurrentlyTrackedRequest;
        if (isCurrentlyTrackedRequest) {
            request.clear();
            // Recycling happens only for pauseable removal. clearRequests clears without
            // recycling.
            if (isPauseable) {
                request.recycle();
            }
        }
        return isCurrentlyTrackedRequest;
    }
}
