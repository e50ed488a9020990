/*
 * show takes the host's FragmentManager and a tag; setInputListener takes a one-argument String
 * callback. Nothing in the interface fixes which call comes first.
 */
package sharedialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import callback.Callback1;

/**
 * 对话框插件：宿主经 ServiceLoader（@AutoService）取得，显示在自己的 FragmentManager 上，
 * 用户输入的文字交给宿主设置的监听。
 */
public interface DialogPlugin {

    void show(@NonNull FragmentManager manager, String tag);

    void setInputListener(Callback1<String> listener);
}
