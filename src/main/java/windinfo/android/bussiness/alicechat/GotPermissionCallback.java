/*
 * Relays the result of the RECORD_AUDIO request made in requestRecordAudioPermission. A grant
 * calls the stored PermissionGotListener, if one was given; both denial callbacks do nothing.
 */
package windinfo.android.bussiness.alicechat;

import com.selmetix.util.permission.PermissionRequester;

public class GotPermissionCallback implements PermissionRequester.PermissionCallback {
    public final AliceImChatPrimaryMenu.PermissionGotListener listener;
    public final AliceImChatPrimaryMenu menu;

    public GotPermissionCallback(AliceImChatPrimaryMenu menu, AliceImChatPrimaryMenu.PermissionGotListener listener) {
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    public void onPermissionGot() {
        // A null listener turns a grant into a no-op.
        if (listener != null) {
            listener.onPermissionGot();
        }
    }

    @Override
    public void onPermissionDenied(String permission) {

    }

    @Override
    public void onPermissionDeniedAndNeverAskAgain() {

    }

}
