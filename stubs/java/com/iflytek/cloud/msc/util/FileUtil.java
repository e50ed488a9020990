package com.iflytek.cloud.msc.util;

/**
 * Stand-in for the iFlytek MSC speech SDK's file helper (no registry serves the SDK): only the
 * member the app calls, handed on to Aria's file helper.
 */
public class FileUtil {

    /** Deletes the file at path; false when there is none or it cannot be deleted. */
    public static boolean deleteFile(String path) {
        return com.arialyy.aria.util.FileUtil.deleteFile(path);
    }
}
