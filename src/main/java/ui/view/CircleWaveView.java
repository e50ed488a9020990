/*
 * Draws WAVE_COUNT concentric filled circles that grow from the centre and fade while a repeating
 * ValueAnimator runs. startAnimation creates the animator, and its update listener stores the
 * fraction in progress and invalidates the view. onDraw derives each circle's radius and alpha
 * from progress. stopAnimation, also called on detach, cancels and drops the animator, and onDraw
 * draws nothing while it is null.
 */
package ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circles that grow from the centre and fade out, one after another, while someone speaks.
 */
public class CircleWaveView extends View {
    private static final int WAVE_COUNT = 3;
    /**
     * Length of one growth period, in milliseconds.
     */
    private static final long WAVE_DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2F6FE4);
    }

    /**
     * A second call while running changes nothing.
     */
    public void startAnimation() {
        // A non-null animator is the running flag that both onDraw and this guard rely on.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(WAVE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating animator, so it no longer invalidates a view that has left
        // its window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Each wave is a third of a period behind the previous one; it fades as it grows.
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example: at progress 0.5 the three waves are 0.5, 0.833 and (0.5 + 0.667) % 1 =
            // 0.167.
            float wave = (progress + (float) i / WAVE_COUNT) % 1f;
            // Alpha runs from 100 at radius zero down to 0 at the full radius. For example, a wave
            // at 0.5 draws with alpha 50.
            paint.setAlpha((int) (100 * (1f - wave)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * wave, paint);
        }
    }
}
