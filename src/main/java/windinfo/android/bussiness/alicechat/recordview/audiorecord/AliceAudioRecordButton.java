/*
 * Records a voice note while the button is held, using MediaRecorder with AMR narrowband output
 * into a timestamped file in the cache directory. onTouchEvent starts recording on a press only
 * when the permission flag is set, and finishes on release or cancel. finishRecord does nothing
 * when no recorder is running. On release the elapsed seconds and the path go to the listener. A
 * cancel, a failed stop or a missing listener deletes the file instead, and a recorder that fails
 * to start is released and its file removed.
 */
package windinfo.android.bussiness.alicechat.recordview.audiorecord;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.selmetix.log.log1.Logger;

import java.io.File;

/**
 * 按住说话：按下开始录音到缓存文件，松开结束并回调时长和文件路径；手势取消时丢弃录音。
 * 没有录音权限时按下不录音。
 */
public class AliceAudioRecordButton extends Button {

    /**
     * 录音结束：时长(秒)和录音文件路径。
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private boolean hasRecordPromission;
    private AudioFinishRecorderListener audioFinishRecorderListener;
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;

    public AliceAudioRecordButton(Context context) {
        super(context);
    }

    public AliceAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliceAudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.audioFinishRecorderListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission the press goes to the Button's own handling, and because no
                // recorder exists the later up or cancel does nothing.
                if (!hasRecordPromission) {
                    break;
                }
                startRecord();
                // Returning true claims the gesture, so the matching up or cancel comes back to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        // A timestamped name keeps each recording distinct, and the extension matches the AMR_NB
        // format set below.
        recordFile = new File(getContext().getCacheDir(), "alice_voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of source, format, encoder, file, prepare and start;
            // any failure along the way lands in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Logger.getInstance().saveThrowableLog(AliceAudioRecordButton.class.getName(), e);
            // The recorder is nulled so the coming up or cancel finds nothing to finish.
            recorder.release();
            recorder = null;
            recordFile.delete();
        }
    }

    /**
     * stop 在录音过短时会抛出，这时的录音不可用，同取消一样删除。
     */
    private void finishRecord(boolean deliver) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            deliver = false;
        }
        recorder.release();
        recorder = null;
        // Elapsed wall-clock time since start, measured after stop and release; for example, 2350
        // ms gives 2.35 seconds.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        if (deliver && audioFinishRecorderListener != null) {
            audioFinishRecorderListener.onFinish(seconds, recordFile.getAbsolutePath());
        } else {
            // Cancelled, failed or undelivered recordings are removed so they do not pile up in
            // the cache.
            recordFile.delete();
        }
    }
}
