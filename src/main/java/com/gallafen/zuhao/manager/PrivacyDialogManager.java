/*
 * Runs a chain of consent dialogs: a first-run agreement dialog, a reminder shown after one
 * refusal, a final exit prompt, and a bottom-anchored WebView dialog that shows the agreement or
 * policy page. Each screen dismisses its own dialog and opens the next one, and the caller's
 * listener is passed along the whole chain so that whichever accept button is pressed reports it.
 * Consent is stored under the "key_user_privacy" preference, and shouldShowPrivacyDialog reads
 * that flag to decide whether the agreement dialog appears at all. The dialogType argument tells
 * the web dialog which screen to reopen when it closes, and choosing exit in the final prompt ends
 * the process.
 */
package com.gallafen.zuhao.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common.VersionChecker;
import com.gallafen.zuhao.common2.PrefsHelper;
import com.gallafen.zuhao.widget.SafeDialog;

public class PrivacyDialogManager {

    /**
     * Opens the agreement page (webviewType 1) or the privacy policy page (any other value) in a
     * dialog 80% of the screen tall. On close it reopens the agreement dialog when dialogType is
     * 1, or the reminder for any other value. Returns false without showing anything if the
     * activity is null or finishing, otherwise true.
     */
    public static boolean showPolicyWebDialog(final Activity activity, final int webviewType, final int dialogType, final DialogInterface.OnClickListener listener) {

        if (activity == null || activity.isFinishing()) {
            return false;
        }

        final SafeDialog dialog = new SafeDialog(activity, R.style.dialog);
        dialog.setCancelable(true);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_privacy_protocol, null);

        // The loading indicator is shown at every page start and hidden at every page finish, so
        // it reappears on each navigation inside the page.
        final View loadingView = contentView.findViewById(R.id.loading);

