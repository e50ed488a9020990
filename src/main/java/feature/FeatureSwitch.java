package feature;

import com.selmetix.init.config.AppSwitches;

/**
 * The experience mode, which shows apps still in trial: off unless the hidden switch
 * "experienceMode" in SystemProps.json turns it on.
 */
public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppSwitches.getSystemBoolean("experienceMode", false);
    }
}
