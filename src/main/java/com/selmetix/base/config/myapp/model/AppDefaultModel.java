package com.selmetix.base.config.myapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's default "my apps" for an account: the default apps' prefix ids and the common
 * ones.
 */
public class AppDefaultModel {
    public List<String> defaults = new ArrayList<>();
    public List<String> commons = new ArrayList<>();
}
