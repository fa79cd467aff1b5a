package com.tencent.mmkv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppPrefs keeps its start-up flags (kep_ae, init) in MMKV; a written flag must read back. */
@RunWith(RobolectricTestRunner.class)
public class MMKVTest {
    @Test
    public void encodedFlagReadsBackUnderTheSameIdOnly() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertFalse(MMKV.mmkvWithID("kep_ae", 2).decodeBool("init", false));
        assertTrue(MMKV.mmkvWithID("kep_ae", 2).encode("init", true));
        assertTrue(MMKV.mmkvWithID("kep_ae", 2).decodeBool("init", false));
        assertFalse(MMKV.mmkvWithID("other", 2).decodeBool("init", false));
    }
}
