/*
 * Fragment base whose activity starts get transitions. startActivity and startActivityForResult
 * funnel into one method that stores the animation type in the intent, starts through the Fragment
 * superclass and sets the pending transition on the host activity.
 */
package com.selmetix.base;

import android.content.Intent;

import app.strings.AnimRes2;
import fragmenthost.FragmentHost;

public class RootFragment extends RootWindFragment implements FragmentHost.Callback {

    @Override
    public void startActivity(Intent intent) {
        startActivityWithAnimation(intent, RootWindActivity.ANIMATION_LEFT_RIGHT);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResultWithAnimation(intent, requestCode, RootWindActivity.ANIMATION_LEFT_RIGHT);
    }

    public void startActivityWithAnimation(Intent intent, int type) {
        // A request code of -1 asks for no result.
        startActivityForResultWithAnimation(intent, -1, type);
    }

    public void startActivityForResultWithAnimation(Intent intent, int requestCode, int type) {
        try {
            intent.putExtra(RootWindActivity.ANIMATION_TYPE, type);
            super.startActivityForResult(intent, requestCode);
            // Only LEFT_RIGHT and TOP_BOTTOM set a transition; other types keep the system
            // default. Any exception, including one from the start itself, is printed and the call
            // returns normally.
            if (type == RootWindActivity.ANIMATION_LEFT_RIGHT) {
                getActivity().overridePendingTransition(AnimRes2.push_right_in, AnimRes2.push_left_out);
            } else if (type == RootWindActivity.ANIMATION_TOP_BOTTOM) {
                getActivity().overridePendingTransition(AnimRes2.push_top_in, AnimRes2.push_bottom_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
