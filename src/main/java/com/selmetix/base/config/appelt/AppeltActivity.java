/*
 * Hosts one embedded mini-app page, chosen by a function id passed in the launch intent, and wraps
 * it with a top navigation bar whose callbacks this activity answers. onCreate builds the bar,
 * reads the title and id extras, applies any access restriction, asks the my-app model whether to
 * offer an add-to-home hint, and for ids in one list runs a data-security query that can open a
 * web page and finish. The bar's callbacks lead to sharing a QR image, pinning a launcher
 * shortcut, adding a floating entry, editing the home app list and closing. The functionId and
 * title fields are shared by all these paths, so most actions rely on onCreate having set them
 * first.
 */
package com.selmetix.base.config.appelt;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.app.share.ShareChannelEnum;
import com.selmetix.base.BaseActivity;
import com.selmetix.base.config.myapp.manager.RecentAppManager;
import com.selmetix.base.config.myapp.model.AppItem;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.eagle.useraction.UserActionReporter;
import com.selmetix.eagle.useraction.SkyUserAction;
import com.selmetix.interfaces.popwindow.PopWindService;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.account.AccountApi;
import com.selmetix.sky.account.data.DataSecurityResponse;
import com.selmetix.sky.listener.ISkyDataListenerEx;

import app.access.FunctionAccessManager;
import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.PrefsHelper;
import app.common.ToastHelper;
import share.ShareFacade;
import handler.MainHandlers;
import core.AppHolder;
import app.jump.RouteJumper;
import share.impl.PathCallback;
import share.plugin.ShareListener;
import app.share2.ShareHelper;
import share.model.ShareParams;
import skydata.ResponseData;
import app.skylistener.SkyCallbackAdapter;
import app.strings.StringIds;
import app.strings.ViewIds;

import share.impl.CommonImageUtil;
import share.qrcode.QRCodeMakeUtils;
import share.qrcode.ShareContent;
import share.view.SharePopupTypeEnum;

