package ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rounded outline drawables, one per colour of a gradient, for frame-by-frame colour animation.
 */
public class ColorGradientUtil {

    /**
     * One transparent rounded rectangle per colour, outlined in that colour with strokeWidth px and
     * corners of radius px. Width and height above 0 set the intrinsic size.
     */
    public static List<GradientDrawable> getGradientShapeDrawable(int[] colors, int width, int height, int strokeWidth, float radius) {
        List<GradientDrawable> drawables = new ArrayList<>();
        for (int color : colors) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
            drawable.setCornerRadius(radius);
            if (width > 0 && height > 0) {
                drawable.setSize(width, height);
            }
            drawables.add(drawable);
        }
        return drawables;
    }

    /**
     * The same outlines as getGradientShapeDrawable, as material shape drawables.
     */
    public static List<MaterialShapeDrawable> getMaterialShapeDrawable(int[] colors, int width, int height, int strokeWidth, float radius) {
        List<MaterialShapeDrawable> drawables = new ArrayList<>();
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder().setAllCornerSizes(radius).build();
        for (int color : colors) {
            MaterialShapeDrawable drawable = new MaterialShapeDrawable(shape);
            drawable.setFillColor(android.content.res.ColorStateList.valueOf(Color.TRANSPARENT));
            drawable.setStroke(strokeWidth, color);
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            }
            drawables.add(drawable);
        }
        return drawables;
    }
}
