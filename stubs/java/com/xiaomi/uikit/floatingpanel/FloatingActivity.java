package com.xiaomi.uikit.floatingpanel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Xiaomi UIKit's FloatingActivity (the base of activities that MIUI can show as a
 * floating panel), a vendor library no registry serves. Here it is a plain AppCompatActivity: the
 * floating-panel window mode exists only on Xiaomi's system, so pages always open full screen.
 */
public class FloatingActivity extends AppCompatActivity {
}
