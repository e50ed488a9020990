/*
 * Maps a file name to one of the DrawableRes2 icon ids by testing its suffix against lists of
 * endings. The image, web text, archive, audio, video, text, PDF, Word, Excel and PPT endings come
 * from string arrays in the application's resources. The ".chm" and ".dat" suffixes are fixed in
 * the code. getFileType runs the checks in a fixed order and uses endsWithAny for each list, and
 * isRecognized builds on getFileType. Each method catches any Throwable, logs it under a fixed tag
 * and returns a fallback value.
 */
package app.netdisk;

import app.resources.ArrayRes;
import app.resources.DrawableRes2;

import com.selmetix.init.component.BaseApplication;
import com.selmetix.log.log1.Logger;

public class DiskFileTypes {
    /**
     * The name is lowercased, but each ending is compared as given, so only lowercase endings can
     * match. An empty array gives false. A null name or a null array throws inside the try, so the
     * catch logs it and returns false.
     */
    public static boolean endsWithAny(final String fileName, String[] fileEndings) {
        try {
            for (String fileEnding : fileEndings) {
                if (fileName.toLowerCase().endsWith(fileEnding)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.api.DiskConfig", e);
            return false;
        }
    }

    /**
     * The first group whose endings match wins, so the order of these branches matters. For
     * example, web text is tested before plain text, although both give file_txt. Each branch
     * reads its array from resources again, so a name that matches nothing causes ten array
     * lookups.
     */
    public static int getFileType(final String fileName) {
        try {
            if (fileName != null) {
                if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingImage))) {
                    return DrawableRes2.file_img;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingWebText))) {
                    return DrawableRes2.file_txt;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingRar))) {
                    return DrawableRes2.file_rar;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingAudio))) {
                    return DrawableRes2.file_mp3;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingVideo))) {
                    return DrawableRes2.file_video;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingText))) {
                    return DrawableRes2.file_txt;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingPdf))) {
                    return DrawableRes2.file_pdf;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingWord))) {
                    return DrawableRes2.file_word;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingExcel))) {
                    return DrawableRes2.file_excel;
                } else if (endsWithAny(fileName,
                        BaseApplication.getInstance().getResources().getStringArray(ArrayRes.fileEndingPPT))) {
                    return DrawableRes2.file_ppt;
                } else if (fileName.toLowerCase().endsWith(".chm")) {
                    return DrawableRes2.file_chm;
                } else if (fileName.toLowerCase().endsWith(".dat")) {
                    return DrawableRes2.file_dat;
                } else {
                    return DrawableRes2.file_other;
                }
            } else {
                // A null name skips every suffix test and gets the generic icon.
                return DrawableRes2.file_other;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.api.DiskConfig", e);
            return 0;
        }
    }

    /**
     * A name counts as recognized when getFileType returns any id other than file_other. That
     * includes a null name, which gives file_other, so it is not recognized.
     */
    public static boolean isRecognized(String fileName) {
        try {
            return getFileType(fileName) != DrawableRes2.file_other;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.netdisk.api.DiskConfig", e);
            return false;
        }
    }
}
