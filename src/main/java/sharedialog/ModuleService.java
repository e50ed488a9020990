package sharedialog;

import androidx.fragment.app.FragmentActivity;

/**
 * 模块服务：经 ServiceLoader（@AutoService）取得；认得这个地址的模块在 activity 上打开它的页面。
 */
public interface ModuleService {

    /** 打开了返回 true；不是本模块的地址返回 false。 */
    boolean open(FragmentActivity activity, String url);
}
