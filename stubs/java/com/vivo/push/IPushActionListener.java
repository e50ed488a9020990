package com.vivo.push;

/**
 * Stand-in for the vivo push SDK's result of turning push on: state 0 is success.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
