/*
 * Represents one mini-app as an entry for the floating-window service, keyed by its function id
 * and shown with its title and icon. canSaveInstanceState returns true, and toObject restores an
 * entry from JSON, reading the id from floatId and falling back to title. Tapping the entry
 * reopens the mini-app by its id.
 */
package com.selmetix.base.config.appelt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.init.iface.IData;
import com.selmetix.interfaces.popwindow.FloatV;
import com.selmetix.interfaces.popwindow.PopWindService;

import app.common.AppResources;
import app.jump.RouteJumper;

public class AppeltFloating extends FloatV implements IData
{

    protected String title;
    protected boolean isHide;
    /**
     * Used as the float id; getFloatId returns an empty string when it is null or empty.
     */
    protected String functionId;

    @Override
    public boolean canSaveInstanceState()
    {
       return true;
    }

    public AppeltFloating(String functionId,String title)
    {
        this.functionId = functionId;
        this.title = title;
    }

    public AppeltFloating(){}

    @Override
    public Drawable getSmallIcon()
    {
        // The icon resource is looked up from both the function id and the title.
        return AppResources.getDrawable(AppeltAppUtil.getIconWRes(functionId,title));
    }

    @Override
    public String getTitle()
    {
        if (TextUtils.isEmpty(title))
        {
            return "";
        }
        return title;
    }

    @Override
    public String getFloatType()
    {
        return "APP";
    }

    @Override
    public String getFloatId()
    {
        if (TextUtils.isEmpty(functionId))
        {
            return "";
        }
        return functionId;
    }

    @Override
    public boolean isHide()
    {
        return this.isHide;
    }

    @Override
    public void launchActivity(Context context)
    {
        RouteJumper.INSTANCE.jumpToFunctionId(context, functionId);
    }

    @Override
    public void startAnimation(ImageView imgIcon)
    {

    }

    @Override
    public boolean isShowUnReadPoint()
    {
        return false;
    }

    @Override
    public void close()
    {

    }
    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * After storing the flag, asks the float service to refresh which floating views are shown.
     */
    @Override
    public void setHide(boolean isHide)
    {
        this.isHide = isHide;
        PopWindService.obtainService().showHideFloatView();
    }

    @Override
    public void setFloatId(String s)
    {
       this.functionId = s;
    }

    @Override
    public void setShowUnReadPoint(boolean b){}

    /**
     * Prefers the current app name for the restored id over the saved title; when no name is
     * found, as for an unknown id, the saved title is used. Returns this same object filled in.
     */
    @Override
    public FloatV toObject(JSONObject jsonObject)
    {
        functionId = jsonObject.getString("floatId");
        String appName = AppeltAppUtil.getAppName(functionId);
        if (!TextUtils.isEmpty(appName))
        {
            title = appName;
        }else{
            title = jsonObject.getString("title");
        }
        return this;
    }
}
