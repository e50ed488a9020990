package ui.wui.capture;

import android.content.Context;
import android.content.res.Resources;

/**
 * Bounds the height of a long screenshot by the memory the stitched image needs: the final
 * bitmap is RGB_565 (2 bytes a pixel) and screen-wide, and the strips it is stitched from are
 * held at the same time, so it may take at most half of the heap still free.
 */
public class ScreenshotHeightManager {
    private static final int BYTES_PER_PIXEL = 2;

    private final Context context;

    /**
     * context supplies the screen width; null falls back to the system display.
     */
    public ScreenshotHeightManager(Context context) {
        this.context = context;
    }

    /**
     * The smaller of fixedMaxHeight and the height that fits in half the free heap.
     */
    public int getOptimalMaxHeight(int fixedMaxHeight) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int width = Math.max(1, resources.getDisplayMetrics().widthPixels);
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        long heightByMemory = free / 2 / ((long) width * BYTES_PER_PIXEL);
        return (int) Math.max(0, Math.min(fixedMaxHeight, heightByMemory));
    }
}
