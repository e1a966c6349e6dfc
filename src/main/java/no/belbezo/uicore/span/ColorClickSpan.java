package no.belbezo.uicore.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.Serializable;

public class ColorClickSpan extends ClickableSpan implements Serializable {

    /**
     * Color value stored when no color is given; the span then uses the paint's link color. The
     * constructor without a color passes it.
     */
    public static final int DEFAULT_COLOR = -1;
    private int mColor = DEFAULT_COLOR;
    private boolean mUseLinkColor;
    private final String mContent;

    private OnClickListener mListener;

    public ColorClickSpan(String content, OnClickListener listener) {
        this(content, DEFAULT_COLOR, listener);
        mUseLinkColor = true;
    }

    /**
     * @param content  文字内容
     * @param color    文字颜色
     * @param listener 点击回调
     */
    public ColorClickSpan(String content, int color, OnClickListener listener) {
        mListener = listener;
        mContent = content;
        mColor = color;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public void onClick(View view) {
        // getParent() is cast without a type check, so the clicked view's parent must itself be a
        // View. Clearing its pressed state stops it from staying highlighted after the tap.
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.setPressed(false);
        }
        // A null listener is allowed; the tap then only clears the parent's pressed state.
        if (mListener != null) {
            mListener.onClick(mContent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A span built without a color draws in the link color; an explicit color, white
        // included, is used as given.
        if (!mUseLinkColor) {
            ds.setColor(mColor);
        } else {
            ds.setColor(ds.linkColor);
        }
    }

    /**
     * Extends Serializable so the span stays serializable while it holds a listener. An
     * implementation that captures non-serializable state will fail when the span is written out.
     */
    public interface OnClickListener extends Serializable {
        void onClick(String str);
    }
}
