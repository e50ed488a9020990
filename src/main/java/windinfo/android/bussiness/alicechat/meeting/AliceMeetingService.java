/*
 * Registers, through AutoService, a ModuleService that opens meeting URLs as a dialog fragment
 * over the given activity and returns whether it took the URL.
 */
package windinfo.android.bussiness.alicechat.meeting;

import androidx.fragment.app.FragmentActivity;

import com.google.auto.service.AutoService;

import sharedialog.ModuleService;
import windinfo.android.bussiness.alice.navigation.AliceMeetingPageInvalidation;

@AutoService(ModuleService.class)
public class AliceMeetingService implements ModuleService {

    /** 会议地址（`#/meeting`、`#/meeting/{id}`）在 activity 之上打开会议页。 */
    @Override
    public boolean open(FragmentActivity activity, String url) {
        if (!AliceMeetingPageInvalidation.Companion.isMeetingUrl(url)) {
            return false;
        }
        // Shown on the activity's support fragment manager under the fragment's fixed tag.
        AliceMeetingOpenFragment.newInstance(url).show(activity.getSupportFragmentManager(), AliceMeetingOpenFragment.TAG);
        return true;
    }
}
