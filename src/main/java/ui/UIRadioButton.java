/*
 * Draws an ON/OFF slide switch and animates its knob between its two ends. Geometry is computed in
 * onSizeChanged, and one offset x positions the colored track, the labels and the knob; drawing,
 * dragging and animation all share it. A drag moves x freely, but on release the switch changes to
 * its other state and startScroll posts handler messages that step x to 0 or offset. Touches are
 * ignored until the animation finishes, and then the listener receives a synthetic ACTION_UP.
 * setValue sets the state without animating.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selmetix.log.log1.Logger;

import app.common.ConvertUtils2;

import ui.listener.TouchEventListener;

public class UIRadioButton extends View implements View.OnTouchListener {
	/**
	 * Knob displacement in pixels, measured leftward from the right end. At 0 the knob is at the
	 * right and the ON side shows fully; at offset the knob is at the left. Dragging and animation
	 * keep it within 0..offset.
	 */
	private int x = 0;
	private int startX;
	private int preX;
	private boolean isMoved;
	/**
	 * True while a scroll animation runs; onTouch swallows every event until the handler clears it
	 * on arrival.
	 */
	private boolean isFinish;
	private final int margin = 0;
	/**
	 * Switch state: 1 after animating to x = 0 (tag "1"), 2 for x = offset (tag "0"). The initial
	 * 0 is handled like 2 when toggling.
	 */
	private int isAnimationEnd = 0;
	private Path mClip = null;
	/**
	 * Knob travel, equal to the width minus the knob diameter.
	 */
	private int offset;
	private RectF rect;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int top = 0;
	/**
	 * Radius of the track ends and of the knob: half the height left after removing top from both
	 * edges.
	 */
	private int roundH;
	private int w = 0;
	private TouchEventListener touchEventListener;
	public UIRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public UIRadioButton(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	// 按剩余距离逐步移动 x，直到到达 arg2 指定的目标位置
	private Handler handler = new Handler() {
		// Each -10 message moves x one step toward arg2 and at once queues another with no delay.
		// The animation therefore advances one step per pass of the looper, and the step shrinks
		// as the remaining distance shrinks.
		public void handleMessage(Message msg) {
			try {
			if (msg.what == -10) {
				// Arrival: redraw, re-enable touches and report a synthetic ACTION_UP.
				// touchEventListener is called directly, so setTouchListener must have been called
				// before the first release.
				if (x == msg.arg2) {
					postInvalidate();
					isFinish = false;
					MotionEvent clickEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, MotionEvent.ACTION_UP);
					touchEventListener.touchEvent(UIRadioButton.this, clickEvent);
					clickEvent.recycle();
					return;
				} else if (msg.arg2 > x) {
					// The step is n dp when the distance exceeds 10·n dp, capped at 9 dp, with a
					// minimum of 1 dp. For example, 45 dp left gives a 4 dp step and 8 dp left
					// gives 1 dp. Thresholds are strict, so exactly 90 dp gives 8 dp.
					if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(90)) {
						x += ConvertUtils2.dpToPx(9);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(80)) {
						x += ConvertUtils2.dpToPx(8);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(70)) {
						x += ConvertUtils2.dpToPx(7);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(60)) {
						x += ConvertUtils2.dpToPx(6);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(50)) {
						x += ConvertUtils2.dpToPx(5);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(40)) {
						x += ConvertUtils2.dpToPx(4);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(30)) {
						x += ConvertUtils2.dpToPx(3);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(20)) {
						x += ConvertUtils2.dpToPx(2);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(10)) {
						x += ConvertUtils2.dpToPx(1);
					} else {
						x += ConvertUtils2.dpToPx(1);
					}
					// Clamping makes the last step land exactly on the target, which lets the x ==
					// arg2 check end the loop.
					if (x > msg.arg2) {
						x = msg.arg2;
					}
				} else {
					if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(90)) {
						x -= ConvertUtils2.dpToPx(9);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(80)) {
						x -= ConvertUtils2.dpToPx(8);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(70)) {
						x -= ConvertUtils2.dpToPx(7);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(60)) {
						x -= ConvertUtils2.dpToPx(6);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(50)) {
						x -= ConvertUtils2.dpToPx(5);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(40)) {
						x -= ConvertUtils2.dpToPx(4);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(30)) {
						x -= ConvertUtils2.dpToPx(3);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(20)) {
						x -= ConvertUtils2.dpToPx(2);
					} else if(Math.abs(msg.arg2 - x) > ConvertUtils2.dpToPx(10)) {
						x -= ConvertUtils2.dpToPx(1);
					} else {
						x -= ConvertUtils2.dpToPx(1);
					}

					// Keeps x from going negative; with a target of 0 this also makes the final
					// step land exactly on it.
					if (x < 0) {
						x = 0;
					}
				}
				Message msgT = handler.obtainMessage();
				msgT.what = -10;
				msgT.arg2 = msg.arg2;
				handler.sendMessage(msgT);
				invalidate();
			} 
			} catch (Throwable e) {
				Logger.getInstance().tryCatchLog("ui.UIRadioButton$1", e);
			}
		}
	};

	private int BLUE_COLOR = 0xFF007EE8;
	private int GRAY_COLOR = 0xFFDDDDDD;
	private int CIRCLE_COLOR = 0xFFCCCCCC;
	private int ALPHA_COLOR = 0x42FFFFFF;
	private int ALPHA_DARK = 0xFF333333;
	private int ALPHA_DARK2 = 0x69333333;
	private int ALPHA_DARK3 = 0x50333333;
	private int OFF_COLOR = 0xFF7F7F7F;
	private int OFF_COLOR2 = 0x687F7F7F;
	private int OFF_COLOR3 = 0x367F7F7F;
	private int OFF_ALPHA = 0x99CCCCCC;

	private final static String BUTTON_ON = "ON";
	private final static String BUTTON_OFF = "OFF";
	private int onWidth = -1;
	private int offWidth = -1;

	private RectF oval = new RectF();
	/**
	 * Paints back to front. First the blue track left of the knob center and the gray track right
	 * of it. Then, clipped to the rounded track, a translucent highlight and the labels. Last come
	 * the knob and a three-layer border. Subtracting x slides the labels and the highlight with
	 * the knob.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		try {
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(BLUE_COLOR);
		// 半圆
		oval.set(0, top, roundH * 2, getHeight() - top);
		// A start angle of 90 with a sweep of 180 fills the left half of the oval.
		canvas.drawArc(oval, 90, 180, true, paint);
		
		// The blue fill ends at the knob center, width - roundH - x, so it shrinks as x grows.
		canvas.drawRect(roundH, top, -x + getWidth() - roundH, getHeight() - top, paint);

		paint.setColor(GRAY_COLOR);
		// 半圆
		oval.left = getWidth() - roundH * 2;
		oval.right = getWidth();
		canvas.drawArc(oval, 270, 180, true, paint);
		canvas.drawRect(getWidth() - roundH - x, top, getWidth() - roundH, getHeight() - top, paint);

		canvas.save();
		canvas.clipPath(mClip);

		// 阴影
		paint.setColor(ALPHA_COLOR);
		// The highlight starts at mid-height and extends a full height down, so the clip keeps
		// only the lower half of the track.
		oval.set(-x, getHeight()/2, -x + getWidth() + offset , getHeight()/2 + getHeight());
		canvas.drawRoundRect(oval, roundH, roundH, paint);

		paint.setTextSize(roundH * 11 / 10);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Label widths are measured once with the bold face and size set just above, then cached;
		// -1 means not yet measured.
		if (onWidth == -1) {
			onWidth = (int) paint.measureText(BUTTON_ON);
			offWidth = (int) paint.measureText(BUTTON_OFF);
		}

		paint.setColor(ALPHA_DARK3);

		// ON is centered in the span left of the knob. It is drawn twice in a dark tone, shifted
		// by 1 and 2 px, before the white copy, which gives a shadow.
		canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2
				- x + 1, getHeight()/2  + roundH /2  - roundH * 11 /100 - 2 , paint);
		canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2
				- x + 2, getHeight()/2 + roundH /2  - roundH * 11 /100  - 3 , paint);
		paint.setColor(Color.WHITE);
		canvas.drawText(BUTTON_ON, (getWidth() - roundH - onWidth) / 2
				- x, getHeight()/2 + roundH /2  - roundH * 11 /100 , paint);
		// OFF
		paint.setColor(OFF_ALPHA);
		// OFF sits one track length (width - roundH) further right, so it scrolls into view as x
		// approaches offset.
		canvas.drawText(BUTTON_OFF, (getWidth() - roundH - onWidth) / 2 - x  +getWidth()-roundH + 1,
				getHeight()/2 + roundH /2 - roundH * 11/100 - 2 , paint);
		paint.setColor(OFF_COLOR);
		canvas.drawText(BUTTON_OFF, (getWidth() - roundH - onWidth) / 2 - x + getWidth()-roundH,
				getHeight()/2 + roundH / 2 - roundH * 11/100 , paint);

		canvas.restore();

		// 中间小圆
		paint.setColor(CIRCLE_COLOR);
		canvas.drawCircle(getWidth() - roundH - x, getHeight()/2, roundH - 1, paint);

		// From here the paint stays in STROKE style, so the white circles and the three border
		// round rects below are rings, not fills.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ALPHA_DARK);
		canvas.drawCircle(getWidth() - roundH - x, getHeight()/2, roundH - 1, paint);

		paint.setColor(ALPHA_DARK2);
		canvas.drawCircle(getWidth() - roundH - x, getHeight()/2, roundH  , paint);
		
		paint.setColor(Color.WHITE);
		canvas.drawCircle(getWidth() - roundH - x, getHeight()/2 , roundH - 2, paint);
		canvas.drawCircle(getWidth() - roundH - x, getHeight()/2, roundH - 3, paint);
		
		paint.setColor(OFF_COLOR);
		// Three nested borders, each inset one more pixel with a radius one smaller, fade from
		// solid to faint.
		oval.set(1, top, getWidth()-1, getHeight() - top);
		canvas.drawRoundRect(oval, roundH, roundH, paint);
		
		paint.setColor(OFF_COLOR2);
		oval.set(2, top+1, getWidth()-2, getHeight() - top-1);
		canvas.drawRoundRect(oval, roundH-1, roundH-1, paint);
		
		paint.setColor(OFF_COLOR3);
		oval.set(3, top+2, getWidth()-3, getHeight() - top-2);
		canvas.drawRoundRect(oval, roundH-2, roundH-2, paint);
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
	}

	private void drawBG(Canvas canvas) {
	}

	@Override
	public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		try {
		// Geometry is computed only on the first size change; later resizes keep the old top,
		// roundH, offset and clip. Example: a 100x50 px view gives top 5, roundH 20 and offset 60.
		if (mClip == null) {
			mClip = new Path();
			top = newHeight / 10;
			roundH = (newHeight - top * 2) / 2;
			offset = (newWidth - roundH * 2);
			RectF clipRect = new RectF(0, top, newWidth, newHeight-top);

			// setValue(2) before layout sets x from an offset still at 0. The off position is
			// therefore applied again here, once offset is known.
			if (isAnimationEnd == 2) {
				x = offset;
			}
			mClip.addRoundRect(clipRect, roundH, roundH, Path.Direction.CCW);
			rect = new RectF(0, top, newWidth, newHeight-top);
		}
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
		if (isFinish) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMoved = false;
			startX = (int) event.getX();
			preX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - preX) > ViewConfiguration.get(getContext())
					.getScaledTouchSlop()) {
				isMoved = true;
			}
			if (event.getX() > 0 && event.getX() < v.getWidth()) {
				// Dragging left increases x and moves the knob left. The delta is taken from the
				// previous MOVE, and x is updated only while the finger is inside the view.
				x = x + (startX - (int) event.getX());
				if (x < 0) {
					x = 0;
				} else if (x > offset) {
					x = offset;
				}
				startX = (int) event.getX();
				postInvalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		// Release or cancel changes the state no matter how far the knob was dragged. From state 0
		// or 2 it animates to x = 0 and sets tag "1"; from state 1 it animates to offset and sets
		// tag "0". It then falls into default, which only breaks.
		case MotionEvent.ACTION_UP:
			if (isAnimationEnd == 1) {
				startScroll(x, offset);
				setTag("0");
				isAnimationEnd = 2;
			} else {
				startScroll(x, 0);
				setTag("1");
				isAnimationEnd = 1;
			}
		default:
			break;
		}
		return true;
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
		// Reached only after an exception has been logged.
		return false;
	}
	private void startScroll(int startValue, int endValue) {
		try {
		// Blocks touches until the handler reports arrival.
		isFinish = true;
		Message msg = handler.obtainMessage();
		msg.what = -10;
		msg.arg1 = startValue;
		msg.arg2 = endValue;
		handler.sendMessage(msg);
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
	}
	public void setTouchListener(TouchEventListener listener) {
		try {
		touchEventListener = listener;
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
	}
	/**
	 * Jumps to the state without animation or a listener callback: 2 places the knob at offset,
	 * and any other value places it at 0. It does not invalidate, so a visible view keeps its old
	 * picture until its next redraw.
	 */
	public void setValue(int value) {
		try {
		isAnimationEnd = value;
		if(isAnimationEnd == 2) {
			x = offset;
		} else {
			x = 0;
		}
		} catch (Throwable e) {
			Logger.getInstance().tryCatchLog("ui.UIRadioButton", e);
		}
	}
}
