/*
 * RxView.clicks turns a View's clicks into an Observable. Under an hour-wide throttleFirst, the
 * second click is dropped, and disposing the subscription removes the click listener from the
 * view.
 */
package com.android.viewclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RxViewTest {

    @Test
    public void clicksAreThrottledAndDisposingRemovesTheListener() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<Object> clicks = new ArrayList<>();
        Disposable d = RxView.clicks(view).throttleFirst(1, TimeUnit.HOURS).subscribe(clicks::add);
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.size());

        d.dispose();
        // Without this removal, the view would keep holding the subscriber after dispose.
        assertFalse(view.hasOnClickListeners());
    }
}
