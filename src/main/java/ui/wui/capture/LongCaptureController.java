/*
 * Builds one tall screenshot of a scrollable view by sending fake drag gestures and stitching the
 * captures together. startCapture takes one full-screen capture and splits it at the bottom edge
 * of the target's visible band into a top piece and a bottom piece. It then repeats rounds of one
 * DOWN, 100 small MOVE steps and one UP sent into the decor view. After each round it reads how
 * far the content scrolled and captures exactly that many newly shown rows above the band's bottom
 * edge. The loop ends when scrolling stops, the round budget runs out or the user taps the
 * full-screen overlay; the top piece, the strips and the bottom piece are then drawn one under
 * another, a QR image is added, and the saved file path goes to the listener. The band, the
 * gesture, the bitmaps and the scroll baseline are fields that startCapture resets, so calling it
 * again discards a capture still in progress.
 */
package ui.wui.capture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;

import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;

import java.util.ArrayList;
import java.util.List;

import app.common.AppResources;
import app.common.ThreadHelper;
import app.common.BitmapCache;
import app.common.StoragePaths;

import share.impl.CommonImageUtil;

public class LongCaptureController {
    private static final String TAG = "LongCaptureController";
    /**
     * Milliseconds from the end of a drag until the scroll offset is read and the strip is
     * captured; the UP goes out at 10 ms, so the reading comes 90 ms after it.
     */
    private static final int CAPTURE_DOING_DELAY = 100;
    private static final int CAPTURE_UP_MOTION_DELAY = 10;
    private static final int CAPTURE_WINDOW_DELAY = 1600; //延迟关闭windows
    /**
     * Each move shifts the pointer up by DEFAULT_DELAY_EACH_HEIGHT, so 100 moves of 2 dp drag 200
     * dp per round, the same as DEFAULT_DELAY_HEIGHT.
     */
    private static final int EACH_TOTAL_SCROLL_NUM = 100;   //每屏滚动总次数
    /**
     * Every finished capture is written to this single path, so each new result replaces the
     * previous file.
     */
    public static final String SCREEN_SHOT_TMP_PATH = StoragePaths.getCacheDirPath() + "/image/share/tmp.png";
    /**
     * Drag distance per round. It also divides the height budget into a round count and sets the
     * drag start point a quarter of it (50 dp) above the band's bottom.
     */
    private static final int DEFAULT_DELAY_HEIGHT = SizeUtils.dp2px(200);
    public static final int DEFAULT_DELAY_EACH_HEIGHT = SizeUtils.dp2px(2);
    /**
     * Rounds still allowed. startCapture sets it, nextScrollMotionEvent lowers it after each full
     * drag, and nextMotionScroll stops at 0; the 10 only applies before the first start.
     */
    private int supportNum = 10;
    /**
     * The gesture in progress. A single obtained event is reused: ScrollTask changes its action
     * and location in place, and each new round replaces it with a fresh DOWN.
     */
    private MotionEvent motionEvent;
    private PopupWindow captureWindow;
    /**
     * Capture band in window coordinates. After startCapture its bottom is both the split row of
     * the first screenshot and the row that every strip ends at, so changing it during a capture
     * would misalign strips.
     */
    private final Rect visibleRect = new Rect();
    private OnLongCaptureListener longCaptureListener;
    private Bitmap topBitmap, bottomBitmap;
    /**
     * Strips in capture order; the final image stacks them in this same order.
     */
    private final List<Bitmap> cacheBitmapList = new ArrayList<>();

    /**
     * Picks the view that really scrolls and reports its scroll offset between startCheckScrolledY
     * in startCapture and stopCheckScrollY in cancelMotionEvent.
     */
    private final LongCaptureFindViewHelper findViewHelper = new LongCaptureFindViewHelper();
    /**
     * Offset read at the end of the previous round; the difference to the next reading is the
     * height of the next strip.
     */
    private int mLastRealScrollY = 0;
    /**
     * Raised by a tap on the overlay. It is checked between moves and after each round, so the
     * running round still captures its strip before the image is built.
     */
    private boolean isUserStopCapture = false;

    private final Paint tempPaint;

    /**
     * Gives startCapture the height budget that becomes supportNum.
     */
    private final ScreenshotHeightManager screenshotHeightManager;
    private Bitmap qrBitmap;

