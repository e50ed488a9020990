/*
 * Jump interceptor, registered as an IJumpInterceptor service through AutoService, that acts only
 * on function jumps. If the meta carries an extends JSON, it stores category and time values in
 * preferences. When needCheckCodeType is "1", it also passes the company code to CodeTypeChecker
 * and returns true. Without extends, it shows a toast and returns true when the network is down.
 * Path jumps always return false.
 */
package com.selmetix.init.jump.wftapp;

import app.jumpagree.CodeTypeChecker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.resources.StringIds;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.auto.service.AutoService;
import com.selmetix.init.jump.interceptor.IJumpInterceptor;
import com.selmetix.init.jump.interceptor.JumpParams;
import com.selmetix.log.log1.Logger;

import app.common.JsonUtils;
import app.common.PrefsHelper;
import app.common.ToastHelper;

@AutoService(IJumpInterceptor.class)
public class ExtendsWftAppInterceptor implements IJumpInterceptor {
  @Override
  public String getName() {
    return "ExtendsWftAppInterceptor";
  }

  @Override
  public boolean jumpWithFunction(@NonNull Context context, @NonNull String functionId,
      @NonNull String params, @NonNull JumpParams meta) {
    if (!TextUtils.isEmpty(meta.getParam("extends"))) {
      JSONObject extendsObj = JsonUtils.toJsonObject(meta.getParam("extends"));
      // If JsonUtils returns null, both steps are skipped and the method returns false.
      if (extendsObj != null) {
        saveExtensionSomeData(extendsObj);
        if (needCheckCodeType(extendsObj)) {
          String companyCode = extendsObj.getString("companyCode");
          CodeTypeChecker.INSTANCE.checkTargetAppCodeType(context,companyCode);
          return true;
        }
      }
    } else {
      // The connectivity check runs only when extends is empty, so jumps that carry extends go
      // ahead even offline.
      if (!NetworkUtils.isConnected()) {
        Logger.getInstance().writeLog("interceptor","网络异常，功能点跳转被拦截:functionID="+functionId);
        ToastHelper.showResId(StringIds.network_error);
        return true;
      }
    }
    return false;
  }

  private boolean needCheckCodeType(JSONObject extendsObj) {
    String needCheckCodeType = extendsObj.getString("needCheckCodeType");
    // "1".equalsIgnoreCase is null-safe, so a missing key returns false.
    return "1".equalsIgnoreCase(needCheckCodeType);
  }

  private void saveExtensionSomeData(JSONObject extendsObj) {
    String functionCategory = extendsObj.getString("functionCategory");
    String dataTime = extendsObj.getString("dataTime");
    // The same category is written under three keys. A missing value stores an empty string, which
    // overwrites any earlier value.
    PrefsHelper.getInstance().putString("login_category", TextUtils.isEmpty(functionCategory) ? "" : functionCategory);
    PrefsHelper.getInstance().putString("register_category", TextUtils.isEmpty(functionCategory) ? "" : functionCategory);
    PrefsHelper.getInstance().putString("launch_category", TextUtils.isEmpty(functionCategory) ? "" : functionCategory);
    PrefsHelper.getInstance().putString("data_time", TextUtils.isEmpty(dataTime) ? "" : dataTime);
  }

  @Override
  public boolean jumpWithPath(@NonNull Context context, @NonNull String path,
      @NonNull String params, @NonNull JumpParams meta) {
    return false;
  }

  @Override
  public int priority() {
    return 0;
  }
}
