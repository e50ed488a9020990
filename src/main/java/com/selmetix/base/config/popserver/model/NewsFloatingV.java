/*
 * Stores a news page as a float item whose id is its address, so adding the same address again
 * replaces the entry. toObject refills url, title and the hidden flag from JSON keys, and setHide
 * asks the service to redraw the window. A tap opens CommWebViewActivity with the address as an
 * extra; close, the animation and the unread point do nothing.
 */
package com.selmetix.base.config.popserver.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.base.CommWebViewActivity;
import com.selmetix.init.iface.IData;
import com.selmetix.interfaces.popwindow.FloatV;
import com.selmetix.interfaces.popwindow.PopWindService;

import app.common.AppResources;
import app.resources.DrawableRes2;

/**
 * A news page kept in the floating window: its address is its float id; a tap opens it again.
 */
public class NewsFloatingV extends FloatV implements IData {
    protected String url;
    protected String title;
    protected boolean isHide;

    @Override
    public boolean canSaveInstanceState() {
        return true;
    }

    @Override
    public Drawable getSmallIcon() {
        return AppResources.getDrawable(DrawableRes2.float_news);
    }

    @Override
    public String getTitle() {
        // A null title reads as empty, so this getter and getFloatId never return null.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public String getFloatType() {
        return "NEWS";
    }

    @Override
    public String getFloatId() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    @Override
    public boolean isHide() {
        return isHide;
    }

    @Override
    public void launchActivity(Context context) {
        Intent intent = new Intent(context, CommWebViewActivity.class);
        intent.putExtra("stock_commom_url", url);
        context.startActivity(intent);
    }

    @Override
    public void startAnimation(ImageView imgIcon) {
    }

    @Override
    public boolean isShowUnReadPoint() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setHide(boolean isHide) {
        this.isHide = isHide;
        // The redraw happens at once, so hiding this item drops it from the window and a collapsed
        // window shows the next visible item.
        PopWindService.obtainService().showHideFloatView();
    }

    @Override
    public void setFloatId(String floatId) {
        this.url = floatId;
    }

    @Override
    public void setShowUnReadPoint(boolean show) {
    }

    @Override
    public FloatV toObject(JSONObject jsonObject) {
        url = jsonObject.getString("floatId");
        title = jsonObject.getString("title");
        // getBooleanValue gives false when the key is missing, while a missing string key leaves
        // url or title null.
        isHide = jsonObject.getBooleanValue("isHide");
        return this;
    }
}
