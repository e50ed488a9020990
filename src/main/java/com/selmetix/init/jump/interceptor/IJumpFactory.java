/*
 * Contract for factories that register jump metadata through configJumpMeta. The remaining methods
 * have defaults: both deprecated processors return false, priority returns 0, and the hooks do
 * nothing.
 */
package com.selmetix.init.jump.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selmetix.init.iface.IData;

import java.util.List;

public interface IJumpFactory extends IData {

  /**
   * 配置元参数
   */
  void configJumpMeta(@NonNull List<JumpMeta<? extends JumpTarget>> expressList);

  @Deprecated
  default boolean processWithFucId(@NonNull Context context, @NonNull String exp,
      @NonNull String data, @NonNull JumpParams meta) {
    return false;
  }

  @Deprecated
  default boolean processWithPath(@NonNull Context context, @NonNull String path,
      @NonNull String data, @NonNull JumpParams meta) {
    return false;
  }

  /**
   * before and after are empty by default, so an implementer overrides only the hook it needs.
   */
  default void before(String tag, JumpParams jumpMeta){}
  default void after(String tag, JumpParams jumpMeta){}

  default int priority() {
    return 0;
  }
}
