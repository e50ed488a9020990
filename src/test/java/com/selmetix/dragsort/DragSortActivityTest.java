/*
 * Robolectric test of the drag-sort screen. It seeds three items under the storage key "tabs", the
 * last of them fixed, and opens DragSortActivity with that key. It then drives the ItemTouchHelper
 * callback directly and taps navigation bar views by tag. open() builds and idles a new activity
 * each time, so a later screen shows what the earlier one saved.
 */
package com.selmetix.dragsort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import res.R;
import storage.DragSortItem;
import storage.DragSortStorage;

/**
 * The reorder screen over the order kept under its storage key.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSortActivityTest {

    @Test
    public void aDraggedOrderIsKeptAFixedItemStaysAndResetBringsTheFirstOrderBack() {
        DragSortStorage.saveItems("tabs", Arrays.asList(new DragSortItem("News", false), new DragSortItem("Schedule", false),
                new DragSortItem("Mine", true)));
        DragSortActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The touch helper is the list's first item decoration. Its mCallback field is read by
        // reflection so that onMove and getMovementFlags can be called without real gestures.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        // a long press drags a row over the next one; a row dropped on the fixed one stays
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        // After the first swap the order is Schedule, News, Mine. Dropping row 1 onto the fixed
        // row 2 leaves it unchanged, and the fixed row reports no movement flags.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        assertEquals(0, drag.getMovementFlags(list, list.findViewHolderForAdapterPosition(2)));

        // Tapping done finishes the screen with RESULT_OK. A newly opened screen then shows the
        // saved order: the first two rows swapped, and Mine still last.
        touch(screen, 100);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("Schedule", "News", "Mine"), names(open().getAdapter().getDataList()));

        DragSortActivity again = open();
        // Reset brings back the seeded order, both on screen and in storage.
        touch(again, 300);
        assertEquals(Arrays.asList("News", "Schedule", "Mine"), names(again.getAdapter().getDataList()));
        assertEquals(Arrays.asList("News", "Schedule", "Mine"), names(DragSortStorage.getItems("tabs")));
    }

    private static DragSortActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragSortActivity.class).putExtra("storageKey", "tabs");
        DragSortActivity screen = Robolectric.buildActivity(DragSortActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A tap on the bar's view with the tag (100 done, 300 reset default). */
    private static void touch(DragSortActivity screen, int tag) {
        // Down time and event time are both now, and only ACTION_UP is sent to the tagged view.
        long now = SystemClock.uptimeMillis();
        screen.navigationBar.findViewWithTag(tag).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(List<DragSortItem> items) {
        List<String> names = new ArrayList<>();
        for (DragSortItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
