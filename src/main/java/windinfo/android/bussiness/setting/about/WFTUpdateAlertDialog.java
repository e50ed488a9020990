package windinfo.android.bussiness.setting.about;

import com.selmetix.bravofen.impl.DefaultUpdateAlertDialog;

/**
 * 应用的更新弹窗，由 BravoFen 在发现新版本时创建（需公开无参构造）；
 * 标题、版本号与“继续 / 取消”按钮沿用默认弹窗。
 */
public class WFTUpdateAlertDialog extends DefaultUpdateAlertDialog {
}
