/*
 * Clickable text span that opens its link in the in-app web page with its title, and draws the
 * link text in orange with an underline. The Context is held weakly. A click does nothing if that
 * context has been collected or if the link is empty. The context is only checked for null and is
 * not passed on.
 */
package com.gallafen.zuhao.login.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.gallafen.zuhao.activity.WebLauncher;

import java.lang.ref.WeakReference;

public class LinkSpan extends ClickableSpan {

    WeakReference<Context> contextRef;
    String link ;
    String title;

    public LinkSpan(Context context,String link,String title) {
        contextRef = new WeakReference<>(context);
        this.link  = link;
        this.title = title;
    }

    @Override
    public void onClick(@NonNull View widget) {

        Context context = contextRef.get();
        if(context != null && ! TextUtils.isEmpty(link)){
            WebLauncher.openUrlWithTitle(link,title);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        //设置文本颜色
        ds.setColor(0xFFFF9D00);
        //显示下划线
        ds.setUnderlineText(true);
        // Removes any shadow the text view applied, so the link text draws without one.
        ds.clearShadowLayer();
    }
}
