/*
 * Opens MaskActivity with two drawable ids in the imgResId extra and checks that it shows them in
 * order. The first image is the background at start, one tap moves to the second, and a tap on the
 * last image finishes the activity.
 */
package com.selmetix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.selmetix.alice.R;

/**
 * The help overlay, opened from an intent with its help images.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskActivityTest {
    @Test
    public void theOverlayStepsToItsSecondImageOnATapAndClosesOnTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manifest registers it, so an intent reaches it
        app.getPackageManager().getActivityInfo(new ComponentName(app, MaskActivity.class), 0);
        Intent intent = new Intent(app, MaskActivity.class)
                .putExtra("imgResId", new int[]{R.drawable.adf_cell_b, R.drawable.adf_cell_w})
                .putExtra("mask_tag", "news");
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
        // getCreatedFromResId reports which resource the background was built from, so the shown
        // image is compared by its id.
        assertEquals(R.drawable.adf_cell_b, shadowOf(mask.maskImage.getBackground()).getCreatedFromResId());

        mask.maskImage.performClick();
        assertEquals(R.drawable.adf_cell_w, shadowOf(mask.maskImage.getBackground()).getCreatedFromResId());
        // While the second image is showing, the activity must still be open; only the tap on the
        // last image finishes it.
        assertFalse(mask.isFinishing());
        mask.maskImage.performClick();
        assertTrue(mask.isFinishing());
    }
}
