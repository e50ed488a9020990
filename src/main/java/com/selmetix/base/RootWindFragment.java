package com.selmetix.base;

import androidx.fragment.app.Fragment;

/**
 * Root of the fragment tree: RootWindActivity tells its fragments when the screen size changed
 * (multi-window, folding); the default does nothing.
 */
public class RootWindFragment extends Fragment {

    public void onScreenSizeChange() {
    }
}
