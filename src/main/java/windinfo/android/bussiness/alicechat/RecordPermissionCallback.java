/*
 * Handles the permission result of requestRecordPermissions. A grant marks the press-to-speak
 * button as permitted and starts recording with the stored options. Either kind of denial clears
 * that flag and shows the microphone rationale toast.
 */
package windinfo.android.bussiness.alicechat;

import com.selmetix.util.permission.PermissionRequester;

import app.common.AppResources;
import app.common.ToastHelper;

import app.resources.StringIds;

import windinfo.android.bussiness.shell.model.AliceRecordOptions;

public class RecordPermissionCallback implements PermissionRequester.PermissionCallback {
    public final AliceRecordOptions options;
    public final AliceImChatPrimaryMenu menu;

    public RecordPermissionCallback(AliceImChatPrimaryMenu menu, AliceRecordOptions options) { /*录音权限回调*/
        this.menu = menu;
        this.options = options;
    }

    @Override
    public void onPermissionGot() {
        AliceImChatPrimaryMenu.getPressToSpeakButton(this.menu).setHasRecordPromission(true);
        // startRecording2 keeps its current rate when the options give 0 or less, and its current
        // frame size when they give 50 or less.
        this.menu.startRecording2(this.options.getSampleRate(), this.options.getFrameSize());
    }

    @Override
    public void onPermissionDenied(String permission) {
        AliceImChatPrimaryMenu.getPressToSpeakButton(this.menu).setHasRecordPromission(false);
        ToastHelper.showText(AppResources.getString(StringIds.permission_rationale_microphone));
    }

    @Override
    public void onPermissionDeniedAndNeverAskAgain() {
        AliceImChatPrimaryMenu.getPressToSpeakButton(this.menu).setHasRecordPromission(false);
        ToastHelper.showText(AppResources.getString(StringIds.permission_rationale_microphone));
    }

}
