/*
 * Shows consent dialogs for the service agreement and privacy policy and keeps consent state in
 * PrefsHelper. Static helpers decide whether a prompt is needed, record accept or reject answers
 * and report them, and build text with tappable bracketed agreement links. Those links open URLs
 * fixed in the static initializer. An instance reads an alertId from its arguments in
 * onCreateView, which selects the title, button labels and body. Button and back-key presses are
 * then routed to a PrivacyDialogListener before the dialog is dismissed. onStart sizes the window
 * and, after layout, caps the height of the scrolling body.
 */
package windinfo.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.common.AppResources;
import app.common.PrefsHelper;
import app.common.RepeatGuard;

import app.strings.ColorRes2;
import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.util.AppLanguageUtils;

import share.ShareFacade;

import app.constants.AppConstants;

import windinfo.android.bussiness.login.AliceAgreementLinkStyle;
import windinfo.android.bussiness.login.AliceAgreements;

public class ServicePrivacyDialogFragment extends DialogFragment {
    /**
     * Every URL field is filled by the static initializer. Within this class, link taps open only
     * serviceAgreementLocalUrl, privacyPolicyLocalUrl and disclaimersUrl.
     */
    public static String serviceAgreementUrl;

    public static String privacyPolicyUrl;

    public static String registerProtocolUrl;

    public static String serviceAgreementLocalUrl;

    public static String disclaimersUrl;

    public static String privacyPolicyLocalUrl;

    public static String privacyPolicyLoginUrl;

    public TextView contentView;
    public static String alertIdKey;
    /**
     * Computed once at class load from the language setting, so a later language change updates
     * neither this nor the URLs built from it. Its initializer runs before the static block
     * because it is declared earlier, so the block can use it.
     */
    public static String languageQuery = "?lan=" + (AppLanguageUtils.isEnglishSetting() ? "en" : "cn");

    /**
     * Holds the type of the last tapped link: 1 for service agreement, 2 for privacy, 3 for
     * disclaimers, and -1 before any tap. The value is also the key handed to RepeatGuard.
     */
    public static int dialogType;
    /**
     * Callbacks receive the alertId the dialog was shown with, so one listener can tell the
     * variants apart. onBackPressed is optional and does nothing by default.
     */
    public interface PrivacyDialogListener {
        default void onBackPressed(){}

        void onPositive(int alertId);

        void onNegative(int alertId);
    }

    public PrivacyDialogListener listener;

    static {
        // getLocalizedUrl returns null when it fails, so any URL built from it can be null and a
        // tap would then open a null link.
        serviceAgreementUrl = getLocalizedUrl("terms");
        registerProtocolUrl = ServerConfig2.getInstance().resolveHost(ServerConfig2.webHost) + "/Mob.WFT.Web/M/" + languageQuery + "#/protocol/register/102";
        privacyPolicyUrl = getLocalizedUrl("privacy");
        privacyPolicyLoginUrl = getLocalizedUrl("privacy");
        serviceAgreementLocalUrl = getLocalizedUrl("terms");
        disclaimersUrl = ServerConfig2.getInstance().resolveHost(ServerConfig2.webHost) + "/Mob.WFT.Web/M/" + languageQuery + "#/protocol/register/102";
        privacyPolicyLocalUrl = getLocalizedUrl("privacy");

        // When sharing is enabled, four URLs are overwritten with fixed pages. The Local URLs and
        // disclaimersUrl keep their computed values, and those are the ones link taps use.
        if (ShareFacade.isShareEnabled()) {
            serviceAgreementUrl = "https://wx.portal.example/WFC-WEB/protocol/syxy.html";
            registerProtocolUrl = "https://t.portal.example/Mob.WFT.Web/M/#/protocol/register/102";
            privacyPolicyUrl = "https://wx.portal.example/WFC-WEB/protocol/yszc.html";
            privacyPolicyLoginUrl = "https://wx.portal.example/WFC-WEB/protocol/yszc.html?login=show";
        }

        alertIdKey = "alertId";
        dialogType = -1;
    }

