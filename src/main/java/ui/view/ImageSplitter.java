package ui.view;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a strip of equally sized frames into single bitmaps.
 */
public class ImageSplitter {

    /**
     * The frames run along the longer side of source, e.g. a 670x40 strip with count 67 gives 67
     * frames of 10x40. A null source or a count below 1 gives an empty list.
     */
    public static List<Bitmap> splitImage(Bitmap source, int count) {
        List<Bitmap> frames = new ArrayList<>();
        if (source == null || count < 1) {
            return frames;
        }
        boolean horizontal = source.getWidth() >= source.getHeight();
        int length = horizontal ? source.getWidth() : source.getHeight();
        int size = length / count;
        if (size < 1) {
            return frames;
        }
        for (int i = 0; i < count; i++) {
            if (horizontal) {
                frames.add(Bitmap.createBitmap(source, i * size, 0, size, source.getHeight()));
            } else {
                frames.add(Bitmap.createBitmap(source, 0, i * size, source.getWidth(), size));
            }
        }
        return frames;
    }
}
