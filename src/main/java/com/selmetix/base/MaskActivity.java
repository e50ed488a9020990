/*
 * Full-screen help overlay. It reads margins, image ids, a tag and an optional background color
 * and alpha from the intent extras, then shows the first image over a tinted background. Each tap
 * steps to the next image, and a tap on the last image or a back press finishes the activity.
 * Opening it records a CommDao key for its tag.
 */
package com.selmetix.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmetix.db.CommDao;
import com.selmetix.log.log1.LogHelper;

import app.strings.ColorRes2;
import app.strings.LayoutRes2;
import app.strings.ViewIds;

public class MaskActivity extends BaseActivity {
	/**
	 * Color resource used when the intent gives no key_bg_color (value 0).
	 */
	public static final int defaultBgColor = ColorRes2.color_black;
	public RelativeLayout rootLayout;
	public ImageView maskImage;
	public int marginLeft = 0;
	public int marginTop = 0;
	public int marginRight = 0;
	public int marginBottom = 0;
	public int[] imageResIds;    //图片ID数组
	public int imageIndex = 0;    //当前要显示图片的指针
	public String tag = "";

	/**
	 * Needs bindViews to have run first, since it styles rootLayout and maskImage.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		marginLeft = bundle.getInt("left");
		marginTop = bundle.getInt("top");
		marginRight = bundle.getInt("right");
		marginBottom = bundle.getInt("bottom");
		imageResIds = bundle.getIntArray("imgResId");
		tag = bundle.getString("mask_tag");

		int bgColor = bundle.getInt("key_bg_color");
		// 0, which getInt returns for a missing key, selects the default; any other value is
		// treated as a color resource id, not a color int.
		if (bgColor != 0) {
			rootLayout.setBackgroundColor(getResources().getColor(bgColor));
		} else {
			rootLayout.setBackgroundColor(getResources().getColor(defaultBgColor));
		}

		int bgAlpha = bundle.getInt("key_bg_alpha");
		// Alpha runs from 0 to 255; 0 falls back to 204, so an explicit 0 also gets 204.
		if (bgAlpha != 0) {
			rootLayout.getBackground().setAlpha(bgAlpha);
		} else {
			rootLayout.getBackground().setAlpha(204);
		}

		RelativeLayout.LayoutParams paramView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Margins inset the image from the edges of the full-size layout.
		paramView.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		maskImage.setLayoutParams(paramView);
		if (imageResIds.length > 0) {
			maskImage.setBackgroundResource(imageResIds[0]);
		}

		CommDao.getInstance().updateKeyValue("SPEN_HELP_RES" + tag, "1"); //表示显示过help了
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNavigationBar(true);
		setContentView(LayoutRes2.activity_mask);

		// The views must be bound before initData and setupClickListener use them.
		bindViews();
		initData();
		setupClickListener();
	}

	@Override
	public void onDestroy() {
		LogHelper.d("MaskActivity", "onDestory is called!!");
		super.onDestroy();

		//release resource
		maskImage.setBackgroundDrawable(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the overlay rather than stepping back through the images.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public final void setupClickListener() {
		maskImage.setOnClickListener(new View.OnClickListener() {

			// Moves forward one image per tap until the last. With three ids, taps show index 1,
			// then index 2, and the third tap finishes; with one id or none, the first tap
			// finishes.
			@Override
			public void onClick(View v) {
				//判断多张帮助图片
				if (imageResIds.length > 1 && imageIndex < imageResIds.length - 1) {
					imageIndex++;
					maskImage.setBackgroundResource(imageResIds[imageIndex]);
				} else {
					MaskActivity.this.finish();
				}
			}
		});
	}

	public final void bindViews() {
		rootLayout = (RelativeLayout) findViewById(ViewIds.layoutMaskMain);
		maskImage = (ImageView) findViewById(ViewIds.imgMask);
	}
}
