/*
 * Checks both commit paths of the tracked transaction wrapper on a real support FragmentManager.
 * commitNow applies an add before it returns, while commitSafely queues a hide-and-add that takes
 * effect after executePendingTransactions and leaves exactly one back-stack entry.
 */
package com.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackedFragmentTransactionTest {

    @Test
    public void commitNowAddsAtOnceAndCommitSafelyKeepsABackStackEntry() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment first = new Fragment();
        new TrackedFragmentTransaction(fm).add(android.R.id.content, first).commitNow();
        assertTrue(first.isAdded());

        Fragment second = new Fragment();
        TrackedFragmentTransaction t = new TrackedFragmentTransaction(fm);
        t.hide(first).add(android.R.id.content, second);
        t.commitSafely();
        // Needed because commitSafely only queues the transaction; without this drain, second
        // would not be added yet.
        fm.executePendingTransactions();
        assertTrue(second.isAdded());
        assertTrue(first.isHidden());
        assertEquals(1, fm.getBackStackEntryCount());
    }
}
