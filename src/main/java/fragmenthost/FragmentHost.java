package fragmenthost;

import android.content.Intent;

/**
 * A fragment host's view of a page: the page starts activities, with or without a result.
 */
public final class FragmentHost {
    private FragmentHost() {
    }

    public interface Callback {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);
    }
}