        final WebView webView= contentView.findViewById(R.id.dialog_web);
        final TextView title = contentView.findViewById(R.id.tv_title);
        WebSettings webSetting = webView.getSettings();
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptEnabled(true);
        // A value of 0 is fully transparent, so the dialog's own background shows through while
        // the page loads.
        webView.setBackgroundColor(0); // 设置背景色
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default client returns false here, so tapped links load inside this WebView
                // and add to its history, which the back key then walks.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Type 1 keeps the title from the layout; only the privacy-policy branch replaces the
        // title text.
        if (webviewType == 1) {//用户协议
            webView.loadUrl("https://policy.example/p/q/kbit2oe5");
        } else {//隐私协议
            title.setText("星河汇隐私权政策");
            webView.loadUrl("https://policy.example/p/q/kbiy0xqf");
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back key-up events move back through the web history. Because the listener
                // returns true for every key, all key events are consumed, so back never cancels
                // or closes this dialog, even on the first page.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回web的浏览记录
                    }
                }
                return true;
            }
        });

        // Reopens the dialog the user came from. showPrivacyAgreement rechecks the consent flag,
        // so it shows nothing if consent is already stored.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogType == 1) {
                    showPrivacyAgreement(activity,listener);
                } else {
                    showPrivacyReminder(activity,listener);
                }
            }
        });

        // dismiss() does not fire the cancel listener, so the close button has to reopen the
        // originating dialog itself, using the same dialogType rule.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (dialogType == 1) {
                    showPrivacyAgreement(activity,listener);
                } else {
                    showPrivacyReminder(activity,listener);
                }
            }
        });

        //80%高
        DisplayMetrics metrics = new DisplayMetrics();
        // Height is 80% of the display height in pixels: a 2000 px screen gives a 1600 px dialog.
        // Width fills the screen, the dialog is anchored to the bottom and uses the slide-up
        // animation style.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.pop_dialog_anim);
        // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (screenHeight * 0.8);
        window.setAttributes(lp);

        dialog.setContentView(contentView);
        dialog.show();
        return true;
    }

    /**
     * Shows the first consent dialog only while no consent is stored, and returns false otherwise.
     * When the flag is unset it returns true even if the activity is finishing and the dialog is
     * not shown.
     */
    public static boolean showPrivacyAgreement(final Activity activity, final DialogInterface.OnClickListener listener) {
        if (!shouldShowPrivacyDialog()) {
            return false;
        }

        final SafeDialog dialog = new SafeDialog(activity, R.style.dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Not cancelable, so the user can leave only through a button or one of the two links.
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_privacy, null);
        TextView tvContent = contentView.findViewById(R.id.tv_msg);
        final View btnAgreement = contentView.findViewById(R.id.btn_authorization);
        final View btnDisagree = contentView.findViewById(R.id.tv_refused);
        //隐私权政策用
        String content = "感谢您选择星河汇APP！\n为了更好的保障您的权益，在您使用APP前，请务必审慎阅读"
                + "《星河汇用户服务协议》" +
                "和" +
                "《星河汇隐私权政策》" +
                "内的所有条款。" +
                "\n1.为向您提供游戏账号商品的推荐和浏览、发布内容、购买商品和评论沟通、用户注册等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。"
                + "\n2.为保障您的账号与使用安全，您需要授权我们读取本机识别码；为了实现缓存和取用，降低流量消耗，您需要授权我们读取存储权限。您有权拒绝或取消授权。"
                + "\n3.未经您授权，我们不会与第三方共享或对外提供您的信息。"
                + "\n4.您可以访问、更正、删除您的个人信息，我们也提供注销账户信息的渠道。"
                + "\n点击同意并继续即表示您已阅读并同意以上协议的全部内容。";

        // Each span starts at the title's indexOf. It adds 11, the length of the agreement title
        // including both 《》 brackets, or 10 for the privacy title, so that the whole bracketed
        // title becomes the link.
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // dialogType 1 makes closing the web page come back to this agreement dialog. This
                // dialog is dismissed because a fresh one is built on return.
                showPolicyWebDialog(activity,1, 1, listener);
                dialog.dismiss();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in opaque orange with no underline or shadow, over the default
                // link style set by super.
                ds.setColor(0xffff9d00);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        }, content.indexOf("《星河汇用户服务协议》"), content.indexOf("《星河汇用户服务协议》") + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPolicyWebDialog(activity,2, 1, listener);
                dialog.dismiss();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff9d00);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        }, content.indexOf("《星河汇隐私权政策》"), content.indexOf("《星河汇隐私权政策》") + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the selection color that would otherwise flash on the tapped text.
        tvContent.setText(spannable);
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives which = 0 before the flag is saved and the dialog is
                // dismissed. Once the flag is saved, later shouldShowPrivacyDialog calls return
                // false.
                if (listener != null) {
                    listener.onClick(dialog, 0);
                }
                PrefsHelper.putBoolean("key_user_privacy", true);
                dialog.dismiss();
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first refusal leads to the reminder rather than ending the app.
                dialog.dismiss();
                showPrivacyReminder(activity,listener);
            }
        });

        dialog.setContentView(contentView);
        // The dialog is shown only while the activity is alive, yet the method still returns true.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return true;
    }

    /**
     * Second-chance dialog built from the same layout, with its title, button labels and message
     * replaced. Unlike the agreement dialog it does not consult the consent flag, only the
     * activity state, and it returns false when the activity is null or finishing.
     */
    public static boolean showPrivacyReminder(final Activity activity, final DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        final SafeDialog dialog = new SafeDialog(activity, R.style.dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_privacy, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_msg);


        final TextView btnAgreement = contentView.findViewById(R.id.btn_authorization);
        final TextView btnDisagree = contentView.findViewById(R.id.tv_refused);
        tvTitle.setText("温馨提示");
        btnAgreement.setText("同意并继续使用");
        btnDisagree.setText("仍不同意");

        // The link titles are identical to those in the agreement dialog, so the same +11 and +10
        // span lengths apply.
        String content = "亲爱的用户，您的信任对我们非常重要。" +
                "我们深知个人信息对您的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。" +
                "在使用星河汇各项产品或服务前，请您务必同意" +
                "《星河汇用户服务协议》" +
                "和" +
                "《星河汇隐私权政策》" +
                "。\n若您仍不同意本隐私权限,很遗憾我们将无法为您提供服务。";
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // dialogType 2 makes closing the web page return to this reminder instead of the
                // agreement dialog.
                showPolicyWebDialog(activity,1, 2, listener);
                dialog.dismiss();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff9d00);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        }, content.indexOf("《星河汇用户服务协议》"), content.indexOf("《星河汇用户服务协议》") + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPolicyWebDialog(activity,2, 2, listener);
                dialog.dismiss();

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff9d00);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        }, content.indexOf("《星河汇隐私权政策》"), content.indexOf("《星河汇隐私权政策》") + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannable);
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, 0);
                }
                // Accepting here has the same effect as in the agreement dialog: the listener is
                // called with 0, the flag is stored, and the dialog is dismissed.
                PrefsHelper.putBoolean("key_user_privacy", true);
                dialog.dismiss();
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A second refusal moves on to the exit prompt.
                showExitDialog(activity, listener);
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
        return true;
    }

    /**
     * checkVersionChange() runs first so the install state reflects the current launch. New
     * installs and upgrades alike consult the stored "key_user_privacy" flag, and a missing flag
     * counts as not agreed.
     */
    public static boolean shouldShowPrivacyDialog() {
        VersionChecker.checkVersionChange();
        return !PrefsHelper.getBoolean3("key_user_privacy", false);
    }

    /**
     * Final prompt, with no return value and no activity check. Viewing again returns to the
     * agreement dialog, which is skipped if consent is already stored; exiting ends the app.
     */
    public static void showExitDialog(final Activity activity, final DialogInterface.OnClickListener listener) {
        final SafeDialog dialog = new SafeDialog(activity, R.style.dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_privacy, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_msg);

        final TextView btnAgreement = contentView.findViewById(R.id.btn_authorization);
        final TextView btnDisagree = contentView.findViewById(R.id.tv_refused);

        // The message is plain text with no spans, so this dialog has no links to the web pages.
        tvTitle.setText("您需要同意隐私政策才能继续...");
        tvContent.setText("若您不同意本隐私政策，很遗憾我们将无法为您提供服务。");
        btnAgreement.setText("再次查看");
        btnDisagree.setText("退出应用");

        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPrivacyAgreement(activity, listener);
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kills the app's own process at once, without dismissing the dialog or calling
                // the listener.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }
}
