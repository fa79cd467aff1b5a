/*
 * Checks that SlideTapTopLayout marks the tapped tab and tells its listener the tab's index once
 * per change. A selected tab has a GradientDrawable background and white text; the others have a
 * white ColorDrawable and 0xFF555555 text. Tapping R.id.ol selects tabThree and reports 2. Tapping
 * R.id.np selects tabOne and reports 0.
 */
package com.solmelor.wifi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideTapTopLayoutTest {

    private static void assertSelected(TextView tab, boolean selected) {
        if (selected) {
            assertTrue(tab.getBackground() instanceof GradientDrawable);
            assertEquals(Color.WHITE, tab.getCurrentTextColor());
        } else {
            assertEquals(Color.WHITE, ((ColorDrawable) tab.getBackground()).getColor());
            assertEquals(0xFF555555, tab.getCurrentTextColor());
        }
    }

    @Test
    public void tapSelectsTabAndTellsItsIndexOnce() {
        SlideTapTopLayout layout = new SlideTapTopLayout(RuntimeEnvironment.getApplication());
        List<Integer> changes = new ArrayList<>();
        layout.setTabChangeListener(changes::add);

        layout.findViewById(R.id.ol).performClick();
        assertSelected(layout.tabThree, true);
        assertSelected(layout.tabOne, false);
        assertSelected(layout.tabTwo, false);
        assertSelected(layout.tabFour, false);

        // A second tap on the tab already selected reports nothing, which is why the list holds
        // only two entries.
        layout.findViewById(R.id.ol).performClick();
        layout.findViewById(R.id.np).performClick();
        assertSelected(layout.tabOne, true);
        assertSelected(layout.tabThree, false);
        assertEquals(List.of(2, 0), changes);
    }
}
