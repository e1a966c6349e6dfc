/*
 * Draws a price as three text runs that share one baseline: a yen-sign prefix, the integer part
 * with its decimal point, and at most two decimal digits, each at its own size. setPrice(double)
 * formats the number with formatPrice and splits it with splitPrice. setPrice(String) splits the
 * text it is given directly. onMeasure sets the width from measureTextWidth, and onDraw draws each
 * run and then shifts the canvas right by that run's width. One TextPaint is shared by measuring
 * and drawing, so each run sets its text size before it is used.
 */
package com.gallafen.zuhao.businessbase.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DisplayUtils;

/**
 * 价格显示控件：
 * "\u00A5 " 前缀 textSize = 10dp
 * 整数部分（含"."）textSize = 18dp
 * 小数部分 textSize = 12dp
 * 文字底部对齐
 */

public class PriceTextView extends View {

    /**
     * Shared by measureTextWidth and onDraw; both set the text size before every run, so neither
     * depends on the size the other left behind.
     */
    private TextPaint paint;

    private double price;//当前要显示的价格

    /**
     * Both parts stay null until a setPrice method runs, and measuring and drawing skip a null
     * part; after a split, integerPart keeps the trailing "." and decimalPart has at most two
     * characters.
     */
    private String integerPart;
    private String decimalPart;

    private int symbolTextSize;   //"￥"的文字大小
    private int integerTextSize;  //整数部分文字大小
    private int decimalTextSize;  // "."+小数部分文字大小


    public PriceTextView(Context context) {
        super(context);
        DisplayUtils.dpToPx(getContext(), 5.0F);
        initPaint();
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayUtils.dpToPx(getContext(), 5.0F);
        initPaint();
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayUtils.dpToPx(getContext(), 5.0F);
        initPaint();
    }

    /**
     * 整个文字的长度
     */
    private int textWidth = 0;


    /**
     * Adds the width of the prefix, then the integer part, then the decimal part, each at its own
     * text size; because textWidth is an int, each += drops the fractional pixels of that run.
     */
    private int measureTextWidth(){
        textWidth = 0;
        paint.setTypeface(Typeface.DEFAULT);

        paint.setTextSize(symbolTextSize);
        paint.setTypeface(Typeface.DEFAULT);
        textWidth += paint.measureText("\u00A5 ");

        paint.setTextSize(integerTextSize);
        if(integerPart != null){
            textWidth += paint.measureText(integerPart);
        }

        paint.setTextSize(decimalTextSize);
        if(decimalPart != null){
            textWidth += paint.measureText(decimalPart);
        }
        return textWidth;

    }

    /**
     * Sizes are converted from dp once, here, using the context at construction time.
     */
    private void initPaint() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(0xFFFF4200);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        symbolTextSize = dpToPx(10);
        integerTextSize = dpToPx(18);
        decimalTextSize = dpToPx(12);
    }


    /**
     * Example: 12.5 gives "12.5", so integerPart is "12." and decimalPart is "5"; 1.234 gives "1."
     * and "23"; 3.0 is formatted as "3", which has no dot, so integerPart is "3" and decimalPart
     * is "".
     */
    private void splitPrice(){
        String text = formatPrice(price);
        int indexOf = text.indexOf(".");
        // indexOf > 0 sends text that starts with "." into the else branch, where all of it
        // becomes integerPart.
        if(indexOf > 0){
            this.integerPart = text.substring(0 , indexOf + 1);
            this.decimalPart = text.substring(indexOf + 1, Math.min(text.length(), indexOf + 3));
        }else{
            this.integerPart = text;
            this.decimalPart  = "";
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the height is 0, so nothing is drawn.
        int t = getHeight();
        if(t <= 0){
            return;
        }
        // The baseline sits 3dp above the bottom edge and each drawText lowers it by dpToPx(0.5f),
        // so all three runs line up at their bottoms whatever their sizes.
        int textBottom = t - dpToPx(3);

        paint.setTextSize(symbolTextSize);
        canvas.drawText("\u00A5 ", 0, textBottom + dpToPx(0.5f), paint);
        // Each translate moves the origin to the end of the run just drawn, so the next run is
        // drawn at x = 0.
        canvas.translate(paint.measureText("\u00A5 "), 0);

        paint.setTextSize(integerTextSize);
        if(integerPart != null){
            canvas.drawText(integerPart, 0, textBottom + dpToPx(0.5f), paint);
            canvas.translate(paint.measureText(integerPart), 0);
        }
        paint.setTextSize(decimalTextSize);
        // A decimal part of exactly "0" is not drawn; setPrice(double) cannot produce it because
        // formatPrice removes ".0", but setPrice("5.0") does.
        if(decimalPart != null && !decimalPart.equals("0")){
            canvas.drawText(decimalPart, 0, textBottom + dpToPx(0.5f), paint);
            canvas.translate(paint.measureText(decimalPart), 0);

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets default sizes first; only the width is then replaced. The height is
        // the spec's size whatever its mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度取文字内容的总宽度
        measureTextWidth();
        if (textWidth != 0) {
            setMeasuredDimension(textWidth, MeasureSpec.getSize(heightMeasureSpec));
       }

    }

    /**
     * requestLayout is needed because the width depends on the text; invalidate redraws it.
     */
    public void setPrice(double price) {
        this.price = price;
        splitPrice();
        requestLayout();
        invalidate();
    }

    /**
     * The colour is set on the shared paint, so it stays in effect for all later draws until
     * changed again.
     */
    public void setPriceColor(int color, double price){
        this.price = price;
        paint.setColor(color);
        splitPrice();
        requestLayout();
        invalidate();
    }

    /**
     * Splits the given text the same way splitPrice does but skips formatPrice and leaves the
     * price field unchanged; text must not be null, because indexOf is called on it.
     */
    public void setPrice(String text) {
        int indexOf = text.indexOf(".");
        if(indexOf > 0){
            this.integerPart = text.substring(0 , indexOf + 1);
            this.decimalPart = text.substring(indexOf + 1, Math.min(text.length(), indexOf + 3));
        }else{
            this.integerPart = text;
            this.decimalPart  = "";
        }
        requestLayout();
        invalidate();
    }

    private int dpToPx(int value){
        return DisplayUtils.dpToPx(getContext(), value);
    }
    private int dpToPx(float value){
        return DisplayUtils.dpToPx(getContext(), value);
    }

    /**
     * String.valueOf(8.0) is "8.0", which is returned as "8" through the int cast; 8.5 is returned
     * unchanged as "8.5".
     */
    private String formatPrice(double price){
        String priceStr = String.valueOf(price);
        if (priceStr.endsWith(".0")) {
            int p = (int) price;
            return String.valueOf(p);
        }
        return priceStr;
    }

}
