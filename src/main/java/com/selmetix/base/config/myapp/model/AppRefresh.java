package com.selmetix.base.config.myapp.model;

/**
 * Event: the "my apps" list changed and views showing it refresh.
 */
public class AppRefresh {
}
