package com.selmetix.sky.protocol.model.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request parameters in order, as a business object's request data.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static List<Object> add(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
