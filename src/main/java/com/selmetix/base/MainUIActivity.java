/*
 * Abstract base for screens that host a BaseFragment inside a shared main_ui layout with a toolbar
 * and a body container. onCreate requests a title-less window, counts the new instance, inflates
 * and binds the layout and, when AppStateHelper.isStatusZeroOrFour returns true, colors the top
 * and bottom bars. While resumed, the activity is registered with KeyDispatcher, TouchDispatcher
 * and SkyManager, which forward events to empty hooks that subclasses override; onPause removes
 * all three registrations. Back presses go either to OnBackPressedDispatcher or to a
 * press-twice-to-quit check. startActivity and startActivityForResult both funnel into one method
 * that stores the animation type in the intent and applies the matching transition.
 */
package com.selmetix.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;

import com.selmetix.init.component.TouchDispatcher;
import com.selmetix.init.component.TouchListener;
import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;

import appinfo.AppInfo;
import app.common.AppResources;
import app.common.AppStateHelper;
import app.common.ToastHelper;
import app.input.KeyDispatcher;
import app.input.KeyListener;
import app.strings.AnimRes2;
import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import res.MenuRes;
import app.strings.StringIds;
import app.strings.ViewIds;
import callback.SkyCallback;

import ui.StatusBarCompat;
import ui.UIToolBarView;

public abstract class MainUIActivity extends RootWindActivity implements KeyListener, TouchListener {
	/**
	 * Static count of created instances, raised in each onCreate through incOpenCount;
	 * decOpenCount is the matching decrement.
	 */
	public static int openCount;

	public static void decOpenCount() {
		-- openCount;
	}

	public static void incOpenCount() {
		++ openCount;
	}

