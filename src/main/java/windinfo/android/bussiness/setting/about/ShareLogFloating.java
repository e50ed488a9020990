/*
 * Floating-window entry that zips the app's log directory and opens the system share chooser.
 * toObject restores floatId, title and isHide from a JSON object, and the getters turn a null id
 * or title into an empty string. launchActivity names the zip from the float id plus the day's
 * date, so sharing twice on one day reuses the same file name. Any failure while sharing is logged
 * and reported with a toast instead of being thrown.
 */
package windinfo.android.bussiness.setting.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.selmetix.interfaces.popwindow.FloatV;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.util.WindFileUtil;

import java.io.File;
import java.util.Date;

import app.common.AppResources;
import app.common.ToastHelper;

/**
 * 悬浮窗里的“一键分享日志”：点一下把日志目录打成 <floatId>yyyyMMdd.zip 放进缓存目录，再交给系统分享。
 */
public class ShareLogFloating extends FloatV {
    private String floatId;
    private String title;
    private boolean isHide;

    @Override
    public boolean canSaveInstanceState() {
        return false;
    }

    @Override
    public Drawable getSmallIcon() {
        return AppResources.getDrawable(android.R.drawable.ic_menu_share);
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public String getFloatType() {
        return "LOG";
    }

    @Override
    public String getFloatId() {
        return floatId == null ? "" : floatId;
    }

    @Override
    public boolean isHide() {
        return isHide;
    }

    @Override
    public void launchActivity(Context context) {
        // A float id "A" gives "A" plus eight date digits plus ".zip"; an empty id leaves only the
        // date digits.
        File zip = new File(WindFileUtil.getAppCacheDir(), getFloatId() + TimeUtils.date2String(new Date(), "yyyyMMdd") + ".zip");
        try {
            // A false result from zipFile is treated as "no logs", so the user gets a toast and
            // nothing is shared.
            if (!ZipUtils.zipFile(WLog2.getLogTopDir(context), zip)) {
                ToastHelper.showText("日志文件不存在");
                return;
            }
            // The file is shared as a content URI from the app's FileProvider, and the read-grant
            // flag lets the chosen app open it.
            Uri uri = FileProvider.getUriForFile(context, WindFileUtil.getFileProviderAuthority(), zip);
            Intent send = new Intent(Intent.ACTION_SEND).setType("application/zip")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is added because the context passed in may not be an Activity.
            context.startActivity(Intent.createChooser(send, getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog(ShareLogFloating.class.getName(), e);
            ToastHelper.showText("日志分享失败");
        }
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
    }

    @Override
    public void setFloatId(String floatId) {
        this.floatId = floatId;
    }

    @Override
    public void setShowUnReadPoint(boolean show) {
    }

    @Override
    public FloatV toObject(JSONObject jsonObject) {
        floatId = jsonObject.getString("floatId");
        title = jsonObject.getString("title");
        // getBooleanValue gives false for a missing key, while getString gives null, which the
        // getters turn into "".
        isHide = jsonObject.getBooleanValue("isHide");
        return this;
    }
}
