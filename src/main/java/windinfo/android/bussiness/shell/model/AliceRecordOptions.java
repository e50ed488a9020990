/*
 * Bean of two ints with getters and setters; a field that is never set keeps Java's default of 0.
 */
package windinfo.android.bussiness.shell.model;

/**
 * startRecord 的参数：页面要的采样率(Hz)和每帧字节数；0 表示沿用输入栏当前的值。
 */
public class AliceRecordOptions {
    private int sampleRate;
    private int frameSize;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }
}
