/*
 * Gathers array resource ids for the file-ending categories in one class, each constant copying
 * the R field of the same name, so its number comes from resource compilation, not from this
 * class.
 */
package app.resources;

import cn.com.selmetix.alice.R;

/**
 * Array ids, read from the app's R so they match the packaged resources.
 */
public final class ArrayRes {

    public static final int fileEndingAudio = R.array.fileEndingAudio;
    public static final int fileEndingExcel = R.array.fileEndingExcel;
    public static final int fileEndingImage = R.array.fileEndingImage;
    public static final int fileEndingPPT = R.array.fileEndingPPT;
    public static final int fileEndingPdf = R.array.fileEndingPdf;
    public static final int fileEndingRar = R.array.fileEndingRar;
    public static final int fileEndingText = R.array.fileEndingText;
    public static final int fileEndingVideo = R.array.fileEndingVideo;
    public static final int fileEndingWebText = R.array.fileEndingWebText;
    public static final int fileEndingWord = R.array.fileEndingWord;

    private ArrayRes() {
    }
}
