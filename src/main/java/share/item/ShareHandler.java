package share.item;

import android.app.Activity;

import com.selmetix.app.share.ShareChannelEnum;

import share.model.ShareParams;

/**
 * What one share panel item does when it is tapped: the panel asks canHandle for the tapped
 * channel, then hands the item the activity and what is shared.
 */
public interface ShareHandler {

    boolean canHandle(ShareChannelEnum channel);

    void share(Activity activity, ShareParams params);
}