import ui.dialog.HomeGuideView;
import ui.toolbox.scroll.HScrollPopupView;
import ui.toolbox.select.TextPopupModel;
import ui.toolbox.select.TextPopupView;
import ui.wui.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AppeltActivity extends BaseActivity implements TopNavigationWidget.NavigationActionListener,
    ShareListener, AppletPage
{
    /**
     * Copied from the launch extra in onCreate; when true the share guide is never scheduled.
     */
    public boolean rightNavHidden;

    /**
     * Created in initNavigation and released in onDestroy; the bar setters below check for null,
     * so calls made after destroy do nothing.
     */
    public TopNavigationWidget navigationWidget;
    /**
     * Replaced by a new popup on every tap of the more button; onPause dismisses only the most
     * recent one.
     */
    public TextPopupView popupView;

    public String title;
    public String functionId;
    /**
     * Set once the restriction dialog is shown so handleFunctionId cannot stack a second dialog.
     */
    public boolean dialogShown = false;
    /**
     * These static labels are resolved once, when the class is initialized, and keep the strings
     * loaded at that moment.
     */
    public static String addToDesktopLabel = AppResources.getString(StringIds.add_to_desktop);
    public static String addToMyAppLabel = AppResources.getString(StringIds.add_to_myapp);
    public static String moveFromMyAppLabel = AppResources.getString(StringIds.move_from_myapp);
    public static String moreOfMyAppLabel = AppResources.getString(StringIds.more_of_myapp);
    public static String shareToOthersLabel = AppResources.getString(StringIds.share_to_others);
    public static String appCastScreenLabel = AppResources.getString(StringIds.app_cast_screen);
    public static String addToFloatLabel = AppResources.getString(StringIds.add_to_float);
    public static String refreshLabel = AppResources.getString(StringIds.refresh);

    /**
     * Assigned by showAddHomeHint; dismissed and cleared in onDestroy if it is still showing.
     */
    public PopupWindow hintPopup;
    /**
     * Only function ids in this array go on to the data-security query in checkOverseasAccess.
     */
    public String[] allowedIds = new String[]{"922601750094"};
    /**
     * Set from the first security module just before the query and read again in its callback to
     * build the export page address.
     */
    public String accountId = "";
    public boolean dataSecurityFlag = false;
    public AppeltFloatingHint floatingHint;
    /**
     * Time in milliseconds of the last accepted close click; 0 means none yet, which onCloseClick
     * always accepts.
     */
    public long lastCloseTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The bar must exist before setTitleText and setRightNavHidden run, because both do
        // nothing while navigationWidget is null.
        super.onCreate(savedInstanceState);
        initNavigation();
        title = getIntent().getStringExtra("adfAppeltTitleKey");
        functionId = getIntent().getStringExtra("adfAppeltFuncitonId");
        setTitleText(title);
        UserActionReporter.report("APPELT_LAUNCH_APP");
        // A restricted id shows a dialog whose dismissal finishes the activity; the rest of setup
        // still runs meanwhile.
        handleFunctionId(functionId);
        // Calls the BaseActivity version directly; the override further down, which would hide
        // this activity's own top bar, is not called here.
        super.hideNavigationBar(true);
        rightNavHidden = getIntent().getBooleanExtra("adfAppeltNavRightViewHide", false);
        setRightNavHidden(rightNavHidden);
        loadMyAppState();
        checkOverseasAccess();
        // The 100 ms delay gives the bar time to be laid out before showShareGuide reads its
        // position on screen.
        if (!rightNavHidden)
        {
            MainHandlers.create(m -> onDelayedGuide(m))
                    .sendEmptyMessageDelayed(0, 100L);
        }
    }

    /**
     * Returns early if onDestroy has already released the bar or the activity is finishing; any
     * exception is logged instead of propagating.
     */
    public final void onDelayedGuide(Message m)
    {
        try
        {
            if (navigationWidget == null || isFinishing())
            {
                return;
            }
            showShareGuide();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    /**
     * Vertical offset for the add-home hint; 0 here, and subclasses may override it to move the
     * hint.
     */
    public int getHintOffset()
    {
        return 0;
    }

    @Override
    public void onDestroy()
    {
        // The hint is dismissed before super.onDestroy, while the activity window still exists.
        if (hintPopup != null && hintPopup.isShowing())
        {
            hintPopup.dismiss();
            hintPopup = null;
        }
        super.onDestroy();
        if (navigationWidget != null)
        {
            // The listener is detached and the bar reset so the widget keeps no callbacks into
            // this activity after it is destroyed.
            navigationWidget.setOptListener(null);
            navigationWidget.reset();
            navigationWidget = null;
        }
        lastCloseTime = 0L;
    }

    @Override
    public void onPause()
    {
        // Both popups are dismissed so neither stays on screen while the page is not in the
        // foreground.
        super.onPause();
        if (floatingHint != null)
        {
            floatingHint.dismissPopup();
        }
        if (popupView != null)
        {
            popupView.dimiss();
        }
    }

    public String getFunctionId()
    {
        return functionId;
    }

    /**
     * Puts the function id into QR content with content type 4, shows progress while the bitmap is
     * made, then hides progress and passes the bitmap on.
     */
    public void shareQrCode()
    {
        ShareContent content = new ShareContent();
        content.title = functionId;
        content.contentType = 4;
        showProgressMum();
        QRCodeMakeUtils.createQrBitmapForContent(content, bitmap -> {
            hideProgressMum();
            shareBitmap(bitmap);
        });
    }

    /**
     * Saves the bitmap to a file first, because the share popup takes a file path rather than a
     * Bitmap; the preview popup then offers five fixed share channels.
     */
    public final void shareBitmap(Bitmap bitmap)
    {
        CommonImageUtil.savePic(false,
                this,
                bitmap,
                false,
                new PathCallback()
                {
                    @Override
                    public void onResult(@NonNull String path)
                    {
                        ShareParams shareParams = new ShareParams.Builder().setImagePath(path)
                                .build();
                        ShareHelper.newShare(AppeltActivity.this)
                                .setPopupType(SharePopupTypeEnum.PREVIEW_PICTURE_POPUPVIEW)
                                .setChannels(ShareChannelEnum.SHARE_IWIND,
                                        ShareChannelEnum.SHARE_WECHAT,
                                        ShareChannelEnum.SHARE_WECHAT_MOMENTS,
                                        ShareChannelEnum.SHARE_SINA_WEIBO,
                                        ShareChannelEnum.SHARE_ALBUM)
                                .setShareParams(shareParams)
                                .show();
                    }
                });
    }

    /**
     * Builds the bottom hint naming the app; added tells whether the app is already in the user's
     * list, which decides what a tap on the hint does.
     */
    public final void showAddHomeHint(boolean added)
    {
        hintPopup = new BottomHintPopup.Builder(this)
                .setTitle(AppResources.getFormattedString(StringIds.hint_add_home, AppeltAppUtil.getAppName(functionId)))
                .setYOffset(getHintOffset())
                .setListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (added)
                        {
                            // Already present: the tap offers to swap this app in for one on the
                            // home list instead of adding it again.
                            showReplaceDialog();
                        }
                        else
                        {
                           // Not present yet: adds the app and reports success or a sync failure
                           // in a short toast.
                           MyAppModel.getInstance().addApp(functionId, new ISkyDataListenerEx()
                           {
                               @Override
                               public void OnSkyCallback(ResponseData dataResult)
                               {
                                   ToastHelper.showTextDuration(AppResources.getString(StringIds.already_add), 1);
                               }

                               @Override
                               public void OnSkyError(int error, int exchange)
                               {
                                   ToastHelper.showTextDuration(AppResources.getString(StringIds.application_sync_failed),
                                       1);
                               }
                           });
                        }
                    }
                })
                .build();
    }


    /**
     * A restrict code of 0 means the function may be used and nothing happens; any other code
     * shows a dialog that closes this page on dismissal, at most once per activity.
     */
    public void handleFunctionId(String functionId)
    {
        int code = FunctionAccessManager.getInstance().getRestrictCode(functionId);
        if (code != 0)
        {
            if (dialogShown)
            {
                return;
            }
            FunctionAccessManager.getInstance().showRestrictDialog(this, code, dialog -> finishOnDialogDismiss(dialog));
            dialogShown = true;
        }
    }

    public final void finishOnDialogDismiss(DialogInterface dialog)
    {
        finish();
    }

    /**
     * The query runs only when the id is non-empty, is in allowedIds and equals that same listed
     * id; otherwise the method returns without a network call.
     */
    public void checkOverseasAccess()
    {
        if (TextUtils.isEmpty(functionId))
        {
            return;
        }
        if (!ArrayUtils.contains(allowedIds, functionId))
        {
            return;
        }
        if (ConvertUtils2.isSameText("922601750094", functionId))
        {
            accountId = AccountApi.SECURITY_MODULES.get(0);
            AccountApi.INSTANCE.queryDataSecurity(accountId, dataSecurityFlag, new AccountApi.DataSecurityCallback()
            {
                @Override
                public void onResult(int code, @Nullable DataSecurityResponse.DataSecurityDetailInfo info)
                {
                    // The result is handled through post instead of directly inside the callback.
                    post(() -> handleResult(code, info));
                }

                private void handleResult(int code, DataSecurityResponse.DataSecurityDetailInfo info)
                {
                    try
                    {
                        Logger.getInstance()
                                .writeLog("OverSeaInfo", "code=" + code + ",info=" + info);
                        // A page already closing is left alone, so a late response cannot start a
                        // second page.
                        if (isFinishing())
                        {
                            return;
                        }
                        // Code 0 lets the user stay; any other code opens the export page and
                        // closes this one.
                        if (code == 0)
                        {
                            return;
                        }
                        // A null info passes 0 for both scene type and apply status.
                        openDataExportPage(accountId,
                                info != null ? info.SceneType : 0,
                                info != null ? info.ApplyStatus : 0);
                        dataSecurityFlag = false;
                        finish();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                    }
                }
            });
        }
    }

    /**
     * Asks the model whether the app is already in the user's list, then builds the hint with that
     * answer on the UI thread via runOnUiThread, because the callback thread is not known here.
     */
    public void loadMyAppState()
    {
        MyAppModel.getInstance()
                .checkAddReminder(functionId, new MyAppModel.AppListCallback()
                {
                    @Override
                    public void onResult(boolean isExist)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // An empty id has no app name to show, so no hint is built.
                                    if (TextUtils.isEmpty(functionId))
                                    {
                                        return;
                                    }
                                    showAddHomeHint(isExist);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Creates the bar, gives it a fixed view id and adds it to the inherited relativeLayout so the
     * inherited mainBody can be placed below it.
     */
    public final void initNavigation()
    {
        navigationWidget = new TopNavigationWidget(this);
        int navId = ViewIds.appelt_top_naviegation;
        navigationWidget.setId(navId);
        navigationWidget.setBackgroundWithStyle(getStyleType());
        boolean rightNavHidden = getIntent().getBooleanExtra("adfAppeltNavRightViewHide", false);
        setRightNavHidden(rightNavHidden);
        relativeLayout.addView(navigationWidget);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainBody.getLayoutParams();
        // Without the BELOW rule, RelativeLayout would place the body at the top, where it would
        // overlap the bar.
        layoutParams.addRule(RelativeLayout.BELOW, navId);
        navigationWidget.setOptListener(this);
    }

    public final void onPopupItemClick(TextPopupModel model)
    {
        openAppFunction(model.getShowString());
    }

    public final void showMorePopup(View v)
    {
        createPopupView();
        popupView.showPopView(v);
    }

    /**
     * A new popup is built each time, so the menu always reflects the current result of
     * getPopupItems.
     */
    public final void createPopupView()
    {
        popupView = new TextPopupView(this);
        popupView.setData(getPopupItems());
        // Tapping an item passes only its displayed text on to openAppFunction.
        popupView.setClickListener(model -> onPopupItemClick(model));
    }

    /**
     * The list starts empty and is handed to ShareFacade.logFunctionUsage with the function id;
     * the menu shows whatever entries it holds afterwards.
     */
    public ArrayList<String> getPopupItems()
    {
        ArrayList<String> list = new ArrayList<String>();
        ShareFacade.logFunctionUsage(list, functionId);
        return list;
    }

    /**
     * The adapter is attached and filled before the popup is shown, then notified so the rows are
     * drawn from the recent-app list.
     */
    public final void showRecentUsePopup(View anchor)
    {
        AppeltRecentUseAdapter adapter = new AppeltRecentUseAdapter(this);
        HScrollPopupView scrollView = new HScrollPopupView(this);
        scrollView.setAdapter(adapter);
        List<AppItem> recents = RecentAppManager.getInstance()
                .getRecentAppItems();
        adapter.setData(recents);
        scrollView.showPopView(anchor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickMoreBtn(View view)
    {
        UserActionReporter.report("APPELT_MORE");
        showMorePopup(view);
    }

    @Override
    public void onLongClickCloseBtn(View view)
    {
        UserActionReporter.report("APPELT_LONG_CLOSE");
        showRecentUsePopup(view);
    }

    /**
     * Like the other bar setters below, this does nothing when the bar is null, that is before
     * initNavigation or after onDestroy.
     */
    public void setTitleText(String title)
    {
        if (navigationWidget != null)
        {
            navigationWidget.setTitle(title);
        }
    }

    public void addNavAction(int resId, View.OnClickListener l)
    {
        if (navigationWidget != null)
        {
            navigationWidget.addRightNavIcon(resId, l);
        }
    }

    public void setRightNavHidden(boolean rightNavHidden)
    {
        if (navigationWidget != null)
        {
            navigationWidget.setRightNavHide(rightNavHidden);
        }
    }

    public void setCustomTitleView(View v)
    {
        if (navigationWidget != null)
        {
            navigationWidget.setCustomTitleView(v);
        }
    }

    /**
     * Returns an empty string rather than null when there is no bar.
     */
    public String getTitleText()
    {
        if (navigationWidget != null)
        {
            return navigationWidget.getTitle();
        }
        return "";
    }

    @Override
    public void onLeftClick()
    {
        onBack();
    }

    @Override
    public void onTitleClick()
    {

    }

    /**
     * Close clicks are debounced by time: with lastCloseTime 5000, a click at 5600 is ignored (600
     * < 1000) and a click at 6000 is accepted and becomes the new lastCloseTime.
     */
    @Override
    public void onCloseClick()
    {
        Logger.getInstance().writeLog("AppeltActivity1","当前："+System.currentTimeMillis());
        // A page already finishing ignores further close clicks.
        if (isFinishing())
        {
            return;
        }
        // ignore repeated close clicks within one second
        if ((lastCloseTime == 0 ||System.currentTimeMillis() - lastCloseTime >=1000))
        {
            Logger.getInstance().writeLog("AppeltActivity2","上一次："+lastCloseTime);
            lastCloseTime = System.currentTimeMillis();
            UserActionReporter.report("APPELT_CLOSE");
            // With no function id only this page is finished; otherwise finishActivitiesExcept is
            // given this activity and its id.
            if (TextUtils.isEmpty(functionId))
            {
                finish();
            }
            else
            {
                AppeltActivityUtil.finishActivitiesExcept(this, functionId);
            }
        }
    }

    @Override
    public void onSecondIconClick()
    {
    }

    /**
     * Receives the text of the tapped more-menu item and passes it, with this activity, to
     * ShareFacade.shareText.
     */
    public void openAppFunction(String s)
    {
        ShareFacade.shareText(s, this);
    }

    /**
     * GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
     */
    @Override
    public void hideNavigationBar(boolean hide)
    {
        if (navigationWidget != null)
        {
            navigationWidget.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Offers the home app list with one entry preselected; picking an index puts this app's item
     * at that position in place of the app that was there and saves the whole list.
     */
    public final void showReplaceDialog()
    {
        final List<AppItem> apps = MyAppModel.getInstance().getHomeAppList();
        new ReplaceAppletDialog.Builder(this).setAppItemByFunctionId(functionId)
                .setApplets(apps)
                .setSelectedIndex(indexOfPinnedApp(apps))
                .setListener(new ReplaceAppletDialog.OnAppletSelectedListener()
                {
                    @Override
                    public void onAppletSelected(int index)
                    {
                        try
                        {
                            //替换
                            AppItem existItem = MyAppModel.getInstance().getAppById(functionId);
                            // If the model has no item for this id, the home list is left
                            // unchanged.
                            if (existItem == null)
                            {
                                return;
                            }
                            existItem.isNewAdd = true;
                            // The replaced id is read before removal so the report can name both
                            // the new and the old app.
                            String oldFuncitonId = apps.get(index).id;
                            apps.remove(index);
                            apps.add(index, existItem);
                            MyAppModel.getInstance().saveAppList(apps, new SkyCallbackAdapter()
                            {
                                @Override
                                public void OnSkyCallback(ResponseData dataResult)
                                {
                                    ToastUtils.showShort(StringIds.replace_success);
                                }
                            });
                            UserActionReporter.report("ACTION_REPLACE_APPLET",
                                    new SkyUserAction.ParamItem("newfunction", existItem.id),
                                    new SkyUserAction.ParamItem("oldfunction", oldFuncitonId));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
                        }
                    }
                })
                .show();
    }

    /**
     * Walks the cached ids in order and returns the position in apps of the first one found; for
     * ids [b, c] and apps [a, c, b] it returns 2, the position of b. If none match it returns the
     * last index, which is -1 for an empty list.
     */
    public final int indexOfPinnedApp(List<AppItem> apps)
    {
        List<String> ids = MyAppModel.getInstance().getCachedIds();
        if (ids != null)
        {
            for (String id : ids)
            {
                for (int i = 0; i < apps.size(); i++)
                {
                    if (ConvertUtils2.isSameText(apps.get(i).id, id))
                    {
                        return i;
                    }
                }
            }
        }
        return apps.size() - 1;
    }

    @Override
    public void onThreeFingerSlide()
    {
        onThreeFingerSliding();
    }

    /**
     * Catches Throwable so that a failure while opening the dialog is logged instead of crashing
     * the page.
     */
    @Override
    public void onAddToDesktopClick()
    {
        try
        {
            UserActionReporter.report("APPELT_ADD_2_DESKTOP");
            showAddDesktopDialog();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    @Override
    public void onAddToFloatClick()
    {
        addToFloating();
    }

    /**
     * Falls back to the bar title when no title came with the intent, then registers a floating
     * entry for this app.
     */
    public void addToFloating()
    {
        if (TextUtils.isEmpty(title))
        {
            if (navigationWidget != null)
            {
                title = navigationWidget.getTitle();
            }
        }
        AppeltFloating item = new AppeltFloating(functionId, title);
        boolean ok = PopWindService.obtainService().addFloatV(item);
        if (ok)
        {
            // Once the entry is added, the page closes through the normal close path, including
            // its one-second debounce.
            onFloatingAdded();
        }
    }

    public void onFloatingAdded()
    {
        onCloseClick();
    }

    @Override
    public void onShareClick()
    {
        UserActionReporter.report("APPELT_SHARE");
        shareQrCode();
    }

    /**
     * The dialog has two buttons: one opens this app's system settings page and the other goes on
     * to pin the shortcut.
     */
    public final void showAddDesktopDialog()
    {
        CommonAlertDialog dialog = CommonAlertDialog.createDialog(StringIds.tips, StringIds.tip_no_table_permission);
        dialog.setCancelListener(StringIds.location_tip_setting, v -> {
            openAppSettings(v);
        });
        dialog.setConformListener(StringIds.setted_to_add, v -> {
            onConfirmAddClick(v);
        });
        dialog.showDialog(this);
    }

    public final void openAppSettings(View v)
    {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI makes the details screen open for this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public final void onConfirmAddClick(View v)
    {
        ensureTitleAndAddShortcut();
    }

    /**
     * The title is filled from the app name when empty, because the shortcut uses it as both its
     * id and its label.
     */
    public final void ensureTitleAndAddShortcut()
    {
        try
        {
            if (TextUtils.isEmpty(title))
            {
                title = AppeltAppUtil.getAppName(functionId);
            }
            addShortcutToDesktop();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }


    @Override
    public void onAllMyAppClick()
    {
        UserActionReporter.report("APPELT_ALL_MY_APP");
        // Opens the page for a fixed function id through the route jumper.
        RouteJumper.INSTANCE.jumpToFunctionId(this, "922601750080");
    }


    @Override
    public void onTitleLongClick()
    {

    }

    @Override
    public void onAddToMyAppClick()
    {
        addApp();
    }

    /**
     * Reports two events for one action, then leaves the actual adding to AppeltAppUtil.
     */
    public void addApp()
    {
        UserActionReporter.report("APPELT_ADD_2_MY_APP");
        UserActionReporter.report("APPELT_ADD_2_INDEX");
        AppeltAppUtil.addApp(functionId);

    }

    @Override
    public void onRemoveFromMyAppClick()
    {
        removeApp();
    }

    public void removeApp()
    {
        UserActionReporter.report("APPELT_CANCEL_2_INDEX");
        AppeltAppUtil.removeApp(functionId);
    }

    /**
     * Pins a launcher shortcut that reopens this mini-app; if the launcher cannot pin shortcuts,
     * it shows a long toast instead.
     */
    public final void addShortcutToDesktop()
    {
        ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported())
        {
            List<ShortcutInfo> pinedList = shortcutManager.getPinnedShortcuts();
            if (pinedList != null && !pinedList.isEmpty())
            {
                for (ShortcutInfo info : pinedList)
                {
                    Intent intent = info.getIntent();
                    if (intent == null)
                    {
                        continue;
                    }
                    // An existing pinned shortcut whose intent carries the same function id extra
                    // counts as a duplicate, so only a toast is shown and nothing is pinned.
                    String functionId1 = intent.getStringExtra("adfAppeltFuncitonId");
                    if (!TextUtils.isEmpty(functionId1) && functionId1.equals(functionId))
                    {
                        ToastHelper.showTextDuration(title + AppResources.getString(StringIds.shortcut_already_exists),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            // The launch intent targets a fixed activity class by name and carries the same title
            // and id extras that onCreate reads.
            launchIntent.setClassName(this, "windinfo.android.bussiness.iwind.discover.meeting.activity.ShortCutAcivity");
            launchIntent.setAction("android.intent.action.VIEW");
            launchIntent.putExtra("adfAppeltTitleKey", title);
            launchIntent.putExtra("adfAppeltFuncitonId", functionId);
            int localIconOfRes = AppeltAppUtil.getAppeltIconRes(functionId, title);
            // The icon resource is scaled to a 20 dp square bitmap before it is placed in the
            // shortcut.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),localIconOfRes);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap,
                    ConvertUtils2.dpToPx(20.0F),
                    ConvertUtils2.dpToPx(20.0F),
                    true);
            // The title is used as both the shortcut id and its short label.
            ShortcutInfo shortcutinfo = new ShortcutInfo.Builder(this, title).setIcon(Icon.createWithBitmap(
                    bitmap1))
                    .setShortLabel(title)
                    .setIntent(launchIntent)
                    .build();

            Intent pinnedIntent = new Intent("windinfo.android.default");
            pinnedIntent.setPackage(getPackageName());
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= 31)
            {
                pendingIntent = PendingIntent.getBroadcast(this,
                        0,
                        pinnedIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else
            {
                pendingIntent = PendingIntent.getBroadcast(this,
                        0,
                        pinnedIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            shortcutManager.requestPinShortcut(shortcutinfo, pendingIntent.getIntentSender());
        }
        else
        {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.system_not_support),
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Builds the export page address from the web server address plus the module and terminal type
     * as query parameters, then routes to the web view page with the right-side actions hidden.
     */
    public final void openDataExportPage(String accountId,
                                    int sceneType,
                                    int applyStatus)
    {
        String commonUrl = ServerConfig2.getInstance()
                .getServerAddress(ServerConfig2.WEB_SERVER_KEY);
        String url = commonUrl + String.format("/junitedweb/sea/mobile.html?module=%s&terminalType=%s",
                accountId,
                AppHolder.getInstance()
                        .getConfig()
                        .getTerminalType());
        Logger.getInstance().writeLog("OverSeaInfo", "showDataExportDialog url=" + url);
        ARouter.getInstance()
                .build("/windinfo/congfigWebview")
                .withString("stock_commom_url", url)
                .withBoolean("adfAppeltNavRightViewHide", true)
                .navigation(ActivityUtils.getTopActivity());
    }

    /**
     * Shows the share guide only once per install: the stored flag is set when the guide is
     * dismissed.
     */
    public void showShareGuide()
    {
        if (navigationWidget != null)
        {
            View optContain = navigationWidget.getOptContain();
            int[] loc = new int[2];
            if (optContain != null)
            {
                optContain.getLocationOnScreen(loc);
                boolean hasGuide = PrefsHelper.getInstance().getBoolean("KEY_APPELT_GUIDE", false);
                // The guide also needs the action area to be visible and more than 30 px from the
                // top of the screen; at y = 24 it is skipped and the flag stays unset, so a later
                // launch tries again.
                if (!hasGuide && optContain.getVisibility() == View.VISIBLE && loc[1] > 30)
                {
                    HomeGuideView.showGuideView(this,
                            optContain,
                            AppResources.getString(StringIds.appelt_text_share),
                            new HomeGuideView.IHomeGuideDismissListener()
                            {
                                @Override
                                public void onDismiss()
                                {
                                    PrefsHelper.getInstance().putBoolean("KEY_APPELT_GUIDE", true);
                                }
                            },
                            false,
                            false,
                            -SizeUtils.dp2px(15.0f),
                            0);
                }
            }
        }
    }
}