	/**
	 * Window in milliseconds for a second back press to count; dispatchKeyEvent compares it
	 * against differences of System.currentTimeMillis values.
	 */
	public final int quitDelay = 2000;
	public ViewGroup layout;
	public UIToolBarView toolbar;
	public ViewGroup homeBody;
	public FragmentManager fragmentManager;
	/**
	 * Fragment the progress methods act on; while it is null, showProgressMum and hideProgressMum
	 * do nothing.
	 */
	public BaseFragment fragment;
	public View line;
	/**
	 * Style seen at the last onPause. It starts null, so the first onResume calls onStyleChanged
	 * whenever CommonValue.styleType is non-null.
	 */
	public CommonValue.StyleType savedStyleType = null;
	public static int iconRes;
	/**
	 * The same instance is added in onResume and removed in onPause, so these forwarded events
	 * reach this activity only while it is resumed.
	 */
	public final SkyCallback skyListener = new SkyCallback() {

		@Override
		public void onImSkyStatusChange(int status, String handshake) {
			MainUIActivity.this.onImSkyStatusChange(status, handshake);
		}

		@Override
		public void onSkyLoginResp(int status) {
			MainUIActivity.this.onSkyLoginResp(status);
		}

		@Override
		public void onSkyStatusChange(int status, String status1) {
			MainUIActivity.this.onSkyStatusChange(status, status1);
		}

		@Override
		public void onSpeedStatusChange(int status, String speed) {
			MainUIActivity.this.onSpeedStatusChange(status, speed);
		}

	};
	/**
	 * Time the quit tip was last shown; 0 means it has not been shown yet.
	 */
	public long lastBackPressTime = 0;

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Registered key listeners get the first chance at every key; if one consumes the event,
		// the back handling below is skipped.
		if (KeyDispatcher.INSTANCE.dispatchKeyEvent(event)) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When interception is on and a callback is enabled, only the first DOWN (repeat count
            // 0) calls onBackPressed, and auto-repeated DOWNs are consumed, so holding the key
            // pops once. With no enabled callback, control goes to the quit-tip branch even when
            // intercepting.
            if(shouldInterceptBack() && getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                if(event.getRepeatCount() == 0){
                    getOnBackPressedDispatcher().onBackPressed();
                }
                return true;
            }else {
                // A first press, or one that comes more than quitDelay after the last tip, shows
                // the tip and is consumed. Example: tip at t=10000; a press at 11500 is 1500 ms
                // later, so it skips this block and reaches super for normal back handling, while
                // a press at 12500 shows the tip again.
                if (lastBackPressTime == 0 || System.currentTimeMillis() - lastBackPressTime > quitDelay) {
                    ToastHelper.showTextDuration(getResources().getString(StringIds.quit_tip), Toast.LENGTH_SHORT);
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                }
            }

        }
		// Reached for other keys, for back key-ups and for a second back press inside quitDelay.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
		// onExit runs after super.finish, so subclass cleanup sees an activity that is already
		// finishing.
		onExit();
	}

	public BaseFragment getFragment() {
		return fragment;
	}

	@Override
	public ViewGroup getMainBodyView() {
		return homeBody;
	}

	@Override
	public void hideProgressMum() {
		BaseFragment baseFragment = getFragment();
		if (baseFragment != null) {
			baseFragment.dismissLoadingDialog();
		}
	}

	public void init() {
		AppInfo.model = Build.MODEL;
		bindViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// An exception from the superclass onCreate, which covers theme layering and screen info,
		// is logged and swallowed so the rest of setup still runs.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().saveThrowableLog(e);
		}
		iconRes = DrawableRes2.icon;
		try {
			// Window features must be requested before content is set, so this has to come before
			// init, where bindViews calls setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.getInstance().saveThrowableLog(e);
		}
		incOpenCount();
		init();
		fragmentManager = getSupportFragmentManager();
		// Bar coloring passes homeBody to the cutout handling, so it must come after init has
		// bound the views.
		if (AppStateHelper.isStatusZeroOrFour()) {
			setWindInfoStatusBarColor();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.menu, menu);
		return true;
	}

	public void onExit() {
		
	}
	
	public void onImSkyStatusChange(int status, String handshake) {
		
	}

	@Override
	public boolean onInput(@NonNull KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the ACTION_UP half of each key is logged; false is returned for every key.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			LogHelper.i("bro", "MainUIActivity keyCode=" + keyCode);
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == ViewIds.exit) {
			finish();
		}

		// Every item reports true, whether or not it is the exit item.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving the style here lets onResume detect a style switch made while another screen was
		// in front.
		savedStyleType = CommonValue.styleType;
		SkyManager.getInstance().removeSkyCallback(skyListener);
		TouchDispatcher.INSTANCE.removeListener(this);
		KeyDispatcher.INSTANCE.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SkyManager.getInstance().addSkyCallback(skyListener);
		if (savedStyleType != CommonValue.styleType) {
			onStyleChanged();
		}
		SkyProcessor.getInstance().isNetworkReady();
		TouchDispatcher.INSTANCE.addListener(this);
		KeyDispatcher.INSTANCE.addListener(this);
	}
	
	public void onSkyLoginResp(int respCode) {
		
	}
	
	public void onSkyStatusChange(int status, String status1) {
		
	}
	
	public void onSpeedStatusChange(int status, String status1) {
		
	}

	@Override
	public void onTouch(@NonNull MotionEvent event) {
	}

	/**
	 * Default false sends back presses to the press-twice-to-quit path; a subclass returns true to
	 * route them to OnBackPressedDispatcher callbacks.
	 */
	public boolean shouldInterceptBack() {
		return false;
	}

	/**
	 * Light status-bar mode is turned on only for STYLE_WHITE. The cutout call uses homeBody, so
	 * bindViews must already have run.
	 */
	public void setStatusBarColor(int colorTop, int colorBottom) {
		StatusBarCompat.setStatusBarColor(this, colorTop, colorBottom);
		StatusBarCompat.setStatusBarLightMode(this, CommonValue.styleType == CommonValue.StyleType.STYLE_WHITE);
		StatusBarCompat.setDisplayCutout(homeBody);
	}

	@Override
	public void setWindInfoStatusBarColor() {
		int topBar = AppResources.getColorByStyle(ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w);
		int bottomBar = AppResources.getColorByStyle(ColorRes2.windinfo_bottom_toolbar_bg, ColorRes2.windinfo_bottom_toolbar_bg_w);
		setStatusBarColor(topBar, bottomBar);
	}

	@Override
	public void showProgressMum() {
		BaseFragment baseFragment = getFragment();
		if (baseFragment != null) {
			baseFragment.showLoadingDialog();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Plain starts default to the left-right slide.
		startActivity(intent, ANIMATION_LEFT_RIGHT);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// A caller can preset the animation through the ANIMATION_TYPE extra; when the extra is
		// absent, 0 selects ANIMATION_LEFT_RIGHT.
		int type = intent.getIntExtra(ANIMATION_TYPE, 0);
		startActivityForResult(intent, requestCode, type);
	}

	public void bindViews() {
		setContentView(LayoutRes2.main_ui);
		layout = findViewById(ViewIds.layout);
		toolbar = findViewById(ViewIds.toolbar);
		homeBody = findViewById(ViewIds.home_body);
		line = findViewById(ViewIds.line);
	}

	/**
	 * 浅色状态栏（黑色文字）通用配置
	 */
	public void applyLightStatusBar(int topBarColor, int bottomBarColor) {
		StatusBarCompat.setStatusBarColor(this, topBarColor, bottomBarColor);
		StatusBarCompat.setStatusBarLightMode(this, true);
		// Unlike setStatusBarColor, this forces light appearance on both the status and navigation
		// bars, whatever the current style.
		WindowInsetsControllerCompat windowInsetsController =
				WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		if (windowInsetsController != null) {
			windowInsetsController.setAppearanceLightStatusBars(true);
			windowInsetsController.setAppearanceLightNavigationBars(true);
		}
		StatusBarCompat.setDisplayCutout(homeBody);
	}

	/**
	 * 默认浅色状态栏，顶部白色，底部 windinfo_bottom_toolbar_bg_w
	 */
	public void applyDefaultStatusBar() {
		// Passing the same id for both styles makes the bottom color style-independent; the top is
		// opaque white in ARGB.
		int bottomColor = AppResources.getColorByStyle(ColorRes2.windinfo_bottom_toolbar_bg_w, ColorRes2.windinfo_bottom_toolbar_bg_w);
		applyLightStatusBar(0xFFFFFFFF, bottomColor);
	}

	public void onStyleChanged() {
		
	}

	public void startActivity(Intent intent, int type) {
		// A request code of -1 marks a plain start, which RootWindActivity's two-argument
		// startActivityForResult may hand to ActivityLifecycle.startActivity.
		startActivityForResult(intent, -1, type);
	}

	public void startActivityForResult(Intent intent, int requestCode, int type) {
		// The type is written into the intent so the started activity can read it. The transition
		// below is applied after the super call returns, even when ActivityLifecycle took over the
		// start.
		intent.putExtra(ANIMATION_TYPE, type);
		super.startActivityForResult(intent, requestCode);
		if (type == ANIMATION_LEFT_RIGHT) {
			overridePendingTransition(AnimRes2.push_right_in, AnimRes2.push_left_out);
		} else if (type == ANIMATION_TOP_BOTTOM) {
			overridePendingTransition(AnimRes2.push_top_in, AnimRes2.push_bottom_out);
		} else if (type == ANIMATION_SCALE_OUT) {
			// SCALE_OUT animates only the entering activity. RIGHT_LEFT, SCALE_IN, NO_ANIMATION
			// and any other value fall through to the last branch and get no transition.
			overridePendingTransition(AnimRes2.push_scale_out, 0);
		} else {
			overridePendingTransition(0, 0);
		}
	}
}
