/*
 * Stands in for the messaging app inside a Robolectric test. install registers its package, with
 * one signature and a BuildInfo meta-data bundle, in the shadow package manager. answer turns a
 * BaseResp into a Bundle and sends it through MMessageActV2. It then takes the activity start that
 * Robolectric recorded and adds the token extra before handing the intent back. Call install
 * before the code under test looks for the package.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Plays the WeChat app on the test's device: installs com.tencent.mm with the certificate the
 * OpenSDK checks WeChat by, and hands a response to the app's wxapi page as WeChat does (the
 * OpenSDK's own channel, MMessageActV2). The test reads the app's requests from the intents the
 * app starts towards WeChat.
 */
public final class WeChatApp {
    /**
     * Hex text that Signature(String) turns into the certificate bytes. If any character changes,
     * the installed package no longer carries the signature that the SDK expects.
     */
    private static final String CERTIFICATE =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private WeChatApp() {
    }

    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The package gets exactly one signature.
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // A new ApplicationInfo has no metaData bundle, so one is made here before the BuildInfo
        // keys are put into it.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 638067200);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // From here on, package queries in this test's environment return this package and its
        // signature.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The intent WeChat starts to hand resp to the app's wxapi page entryClass (WXEntryActivity,
     * WXPayEntryActivity).
     */
    public static Intent answer(Application app, BaseResp resp, String entryClass) {
        // The response's fields are written into this bundle, which is the payload the entry
        // activity receives as args.bundle.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // For example, package a.b with entryClass WXEntryActivity gives
        // a.b.wxapi.WXEntryActivity.
        args.targetClassName = app.getPackageName() + ".wxapi." + entryClass;
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        // Robolectric records the activity that send starts through the Application instead of
        // running it, so the next line can take it from the shadow's queue.
        MMessageActV2.send(app, args);
        // WeChat marks what it sends as its own
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
