package com.android.request;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for keeping track of and forwarding lifecycle events to
 * {@link Target}s.
 */
public final class TargetTracker implements LifecycleListener {
    /**
     * Weak keys, so a target that is otherwise unreachable leaves the set without removeTarget
     * being called.
     */
    public final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    /**
     * Adds the given {@link Target} to the list of {@link Target}s being tracked.
     */
    public void addTarget(@NonNull Target<?> target) {
        targets.add(target);
    }

    /**
     * Removes the given {@link Target} from the list of {@link Target}s being tracked.
     */
    public void removeTarget(@NonNull Target<?> target) {
        targets.remove(target);
    }

    /**
     * Removes all targets.
     */
    public void clearTargets() {
        targets.clear();
    }

    /**
     * Returns {@link List} of {@link Target Targets} being tracked.
     */
    @NonNull
    public List<Target<?>> getTargets() {
        // Hands out the result of Util.getSnapshot, not the live weak set.
        return Util.getSnapshot(targets);
    }

    @Override
    public void onStart() {
        // Loops over a snapshot so a target can add or remove targets from inside its callback
        // without disturbing the iteration.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }
}
