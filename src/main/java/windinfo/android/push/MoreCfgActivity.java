/*
 * Builds a settings screen entirely in code. onCreate creates a vertical LinearLayout, reads the
 * forced push channel, and calls buildViews to add an info text, a refresh button and a
 * version-check button, all wired to onClick. onResume and the refresh button rebuild the info
 * text from the link status, the push registration info and the stored channel data. The check
 * button queries BravoFen for item "9" at a fixed version and answers with an update dialog or a
 * latest-version toast. Any clicked Button carrying an Integer tag instead switches the forced
 * channel and closes the screen.
 */
package windinfo.android.push;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;
import app.common.CollectionUtils;
import app.common.ConvertUtils2;
import app.common.ToastHelper;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.bravofen.BravoFen;
import com.selmetix.bravofen.impl.DefaultUpdateAlertDialog;
import com.selmetix.bravofen.service.wrapper.UpdatableItem;
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;

import push.PushChannelStore;
import push.PushRegistrar;

import java.util.List;

import wind.push.PushInit;
import wind.push.obj.PrivateChannelInfo;

import windinfo.android.common.BaseActivity4WindInfo;

public class MoreCfgActivity extends BaseActivity4WindInfo implements View.OnClickListener {

    public LinearLayout container;
    public TextView infoView;
    public Button refreshButton;
    public Button checkVersionButton;
    public int channel = 0;

  /**
   * Stores the new forced channel, writes a marked line to the push debug log, shows the channel
   * name in a long toast, and finishes the activity.
   */
  public final void switchChannel(int channel, String channelName) {
    try {  
        
        PushChannelStore.setForceChannel(channel);

        String s = " 尝试切换渠道至 - " + channelName;

        PushInit.writeDebugFileLog("\n\n ############################ " + s);
        ToastHelper.showTextDuration(s, Toast.LENGTH_LONG);

        finish();
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  @Override
  public void onClick(View v) {
    try {  
        
        // The tag test runs first, so any Button with a tag is handled as a channel switch, using
        // its label as the channel name. A tag that is not an Integer throws ClassCastException,
        // which the catch logs. The refresh and check buttons get no tag, so their clicks fall
        // through to the id comparisons.
        if((v instanceof Button) && v.getTag() != null) {

            switchChannel((Integer)v.getTag(), ((Button) v).getText().toString());
        }
        else if (v.getId() == refreshButton.getId()) {

            refreshInfo();
        } else if (v.getId() == checkVersionButton.getId()) {

            checkUpdate();
        }
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  /**
   * The query answers through the callback. An empty result and a failure both show the
   * latest-version toast; otherwise the first entry is passed to DefaultUpdateAlertDialog.
   */
  public final void checkUpdate() {
    try {  
        
        UpdatableItem updatableItem = new UpdatableItem("9");
        updatableItem.setVersion("26.6.5.0");
        BravoFen.INSTANCE.queryByItem(updatableItem, new ResultCallback() {

            // Called from onSuccess with the raw result cast to List. Returns true once handled,
            // and false only if something outside the inner try throws.
            public boolean handleResult(List<UpdateInfoWrapper> updateInfoWrappers) {
                try {
                    if (CollectionUtils.isCollectionEmpty(updateInfoWrappers)) {
                        ToastUtils.showShort(ConvertUtils2.getStringById(StringIds.easy_up_last_version));
                        return true;
                    }
                    // Dialog errors are caught separately, so the method still returns true after
                    // a failed show.
                    try {
                        UpdateInfoWrapper updateInfo = CollectionUtils.getItem(updateInfoWrappers,0);
                        DefaultUpdateAlertDialog.Companion.show(MoreCfgActivity.this, updateInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }catch(Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity$1", e);
                }
                return false;
            }

            @Override
            public boolean onFailed(int errorCode, @NonNull String message) {
                try {
                    ToastUtils.showShort(ConvertUtils2.getStringById(StringIds.easy_up_last_version));
                    return true;
                }catch(Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity$1", e);
                }
                return false;
            }

            @Override
            public boolean onSuccess(Object result) {
                try {
                    // A result that is not a List throws ClassCastException here; the catch logs
                    // it and false is returned.
                    return handleResult((List) result);
                }catch(Throwable e) {
                    Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity$1", e);
                }
                return false;
            }
        });
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  /**
   * Does nothing until buildViews has created infoView. The link status and registration info are
   * appended outside the inner try, so a failure there loses the whole update. A failure in the
   * channel-store reads keeps the lines already built and still sets the text.
   */
  public final void refreshInfo() {
    try {  
        
        if (infoView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(" userId = ").append(SkyProcessor.getInstance().getLinkStatus());
            builder.append(";\n wind regiInfo = ").append(PushRegistrar.getRegisterInfo());
            try {
                int forceChannel = PushChannelStore.getForceChannel();
                builder.append(";\n forceChannel = ").append(forceChannel);

                PrivateChannelInfo channelInfo = PushChannelStore.getPrivateChannelInfo();
                // A null channel info shows the placeholder text until the store holds data.
                String channelInfoStr = channelInfo == null ? "待刷新" : channelInfo.toString();
                builder.append(";\n ").append(channelInfoStr);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
            }

            infoView.setText(builder.toString());
        }
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  /**
   * Needs container from onCreate, and adds the info text, refresh button and check button in that
   * order. Only the check button gets an id from ViewIds, which onClick compares against.
   */
  public final void buildViews() {
    try {  
        
        infoView = new TextView(this);
        container.addView(infoView);
        refreshButton = new Button(this);
        refreshButton.setText("刷新消息");
        refreshButton.setOnClickListener(this);
        container.addView(refreshButton);

        checkVersionButton = new Button(this);
        checkVersionButton.setId(ViewIds.check_version);
        checkVersionButton.setText("检查新版本");
        checkVersionButton.setOnClickListener(this);
        container.addView(checkVersionButton);
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {  
        
        super.onCreate(savedInstanceState);

        navigationBar.setTitle("高级设置");
        navigationBar.setDefaultHome(false, getStyleType());

        // The container must exist before setContentView and buildViews, which both use it.
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(10, 10, 10, 10);

        channel = PushChannelStore.getForceChannel();

        setContentView(container);

        buildViews();
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

  @Override
  public void onResume() {
    try {  
        
        super.onResume();

        // Refreshing on every resume also fills the text the first time the screen appears after
        // onCreate.
        refreshInfo();
    }catch(Throwable e) {
        Logger.getInstance().tryCatchLog("windinfo.android.push.MoreCfgActivity", e);
    }
  }

}
