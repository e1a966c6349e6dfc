/*
 * A TextView used as a Toolbar item, which Toolbar.setTitle finds among the Transparent items to
 * set its text.
 */
package no.belbezo.uicore.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Suppresses the lint warning for extending the platform TextView directly.
 */
@SuppressLint("AppCompatCustomView")
public class ToolbarTitle extends TextView implements Transparent {

    protected ToolbarTitle(Context context){
        super(context);
    }

    /**
     * Builds new params on each call: wrap content in both directions, centered vertically.
     */
    public LinearLayout.LayoutParams getBarLayoutParam(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL; //相对Toolbar, 垂直居中
        return layoutParams;
    }

    public View getView() {
        return this;
    }

    /**
     * Empty, so toolbar alpha changes leave the title unchanged.
     */
    @Override
    public void setTransparent(float alpha) {
    }
}
