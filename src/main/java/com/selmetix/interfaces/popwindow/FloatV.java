package com.selmetix.interfaces.popwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

/**
 * One item of the floating window (a mini app, a news page, ...): its id, title, icon and type,
 * whether it is hidden, what a tap opens, and its saved form (toJSON, read back by toObject).
 */
public abstract class FloatV {
    public abstract boolean canSaveInstanceState();

    public abstract Drawable getSmallIcon();

    public abstract String getTitle();

    public abstract String getFloatType();

    public abstract String getFloatId();

    public abstract boolean isHide();

    public abstract void launchActivity(Context context);

    public abstract void startAnimation(ImageView imgIcon);

    public abstract boolean isShowUnReadPoint();

    public abstract void close();

    public abstract void setTitle(String title);

    public abstract void setHide(boolean isHide);

    public abstract void setFloatId(String floatId);

    public abstract void setShowUnReadPoint(boolean show);

    /**
     * Fills this item from its saved form; returns it.
     */
    public abstract FloatV toObject(JSONObject jsonObject);

    /**
     * The saved form: floatType, floatId, title and isHide.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("floatType", getFloatType());
        json.put("floatId", getFloatId());
        json.put("title", getTitle());
        json.put("isHide", isHide());
        return json;
    }
}
