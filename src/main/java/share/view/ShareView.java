package share.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.selmetix.app.share.ShareChannelEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import share.model.ShareParams;

/**
 * The share panel: the channels to pick from; a picked channel gets the shared picture through the
 * system's share sheet (this app has no channel SDK of its own here).
 */
public class ShareView {
    private final Activity activity;
    private SharePopupTypeEnum popupType = SharePopupTypeEnum.NORMAL_POPUPVIEW;
    private final List<ShareChannelEnum> channels = new ArrayList<>();
    private ShareParams shareParams;

    public ShareView(Activity activity) {
        this.activity = activity;
    }

    public ShareView setPopupType(SharePopupTypeEnum popupType) {
        this.popupType = popupType;
        return this;
    }

    public ShareView setChannels(ShareChannelEnum... channels) {
        this.channels.clear();
        this.channels.addAll(Arrays.asList(channels));
        return this;
    }

    public ShareView setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
        return this;
    }

    public void show() {
        String[] names = new String[channels.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = channels.get(i).name().replace("SHARE_", "");
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> shareTo(channels.get(which)))
                .show();
    }

    private void shareTo(ShareChannelEnum channel) {
        if (shareParams == null || shareParams.getImagePath() == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.provider",
                new File(shareParams.getImagePath()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, channel.name()));
    }
}
