package com.jy.hand.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guard that the screens' buttons use against a second tap within a second. */
@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickUtilsTest {

    @Test
    public void aSecondTapWithinTheWindowIsADoubleClickUntilTheWindowIsReset() {
        NoDoubleClickUtils.initLastClickTime();
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        NoDoubleClickUtils.initLastClickTime();
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }
}