    /**
     * The height manager is bound to the activity on top when the controller is built, which need
     * not be the one in front when startCapture later runs.
     */
    public LongCaptureController() {
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setStrokeWidth(1);
        tempPaint.setColor(AppResources.getColorByStyle(ColorRes2.wind_one_bg_color_black, ColorRes2.wind_one_bg_color_white));

        // 初始化高度管理器，传入当前Activity作为Context
        screenshotHeightManager = new ScreenshotHeightManager(ActivityUtils.getTopActivity());
    }

    /**
     * One step of the fake gesture, posted to run later. A MOVE shifts the shared event up 2 dp,
     * dispatches it and asks for the next step, so the moves run as a chain of single tasks; any
     * other action is just set and dispatched, which is how UP is sent.
     */
    public class ScrollTask implements Runnable {
        private final MotionEvent motionEvent;
        private final View decorView;
        private final int action;
        private final int nextMoveNum;

        private ScrollTask(MotionEvent motionEvent, View decorView, int action, int nextMoveNum) {
            this.motionEvent = motionEvent;
            this.decorView = decorView;
            this.action = action;
            this.nextMoveNum = nextMoveNum;
        }

        @Override
        public void run() {
            try {
                if (action == MotionEvent.ACTION_MOVE) {
                    motionEvent.setAction(action);
                    // The shift adds up on the same event: after n moves the pointer sits n × 2 dp
                    // above where the DOWN began.
                    motionEvent.setLocation(motionEvent.getX(), motionEvent.getY() - DEFAULT_DELAY_EACH_HEIGHT);
                    decorView.dispatchTouchEvent(motionEvent);
                    nextScrollMotionEvent(decorView, nextMoveNum);
                } else {
                    motionEvent.setAction(action);
                    decorView.dispatchTouchEvent(motionEvent);
                }
            } catch (Throwable tr) {
                Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController$ScrollTask", tr);
            }
        }
    }

