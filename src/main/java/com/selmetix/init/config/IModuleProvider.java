package com.selmetix.init.config;

/**
 * A module's theme for a style; null or 0 when it has none.
 */
public interface IModuleProvider {
    Integer getThemeId(CommonValue.StyleType styleType);
}