    /**
     * Delegates to AliceAgreements with the current language flag; any throwable is logged and
     * null is returned.
     */
    public static String getLocalizedUrl(String kind) {
        try {
            return AliceAgreements.buildAgreementPage(kind, AppLanguageUtils.isEnglishSetting());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return null;
    }


    /**
     * Returns true only for the back key, which consumes it so back does not cancel the dialog;
     * every other key falls through to default handling.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * A prompt is needed when a previous version is stored and either the latest version differs
     * from it or agreement is not recorded. Example: old "2", new "3", agreed true gives true; old
     * "3", new "3", agreed true gives false. An empty old version, or any exception, gives false.
     */
    public static boolean needsServiceAgreement() {
        try {
            String oldVersion = PrefsHelper.getInstance().getString("serviceVersion_old", "");
            if (TextUtils.isEmpty(oldVersion)) {
                return false;
            }
            String newVersion = PrefsHelper.getInstance().getString("serviceVersion_new", "");
            boolean versionKey = PrefsHelper.getInstance().getBoolean("isServiceAgreed", false);
            Logger.getInstance().writeLog("privacy", "oldversion=" + oldVersion + ",newVersion=" + newVersion + ",versionKey=" + versionKey);
            if (!oldVersion.equals(newVersion) || !versionKey) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return false;
    }

    public static boolean needsPoliciesAgreement() {
        try {
            // Returns true until setPoliciesAgreed has stored true. An exception returns false, so
            // a read failure suppresses the prompt.
            boolean result = PrefsHelper.getInstance().getBoolean("isPoliciesAgreed", false);
            if (!result) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return false;
    }

    public static void setPoliciesAgreed() {
        try {
            PrefsHelper.getInstance().putBoolean("isPoliciesAgreed", true);

        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public static void rejectPolicies() {
        try {
            // Clearing the flag makes needsPoliciesAgreement ask again; the disagreement is
            // reported with the stored old service version.
            PrefsHelper.getInstance().putBoolean("isPoliciesAgreed", false);

            String oldVersion = PrefsHelper.getInstance().getString("serviceVersion_old", "");
            WindStartAppSplash.reportUserAction(AppConstants.ACTION_DISAGREE
                    , oldVersion
            );
        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public static void setFirstHintText(TextView contentView) {
        try {
            // setText clears whatever was shown, unlike the appends used elsewhere. The lead-in
            // text, the three links and the closing text are appended in order to form one
            // sentence.
            contentView.setText(contentView.getResources().getText(StringIds.privacy_first_hint_former));
            appendAgreementLinks(contentView);
            contentView.append(contentView.getResources().getText(StringIds.privacy_first_hint_latter));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public static void acceptService() {
        try {
            // Records agreement and copies the latest version into serviceVersion_old, so
            // needsServiceAgreement then sees equal versions with the flag set and returns false.
            // An empty latest version leaves the old one unchanged.
            PrefsHelper.getInstance().putBoolean("isServiceAgreed", true);
            String serviceVersion = PrefsHelper.getInstance().getString("serviceVersion_new", "");
            if (!TextUtils.isEmpty(serviceVersion)) {
                PrefsHelper.getInstance().putString("serviceVersion_old", serviceVersion);
            }
            WindStartAppSplash.reportUserAction(AppConstants.ACTION_AGREE, serviceVersion);
        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public static void rejectService() {
        try {
            // The version is copied here too, but with the flag false needsServiceAgreement keeps
            // returning true, so the prompt comes back.
            PrefsHelper.getInstance().putBoolean("isServiceAgreed", false);
            String serviceVersion = PrefsHelper.getInstance().getString("serviceVersion_new", "");
            if (!TextUtils.isEmpty(serviceVersion)) {
                PrefsHelper.getInstance().putString("serviceVersion_old", serviceVersion);
            }
            WindStartAppSplash.reportUserAction(AppConstants.ACTION_DISAGREE, serviceVersion);
        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Appends text as a single clickable span. The tap target is picked from the label text
     * itself, so a label that matches no case does nothing when tapped.
     */
    public static void appendClickableLink(final TextView contentView, final String text) {
        try {
            SpannableString spannableString = new SpannableString(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    try {
                        super.updateDrawState(ds);
                        AliceAgreementLinkStyle.applyLinkStyle(ds, contentView.getContext());
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.ServicePrivacyDialogFragment$1", e);
                    }
                }

                @Override
                public void onClick(@NonNull View widget) {
                    try {
                        // Each branch first records the link type, then asks RepeatGuard whether
                        // that key is repeated, and opens the URL only if it is not.
                        switch (text) {
                            case "服务协议":
                            case "Use Agreement":
                            case "Service Agreement":
                            case "使用协议":
                                setDialogType(1);
                                if (!RepeatGuard.isRepeatedKey(getDialogType())) {
                                    openLink(contentView.getContext(), serviceAgreementLocalUrl);
                                }
                                break;
                            case "隐私政策":
                            case "Privacy Policy":
                                setDialogType(2);
                                if (!RepeatGuard.isRepeatedKey(getDialogType())) {
                                    openLink(contentView.getContext(), privacyPolicyLocalUrl);
                                }
                                break;
                            case "免责声明":
                            case "Disclaimers":
                                setDialogType(3);
                                if (!RepeatGuard.isRepeatedKey(getDialogType())) {
                                    openLink(contentView.getContext(), disclaimersUrl);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Throwable e) {
                        Logger.getInstance().tryCatchLog("windinfo.android.ServicePrivacyDialogFragment$1", e);
                    }
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the closing bracket,
            // outside the tappable span.
            spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.append(spannableString);
            // LinkMovementMethod is what delivers taps to a ClickableSpan. Without it the links
            // render but do not respond.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public static void openUrl(Context context, String link) {
        try {
            AliceAgreements.openAgreement(context, link);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Falls back to 0 only if reading the field throws.
     */
    public static int getDialogType() {
        try {
            return dialogType;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return 0;
    }

    /**
     * Stores the type and returns it, so the onClick branches set the value and then read it back
     * with getDialogType.
     */
    public static int setDialogType(int type) {
        try {
            dialogType = type;
            return dialogType;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return 0;
    }

    /**
     * Forwards to openUrl, which logs its own failures.
     */
    public static void openLink(Context context, String link) {
        try {
            openUrl(context, link);
        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Wraps the link in bold brackets tinted with the link color. The brackets carry only style
     * spans and are not tappable; only the text between them is.
     */
    public static void appendBookTitleLink(TextView contentView, String text) {
        try {
            SpannableString spannableStringHeader = new SpannableString("《");
            spannableStringHeader.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringHeader.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), ColorRes2.alice_login_dialog_link)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append(spannableStringHeader);
            appendClickableLink(contentView, text);
            SpannableString spannableStringFooter = new SpannableString("》");
            spannableStringFooter.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringFooter.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentView.getContext(), ColorRes2.alice_login_dialog_link)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.append(spannableStringFooter);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Appends the service agreement, privacy policy and disclaimers links, separated by "、" and
     * the localized "and" string. It never clears the view, so each call adds another full set.
     */
    public static void appendAgreementLinks(TextView contentView) {
        try {
            appendBookTitleLink(contentView, AppResources.getString(StringIds.nw_Service_agreement));
            contentView.append("、");
            appendBookTitleLink(contentView, AppResources.getString(StringIds.nw_Privacy_policy));
            contentView.append(AppResources.getString(StringIds.nw_and));
            appendBookTitleLink(contentView, AppResources.getString(StringIds.disclaimers));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * The back key notifies the listener if one is set, then dismisses and consumes the event;
     * other keys return false. This is the listener onCreateView installs.
     */
    public final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onBackPressed();
                }
                dismiss();
                return true;
            }
            return false;
        } catch(Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return false;
    }

    /**
     * Notifies the listener and dismisses only when a listener is set; with no listener the dialog
     * stays open.
     */
    public final void onNegativeClicked(int alertId, View view) {
        try {
            if (listener != null) {
                listener.onNegative(alertId);
                dismiss();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Dismisses whether or not a listener is set, after notifying it when present.
     */
    public final void onPositiveClicked(int alertId, View view) {
        try {
            if (listener != null) {
                listener.onPositive(alertId);
            }
            dismiss();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A dialog holds one key listener, so this replaces the one set in onCreateDialog.
            // Back now notifies and dismisses instead of only being swallowed. If getDialog is
            // null the exception is caught and no view is returned.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return onDialogKey(dialog, keyCode, event);
            });
            View view = inflater.inflate(LayoutRes2.privacy_terms_dialog, container);
            TextView title = view.findViewById(ViewIds.privacy_dialog_title);
            contentView = view.findViewById(ViewIds.privacy_dialog_content);
            TextView negativeButton = view.findViewById(ViewIds.privacy_negative_button);
            TextView positiveButton = view.findViewById(ViewIds.privacy_positive_button);

            // A transparent highlight keeps a colored box from flashing over a tapped link.
            contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));

            // Without arguments, no body text or button handlers are set. A missing alertId key
            // reads as the Bundle default of 0, which selects the first variant.
            Bundle arguments = getArguments();
            if (arguments != null) {
                int alertId = arguments.getInt(alertIdKey);
                // alertId selects the variant. 0 and 1 wrap the agreement links in hint text. 4
                // appends the links after two strings. 2, 3 and any other value show a single
                // string with their own title and button labels.
                if (alertId == 0) {
                    title.setText(AppResources.getString(StringIds.privacy_tip));
                    negativeButton.setText(AppResources.getString(StringIds.nw_disagree));
                    positiveButton.setText(AppResources.getString(StringIds.nw_agree));
                    setFirstHintText(contentView);
                } else if (alertId == 1) {
                    title.setText(AppResources.getString(StringIds.privacy_tip));
                    negativeButton.setText(AppResources.getString(StringIds.nw_level));
                    positiveButton.setText(AppResources.getString(StringIds.nw_agree));

                    // getResources().getText keeps any styling defined in the resource, unlike the
                    // plain strings from AppResources.getString.
                    contentView.append(getResources().getText(StringIds.privacy_second_hint_former));
                    refreshAgreementLinks();
                    contentView.append(getResources().getText(StringIds.privacy_second_hint_latter));

                } else if (alertId == 2) {
                    title.setText(AppResources.getString(StringIds.privacy_tip));
                    negativeButton.setText(AppResources.getString(StringIds.back_step));
                    positiveButton.setText(AppResources.getString(StringIds.continue_use));

                    contentView.append(AppResources.getString(StringIds.not_use_exit));
                } else if (alertId == 3) {
                    title.setText(AppResources.getString(StringIds.warm_tip));
                    negativeButton.setText(AppResources.getString(StringIds.intention_dead));
                    positiveButton.setText(AppResources.getString(StringIds.think_again));

                    contentView.append(getResources().getText(StringIds.terminate_service));
                } else if (alertId == 4) {
                    title.setText(AppResources.getString(StringIds.privacy_terms_notice_change));
                    negativeButton.setText(AppResources.getString(StringIds.not_use_temporarily));
                    positiveButton.setText(AppResources.getString(StringIds.windinfo_agreed));

                    contentView.append(AppResources.getString(StringIds.windinfo_agreed_content));
                    contentView.append(AppResources.getString(StringIds.please_agree_accept));
                    refreshAgreementLinks();

                } else {
                    title.setText("");
                    negativeButton.setText(AppResources.getString(StringIds.pickerview_cancel));
                    positiveButton.setText(AppResources.getString(StringIds.windinfo_call));
                    contentView.append(AppResources.getString(StringIds.windinfo_unregist));
                }

                // The lambdas capture alertId so the listener learns which variant was answered.
                negativeButton.setOnClickListener((v) -> {
                    onNegativeClicked(alertId, v);
                });
                positiveButton.setOnClickListener((v) -> {
                    onPositiveClicked(alertId, v);
                });
            }
            return view;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return null;
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // getDialog is null when the fragment is not shown as a dialog, and then sizing is
            // skipped.
            Window window = getDialog() != null ? getDialog().getWindow() : null;
            if (window != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Width is 90% of the screen, capped at 350dp. 1080 px at density 3 gives min(972,
                // 1050) = 972; 1600 px at density 2 gives min(1440, 700) = 700.
                int width = (int) (metrics.widthPixels * 0.9f);
                int maxWidth = (int) (350 * metrics.density);
                width = Math.min(width, maxWidth);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(0.4f);
                View rootView = getView();
                if (rootView != null) {
                    final View scrollView = rootView.findViewById(ViewIds.privacy_dialog_scroll);
                    // Posted so the scroll view has been measured and getHeight returns its
                    // laid-out height when limitContentHeight reads it.
                    scrollView.post(() -> limitContentHeight(scrollView));
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    public final void limitContentHeight(View scrollView) {
        try {
            // Caps the scroll area at 45% of screen height. On a 2000 px screen, a 1200 px body is
            // cut to 900 px and scrolls, while shorter bodies keep their own height.
            int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.45f);
            if (scrollView.getHeight() > maxHeight) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = maxHeight;
                scrollView.setLayoutParams(params);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The inner catch prints and saves exceptions from showing, such as a commit after
            // state is saved. The outer catch logs any remaining throwable.
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    @Override
    public void dismiss() {
        try {
            try {
                // Same two-level handling as show, so a failed dismiss is logged rather than
                // thrown to the caller.
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(getClass().getName(), e);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Outside taps do not close the dialog, and isBackKey consumes back. Until
            // onCreateView installs its own key listener, the dialog closes only through code. The
            // transparent window background lets the layout's own background show.
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            if (dialog.getWindow() != null) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                    return isBackKey(dialog1, keyCode, event);
                });
            }
            return dialog;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
        return null;
    }

    /**
     * The listener is only held in this field; without it, onNegativeClicked does nothing and
     * onPositiveClicked just dismisses.
     */
    public void setListener(PrivacyDialogListener listener) {
        try {
            this.listener = listener;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }

    /**
     * Uses the contentView assigned in onCreateView, so it must run after that. Each call appends
     * another set of links.
     */
    public void refreshAgreementLinks() {
        try {
            appendAgreementLinks(contentView);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog(ServicePrivacyDialogFragment.class.getName(), e);
        }
    }
}