    /**
     * Entry point. jumpView both locates the scroll container through the helper and caps the
     * band's bottom; qrBitmap is drawn on the result; the listener gets the saved path or an
     * error.
     */
    public void startCapture(View jumpView, Bitmap qrBitmap, OnLongCaptureListener longCaptureListener) {
        try {
            int fixedMaxSupportHeight = 50000;
            int optimalMaxSupportHeight = screenshotHeightManager.getOptimalMaxHeight(fixedMaxSupportHeight);
            // Example: if the manager returned 50000 and 200 dp were 600 px, integer division
            // gives 83 rounds.
            supportNum = optimalMaxSupportHeight / DEFAULT_DELAY_HEIGHT;
            // Clear every leftover from an earlier run so the strip list starts empty and the
            // scroll baseline starts at 0.
            topBitmap = bottomBitmap = null;
            cacheBitmapList.clear();
            isUserStopCapture = false;
            mLastRealScrollY = 0;

            this.longCaptureListener = longCaptureListener;
            this.qrBitmap = qrBitmap;
            showLongCaptureWindow();
            Activity topActivity = ActivityUtils.getTopActivity();

            if (topActivity == null) {
                onLongCaptureError(null);
                return;
            }

            final ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
            jumpView.getGlobalVisibleRect(visibleRect);
            final int height = visibleRect.bottom; //目标view可见区域的底边

            findViewHelper.startCheckScrolledY(decorView, mRealScrollY -> new StringBuilder().append("mRealScrollY = ").append(mRealScrollY));
            // The band's top and sides come from the view the helper returns, while its bottom may
            // not go below jumpView's visible bottom.
            View targetView = findViewHelper.getRealScrollTagView(jumpView);
            targetView.getGlobalVisibleRect(visibleRect);

            // 判断下目标view是否有Padding底边
            int paddingBottom = targetView.getPaddingBottom();
            // Example: a visible bottom at 2100 with 100 px bottom padding becomes 2000; rows
            // below that end up in bottomBitmap.
            visibleRect.bottom -= paddingBottom;

            //修正高度
            if (height < visibleRect.bottom) {
                // Example: a helper view visible down to 2300 inside a jumpView visible down to
                // 2000 is cut back to 2000.
                visibleRect.bottom = height;
            }
            // getStatusBarHeight returns 0, so these two shifts leave the band unchanged.
            int statusBarHeight = getStatusBarHeight();
            visibleRect.top -= statusBarHeight;
            visibleRect.bottom -= statusBarHeight;

            // The first drag starts only inside this callback, after the split, so the top piece
            // shows the content before any scrolling.
            screenShot(topActivity, bitmap -> {
                try {
                    int bitmapWidth = bitmap.getWidth();
                    // The first screenshot is split at visibleRect.bottom. Rows above it become
                    // topBitmap, and rows from visibleRect.bottom down become bottomBitmap.
                    // Example: height 2400 and bottom 2000 give a 2000-row top and a 400-row
                    // bottom that starts at row 2000.
                    topBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, visibleRect.bottom);
                    int residueHeight = bitmap.getHeight() - visibleRect.bottom;
                    if (residueHeight > 0) {
                        bottomBitmap = Bitmap.createBitmap(bitmap, 0, visibleRect.bottom, bitmapWidth, residueHeight);
                    }

                    // Both pieces have been cut out, so the full capture is freed.
                    bitmap.recycle();
                    new StringBuilder().append("visibleRect = ").append(visibleRect);
                    startMotionScroll(decorView);
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Returns 0 when the helper throws; a reading of 0 gives a zero or negative delta, which ends
     * the capture.
     */
    private int getRealScrollY() {
        try {
            return findViewHelper.getScrolledY();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
            return 0;
        }
    }

    private int getStatusBarHeight() {
        return 0;
    }

    // 上一帧启动后进行截屏，再进行下一帧开始
    private void captureAndNextMotionEvent(View view) {
        try {
            // Ends the drag 10 ms after this call; the second task, at 100 ms, measures the scroll
            // and then stops, captures a last strip and stops, or captures and starts another
            // round.
            ThreadHelper.runOnUiThreadDelayed(() -> {
                try {
                    motionEvent.setAction(MotionEvent.ACTION_UP); //设置up
                    view.dispatchTouchEvent(motionEvent);
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            }, CAPTURE_UP_MOTION_DELAY);

            ThreadHelper.runOnUiThreadDelayed(() -> {
                try {
                    // Example: readings of 1200 then 1800 give a 600-row strip; if the offset
                    // stays at 1800 the delta is 0, the content did not move, and the image is
                    // built.
                    int eachScrollY = getRealScrollY() - mLastRealScrollY;
                    // Updated before the capture so the next round measures only its own movement.
                    mLastRealScrollY = getRealScrollY();

                    if (eachScrollY <= 0) {
                        cancelMotionEvent(view);
                        startCreateFinalBitmap(view.getContext());
                    } else {
                        if (isUserStopCapture) {
                            scrollCapture(view, eachScrollY, bitmap -> {
                                try {
                                    cancelMotionEvent(view);
                                    startCreateFinalBitmap(view.getContext());
                                } catch (Throwable tr) {
                                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                                }
                            });
                            return;
                        }

                        // The next round starts only from this strip's capture callback, so strips
                        // are appended in scroll order and never overlap in time.
                        scrollCapture(view, eachScrollY, bitmap -> {
                            try {
                                nextMotionScroll(view);
                            } catch (Throwable tr) {
                                Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                            }
                        });
                    }
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            }, CAPTURE_DOING_DELAY);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    // 启动下一帧
    private void nextMotionScroll(View view) {
        try {
            // supportNum at 0 means the height budget is used up, so the image is built from the
            // strips captured so far.
            if (supportNum > 0) {
                int width = UIScreen.getScreenWidth(view.getContext(), true) / 2;
                int y = visibleRect.bottom - DEFAULT_DELAY_HEIGHT / 4;
                // The start point is 50 dp above the band's bottom; if the band is shorter than
                // that, the start lies at or above row 0 and capturing ends.
                if (y <= 0) {
                    cancelMotionEvent(view);
                    startCreateFinalBitmap(view.getContext());
                    return;
                }
                int nextScrollY = visibleRect.bottom - DEFAULT_DELAY_HEIGHT / 4;
                // A fresh DOWN with current timestamps makes each round a separate gesture.
                motionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        width,
                        nextScrollY,
                        0);
                view.dispatchTouchEvent(motionEvent);
                nextScrollMotionEvent(view, 1);
            } else {
                cancelMotionEvent(view);
                startCreateFinalBitmap(view.getContext());
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Drives one drag: moves are counted from 1 and posted 1 ms apart; after move 100 the round's
     * capture is scheduled and one round is taken off supportNum. A stop request cuts the drag
     * short without taking off a round.
     */
    private void nextScrollMotionEvent(View view, int nowMoveNum) {
        try {
            if (isUserStopCapture) {
                captureAndNextMotionEvent(view);
                return;
            }

            if (nowMoveNum <= EACH_TOTAL_SCROLL_NUM) {
                ThreadHelper.runOnUiThreadDelayed(new ScrollTask(motionEvent, view, MotionEvent.ACTION_MOVE, nowMoveNum + 1), 1);
            } else {
                captureAndNextMotionEvent(view);
                supportNum--;
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Stops a session: hides the overlay, stops the helper's scroll tracking and, 10 ms later,
     * sends UP on the current event. Each path that builds the final image calls this first.
     */
    private void cancelMotionEvent(View view) {
        try {
            if (captureWindow != null) {
                captureWindow.dismiss();
            }
            findViewHelper.stopCheckScrollY();
            // The move count passed here is never read, since ScrollTask only uses it for MOVE.
            ThreadHelper.runOnUiThreadDelayed(new ScrollTask(motionEvent, view, MotionEvent.ACTION_UP, EACH_TOTAL_SCROLL_NUM), 10);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Tells the listener first, then stops the gesture when a view is given, and frees the top
     * piece, the bottom piece and every strip.
     */
    private void onLongCaptureError(View view) {
        try {
            if (null != longCaptureListener) {
                longCaptureListener.onLongCaptureError();
            }

            if (view != null) {
                cancelMotionEvent(view);
            }

            if (topBitmap != null) {
                topBitmap.recycle();
                topBitmap = null;
            }

            if (bottomBitmap != null) {
                bottomBitmap.recycle();
                bottomBitmap = null;
            }

            for (Bitmap bitmap : cacheBitmapList) {
                bitmap.recycle();
            }
            cacheBitmapList.clear();
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }

    }

    /**
     * Captures the full screen height starting at row 0.
     */
    private void screenShot(@NonNull Activity activity, IBitmapCallback callback) {
        try {
            int screenHeight = ScreenUtils.getScreenHeight();
            screenShotWithPart(activity, 0, 0, screenHeight, callback);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Captures the window through ModernScreenCapture's PixelCopy path and gives the callback a
     * full-width crop of rows y to y + height, shifted down by the status bar rows. The crop runs
     * inside the capture callback, so the result arrives later and not on return.
     */
    private void screenShotWithPart(@NonNull Activity activity, int x, int y, int height,
                                    IBitmapCallback callback) {

        try {
            // getDecorView() installs the window decor if it isn't there yet
            activity.getWindow().getDecorView();
            ModernScreenCapture.INSTANCE.captureWithPixelCopy(activity, bitmap -> {
                try {
                    int statusBarHeight = getStatusBarHeight();
                    int bitmapHeight = bitmap.getHeight();

                    int screen_width = UIScreen.getScreenWidth(activity, true);
                    int screen_height = ScreenUtils.getScreenHeight();

                    // When the capture is shorter than status bar plus screen, the offset shrinks
                    // to the surplus rows, or 0. Example: a 2300-row capture on a 2400-row screen
                    // keeps 0.
                    if (bitmapHeight < statusBarHeight + screen_height) {
                        statusBarHeight = Math.max(bitmapHeight - screen_height, 0);
                    }

                    // If it is still too short, the usable height shrinks to fit: 2300 − 0 gives
                    // 2300.
                    if (bitmapHeight < statusBarHeight + screen_height) {
                        screen_height = bitmapHeight - statusBarHeight;
                    }

                    int partHeight = height;
                    // Clamps the crop to end at the usable height. Example: y 1500 and height 1000
                    // on 2300 rows give 800.
                    if (screen_height < (y + height)) {
                        partHeight = screen_height - y;
                    }
                    callback.onBitmap(Bitmap.createBitmap(bitmap, x, Math.max(statusBarHeight + y, 0), screen_width, partHeight));
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Captures the strip of the given height that ends at the band's bottom, the rows just
     * scrolled into view, and appends it to the strip list before calling back. Example: bottom
     * 2000 and delta 600 take rows 1400 to 2000.
     */
    private void scrollCapture(View view, int height, IBitmapCallback callback) {

        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                onLongCaptureError(view);
                return;
            }
            screenShotWithPart(topActivity, 0, visibleRect.bottom - height, height, bitmap -> {
                try {
                    cacheBitmapList.add(bitmap);
                    callback.onBitmap(bitmap);
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            });
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Shows a full-screen transparent popup over the decor view. A tap only raises the stop flag;
     * the loop sees it at its next check, and the popup closes 1600 ms later, or sooner through
     * cancelMotionEvent.
     */
    private void showLongCaptureWindow() {

        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                onLongCaptureError(null);
                return;
            }

            View popView = LayoutInflater.from(topActivity).inflate(LayoutRes2.capture_window_content_view, null);
            captureWindow = new PopupWindow();
            captureWindow.setContentView(popView);
            captureWindow.setBackgroundDrawable(AppResources.getDrawable(DrawableRes2.transparent)); //设置window背景
            captureWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置window宽度
            captureWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置window高度
            captureWindow.setOutsideTouchable(false);
            popView.setOnClickListener(v -> {
                try {
                    isUserStopCapture = true;
                    ThreadHelper.runOnUiThreadDelayed(() -> {
                        try {
                            if (captureWindow != null) {
                                captureWindow.dismiss();
                            }
                        } catch (Throwable tr) {
                            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                        }
                    }, CAPTURE_WINDOW_DELAY);
                } catch (Throwable tr) {
                    Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
                }
            });
            View decorView = topActivity.getWindow().getDecorView();
            captureWindow.showAsDropDown(decorView);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Stitches the top piece, the strips and the bottom piece into one RGB_565 image of screen
     * width, draws the QR image, saves it and reports the path. Each piece is recycled once it is
     * drawn.
     */
    private void startCreateFinalBitmap(Context context) {
        try {
            try {
                Activity activity = null;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = ActivityUtils.getTopActivity();
                }

                // With no activity it returns with no callback to the listener and no error
                // report.
                if (activity == null) {
                    return;
                }

                int windowStatusBarHeight = 0;
                boolean statusBarVisible = BarUtils.isStatusBarVisible(activity);
                // Status bar rows are dropped from the top of topBitmap only when the bar is
                // visible.
                if (statusBarVisible) {
                    windowStatusBarHeight = BarUtils.getStatusBarHeight();
                }
                new StringBuilder().append("windowStatusBarHeight = ").append(windowStatusBarHeight);
                // Total height = top piece minus status bar rows, plus every strip, plus bottom
                // piece minus navigation bar rows. It must match the draw offsets below. Example:
                // 2000 − 80 + 3 × 580 + 400 − 130 = 3930.
                int finalHeight = 0;
                //计算出最后图片的总高度
                if (topBitmap != null) {
                    //上面的截图是从statusBar开始的
                    finalHeight += topBitmap.getHeight() - windowStatusBarHeight;
                }

                int windowNaviBarHeight = 0;
                boolean navBarHeight = BarUtils.isNavBarVisible(activity);
                // In the same way, navigation bar rows are dropped from the bottom of bottomBitmap
                // only when that bar is visible.
                if (navBarHeight) {
                    windowNaviBarHeight = BarUtils.getNavBarHeight();
                }
                new StringBuilder().append("windowNaviBarHeight = ").append(windowNaviBarHeight);
                if (bottomBitmap != null) {
                    //下面的截图是从结尾开始的
                    finalHeight += bottomBitmap.getHeight() - windowNaviBarHeight;
                }

                for (Bitmap bitmap : cacheBitmapList) {
                    finalHeight += bitmap.getHeight();
                }

                // The canvas uses the screen width; each piece is drawn at its own width through
                // its rectangles.
                int width = UIScreen.getScreenWidth(activity, true);
                // RGB_565 has no alpha and uses 2 bytes per pixel. A total height of zero or less
                // makes createBitmap throw, which the inner catch logs and reports to the
                // listener as an error.
                Bitmap bitmapLongCapture = Bitmap.createBitmap(width, finalHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmapLongCapture);

                int yEnd = 0;
                if (topBitmap != null) {
                    //上面的截图是从statusBar开始的
                    yEnd += topBitmap.getHeight() - windowStatusBarHeight;
                    // The source skips the status bar rows and the destination covers rows 0 to
                    // yEnd, the same size, so nothing is scaled. Example: a 2000-row top with 80
                    // bar rows maps rows 80–2000 to 0–1920.
                    Rect rectFromTopView = new Rect(0, windowStatusBarHeight,
                            topBitmap.getWidth(), topBitmap.getHeight());
                    RectF rectSrcTopView = new RectF(0, 0,
                            topBitmap.getWidth(), yEnd);
                    canvas.drawBitmap(topBitmap, rectFromTopView, rectSrcTopView, tempPaint);
                    topBitmap.recycle();
                    topBitmap = null;
                }

                //绘制中间部分
                for (Bitmap bitmap : cacheBitmapList) {
                    // Each strip goes right below the previous one at its own height, moving yEnd
                    // down.
                    int nextEndY = yEnd + bitmap.getHeight();
                    Rect rectFromTopView = new Rect(0, 0,
                            bitmap.getWidth(), bitmap.getHeight());
                    RectF rectSrcTopView = new RectF(0, yEnd,
                            bitmap.getWidth(), nextEndY);

                    canvas.drawBitmap(bitmap, rectFromTopView, rectSrcTopView, tempPaint);
                    bitmap.recycle();
                    yEnd = nextEndY;
                }

                if (bottomBitmap != null) {
                    //下面的截图是从结尾开始的
                    int bottomDrawHeight = bottomBitmap.getHeight() - windowNaviBarHeight;
                    int nextEndY = yEnd + bottomDrawHeight;
                    // Keeps the bottom piece's destination inside the canvas.
                    if (nextEndY > bitmapLongCapture.getHeight()) {
                        nextEndY = bitmapLongCapture.getHeight();
                    }
                    // The source takes the rows above the navigation bar. Example: a 400-row piece
                    // with 130 bar rows draws its rows 0–270.
                    Rect rectFromTopView = new Rect(0, 0,
                            bottomBitmap.getWidth(), bottomDrawHeight);
                    RectF rectSrcTopView = new RectF(0, yEnd,
                            bottomBitmap.getWidth(), nextEndY);

                    canvas.drawBitmap(bottomBitmap, rectFromTopView, rectSrcTopView, tempPaint);
                    bottomBitmap.recycle();
                    bottomBitmap = null;
                }

                // Called after every piece is drawn, so whatever it draws lands on top of the
                // stitched content.
                CommonImageUtil.addShareQrBitmap(activity, canvas, qrBitmap);
                String filePath = SCREEN_SHOT_TMP_PATH;

                BitmapCache.saveBitmap(bitmapLongCapture, filePath);
                bitmapLongCapture.recycle();
                // The listener gets the path only after saveBitmap has returned.
                if (longCaptureListener != null) {
                    longCaptureListener.onLongCaptureComplete(filePath);
                }
            } catch (Exception e) {
                Logger.getInstance().saveThrowableLog(e);
                onLongCaptureError(null);
            }
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
            onLongCaptureError(null);
        }


    }

    /**
     * First round: DOWN at the screen's horizontal centre, 50 dp above the band's bottom, then the
     * move chain. Example: bottom 2000 with 200 dp = 600 px starts at y 1850 and ends 100 moves
     * later at 1250.
     */
    private void startMotionScroll(ViewGroup decorView) {
        try {
            int width = UIScreen.getScreenWidth(decorView.getContext(), true) / 2;
            int nextScrollY = visibleRect.bottom - DEFAULT_DELAY_HEIGHT / 4;
            motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    width,
                    nextScrollY,
                    0);
            decorView.dispatchTouchEvent(motionEvent);
            nextScrollMotionEvent(decorView, 1);
        } catch (Throwable tr) {
            Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController", tr);
        }
    }

    /**
     * Result callback in which only the completion method must be written. The default error
     * method forwards to onLongCaptureComplete with an empty string as the path.
     */
    public interface OnLongCaptureListener {
        void onLongCaptureComplete(String imagePath);

        default void onLongCaptureError() {
            try {
                onLongCaptureComplete("");
            } catch (Throwable tr) {
                Logger.getInstance().tryCatchLog("ui.wui.capture.LongCaptureController$OnLongCaptureListener", tr);
            }
        }
    }

}
