/*
 * Lazily builds and caches, in one shared instance, three lists for the daily briefing view:
 * bitmaps produced from one drawable resource, and gradient and material shape drawables built
 * from the same fixed color table. Each getter rebuilds its cache whenever the cached list is null
 * or empty, so an empty result is retried on the next call. Any Throwable is logged under this
 * class's name and turned into a new empty list, or null from getInstance, so callers get no
 * exception.
 */
package ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.selmetix.log.log1.Logger;

import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableRes2;

public class DailyBriefingHelper {
    /**
     * Cached result of getFrames; null until the first successful decode.
     */
    private List<Bitmap> mFrames = null;
    private static DailyBriefingHelper mInstance;
    private DailyBriefingHelper() {
    }
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DailyBriefingHelper getInstance() {
        try {
            if (mInstance == null) {
                mInstance = new DailyBriefingHelper();
            }
            return mInstance;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.view.DailyBriefingHelper", e);
            return null;
        }
    }

    @NonNull
    public List<Bitmap> getFrames() {
        try {
            // The top activity only supplies a Context for reaching application resources; with no
            // activity on top the method returns an empty list and leaves the cache unset, so a
            // later call tries again.
            Context context = ActivityUtils.getTopActivity();
            Context c = null;
            if (context != null) {
                c = context.getApplicationContext();
            }
            Resources res = null;
            if (c != null) {
                res = c.getResources();
            }
            if (res == null) {
                return new ArrayList<Bitmap>();
            }
            if (mFrames == null || mFrames.isEmpty()) {
                // The resource is decoded and passed to ImageSplitter only when the cache is
                // empty, so later calls return the same list object.
                mFrames = ImageSplitter.splitImage(BitmapFactory.decodeResource(res, DrawableRes2.daily_briefing_frame), 67);
            }
            return mFrames;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.view.DailyBriefingHelper", e);
            return new ArrayList<Bitmap>();
        }
    }
    /**
     * Cached result of getShapeDrawables; the empty list returned on failure is never stored here.
     */
    private List<GradientDrawable> mShapeDrawables = null;
    @NonNull
    public List<GradientDrawable> getShapeDrawables() {
        try {
            if (mShapeDrawables == null || mShapeDrawables.isEmpty()) {
                // Kept identical to the table in getMaterialShapeDrawables; changing one list does
                // not change the other.
                int[] clrs = {0xff1894c4,0xff1d93c8,0xff2497ce,0xff2497ce,0xff31a0d7,0xff369dd9,0xff3389d9,0xff3785dd,0xff3a7edf,0xff3b73e4,0xff456fe8,0xff4f6ee9,0xff5a6deb,0xff666eed,0xff706cec,0xff7e72ed,0xff8b6ded,0xff996bed,0xffa669ee,0xffb360ef,0xffbd59ef,0xffc358df,0xffc956ce,0xffce56bc,0xffd357aa,0xffd85197,0xffdc4f84,0xffe14c70,0xffe5475b,0xffe84548,0xffec4033,0xffec4134,0xffec4033,0xffec4134,0xffec4033,0xffee4733,0xfff05031,0xfff2582e,0xfff45f29,0xfff66423,0xfff86a1e,0xfffa701b,0xfffc771a,0xfffe7e1a,0xffff851c,0xffff8a1e,0xffff8a1e,0xffff9219,0xffff9617,0xffff9c15,0xffffa113,0xffffa717,0xffffad17,0xffffb31a,0xffefb424,0xffd8b536,0xffc1b747,0xffabba59,0xffabba59,0xff79be7c,0xff60c08e,0xff4abea0,0xff32b8ad,0xff1bb2bb,0xff0aa4be,0xff0e9bbe,0xff159dc5};
                // The dp2px calls turn 1dp and 4dp into pixels for the current screen density, and
                // multiplying by 1f only makes the second value a float.
                mShapeDrawables = ColorGradientUtil.getGradientShapeDrawable(clrs, 0, 0, ConvertUtils.dp2px(1f), ConvertUtils.dp2px(4f) * 1f);
            }
            return mShapeDrawables;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.view.DailyBriefingHelper", e);
            return new ArrayList<GradientDrawable>();
        }
    }
    /**
     * Cached result of getMaterialShapeDrawables, filled on the first call that succeeds.
     */
    private List<MaterialShapeDrawable> mMaterialShapeDrawables = null;
    @NonNull
    public List<MaterialShapeDrawable> getMaterialShapeDrawables() {
        try {
            if (mMaterialShapeDrawables == null || mMaterialShapeDrawables.isEmpty()) {
                int[] clrs = {0xff1894c4,0xff1d93c8,0xff2497ce,0xff2497ce,0xff31a0d7,0xff369dd9,0xff3389d9,0xff3785dd,0xff3a7edf,0xff3b73e4,0xff456fe8,0xff4f6ee9,0xff5a6deb,0xff666eed,0xff706cec,0xff7e72ed,0xff8b6ded,0xff996bed,0xffa669ee,0xffb360ef,0xffbd59ef,0xffc358df,0xffc956ce,0xffce56bc,0xffd357aa,0xffd85197,0xffdc4f84,0xffe14c70,0xffe5475b,0xffe84548,0xffec4033,0xffec4134,0xffec4033,0xffec4134,0xffec4033,0xffee4733,0xfff05031,0xfff2582e,0xfff45f29,0xfff66423,0xfff86a1e,0xfffa701b,0xfffc771a,0xfffe7e1a,0xffff851c,0xffff8a1e,0xffff8a1e,0xffff9219,0xffff9617,0xffff9c15,0xffffa113,0xffffa717,0xffffad17,0xffffb31a,0xffefb424,0xffd8b536,0xffc1b747,0xffabba59,0xffabba59,0xff79be7c,0xff60c08e,0xff4abea0,0xff32b8ad,0xff1bb2bb,0xff0aa4be,0xff0e9bbe,0xff159dc5};
                // Uses the same pixel arguments as getShapeDrawables, so the two lists are built
                // from matching sizes.
                mMaterialShapeDrawables = ColorGradientUtil.getMaterialShapeDrawable(clrs, 0, 0, ConvertUtils.dp2px(1f), ConvertUtils.dp2px(4f) * 1f);
            }
            return mMaterialShapeDrawables;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.view.DailyBriefingHelper", e);
            return new ArrayList<MaterialShapeDrawable>();
        }
    }
}
