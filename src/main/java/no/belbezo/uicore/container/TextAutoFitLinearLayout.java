/*
 * Shrinks one TextView child so that it fits beside its siblings. The position attribute picks
 * that child's index. After inflation, initChildren stores the TextView at that index and records
 * every other child in extraChildren, and addView and removeView keep that list current
 * afterwards. onMeasure measures normally, then subtracts the widths and horizontal margins of the
 * visible extra children, and the padding, from the layout's width. If the TextView is wider than
 * what remains, it is remeasured to fit.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 内部文本自适应的LinearLayout
 */
public class TextAutoFitLinearLayout extends LinearLayout {


    /**
     * Stays null when the child at position is not a TextView; then onMeasure does no fitting.
     */
    private TextView textView;
    private int position;
    /**
     * Every child except textView; only their widths are subtracted.
     */
    private ArrayList<View> extraChildren = new ArrayList<>();

    public TextAutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void readAttributes(AttributeSet attributeSet, int defaultAttribute) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.TextAutoFitLinearLayout, defaultAttribute, -1);

        // Index of the child to fit; defaults to 0, the first child.
        position = a.getInt(R.styleable.TextAutoFitLinearLayout_position, 0);

        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // During inflation textView is still null, so every child lands in the list, including the
        // one later chosen; initChildren removes it.
        if (child != textView && !extraChildren.contains(child))
            extraChildren.add(child);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after all inflated children are attached, so indexes match the layout file.
        initChildren();
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int extrasMax = 0;
        for (View child : extraChildren) {
            // Children are remeasured with the parent's specs; only VISIBLE ones count, so
            // INVISIBLE and GONE children contribute nothing.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            extrasMax += child.getVisibility() == View.VISIBLE ? child.getMeasuredWidth()
                    + ((MarginLayoutParams) child.getLayoutParams()).leftMargin
                    + ((MarginLayoutParams) child.getLayoutParams()).rightMargin
                    : 0;
        }

        // For example, width 400 with padding 16+16 and extras totalling 120 leaves 248; TextView
        // margins of 8+8 then reduce that to 232.
        int available = measuredWidth - (getPaddingLeft() + getPaddingRight()) - extrasMax;
        if (textView != null) {
            int textViewWidth = textView.getMeasuredWidth();
            available -= ((MarginLayoutParams) textView.getLayoutParams()).leftMargin
                    + ((MarginLayoutParams) textView.getLayoutParams()).rightMargin;
            if (textViewWidth > available) {
                // Padding is added back because measureChild subtracts it again, so the TextView
                // is offered 232 in the example; the layout's own measured width is unchanged.
                int spec = MeasureSpec.makeMeasureSpec(available + getPaddingLeft() + getPaddingRight(),
                        MeasureSpec.EXACTLY);
                measureChild(textView, spec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        extraChildren.remove(view);
    }

    public TextAutoFitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void initChildren() {
        // getChildAt returns null for an index out of range, and instanceof then fails.
        if (getChildAt(position) instanceof TextView) {
            textView = (TextView) getChildAt(position);
        }

        final int childCount = getChildCount();
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                // The contains check prevents duplicates of children already added through
                // addView.
                if (i != position && !extraChildren.contains(getChildAt(i)))
                    extraChildren.add(getChildAt(i));
            }
        }
        if (textView != null)
            extraChildren.remove(textView);
    }
}
