/*
 * A LinearLayout that inflates its own layout, sizes a space view to the status bar height plus
 * the toolbar height, and can show or hide a bottom divider. One alpha value, kept in
 * transparency, is applied to the space view and to every Transparent item, and it also picks the
 * status bar flags of the hosting Activity. onAttachedToWindow reapplies that value, and setTitle
 * passes text to the first ToolbarTitle among the items.
 */
package no.belbezo.uicore.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gallafen.zuhao.common2.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持分割线的显示和隐藏，支持透明度设置
 */
public class Toolbar extends LinearLayout {

    /**
     * Looked up in initViews; setBottomLineVisible uses it without a null check, so the layout
     * must contain this id.
     */
    private View bottomLine;
    /**
     * May be null if the layout lacks the id; getSpaceHeight and setTransparent check for that.
     */
    private View spaceView;

    //可能的转场Item
    private List<Transparent> transparentItems;
    /**
     * Starts at 1.0 in every constructor and keeps the last alpha passed to setTransparent, so a
     * reattached toolbar returns to it.
     */
    private float transparency; // 透明度

    public Toolbar(Context context) {
        super(context);
        transparentItems = new ArrayList<>();
        transparency = 1.0f;
        // With null attrs, initViews sizes the space view but skips showBottomLine, leaving the
        // divider as the layout defines it.
        initViews(context,null);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        transparentItems = new ArrayList<>();
        transparency = 1.0f;
        initViews(context,attrs);
    }

    public Toolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transparentItems = new ArrayList<>();
        transparency = 1.0f;
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_toolbar,this,true);
        spaceView = findViewById(ToolbarIds.uikit_space_view);
        bottomLine = findViewById(ToolbarIds.uikit_bottom_line);
        LinearLayout toolbarContainer = findViewById(ToolbarIds.uikit_toolbar_container);

        if(spaceView!=null){
            //状态栏高度加Toolbar的高度, 决定了spaceView的高度
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            int STATUSBAR_HEIGHT = StatusBarUtil.getStatusBarHeight(getContext());
            int Toolbar_HEIGHT = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
            // Example: a 24 px status bar plus a 56 px toolbar_height gives 80 px, which
            // getSpaceHeight later returns.
            layoutParams.height =  STATUSBAR_HEIGHT + Toolbar_HEIGHT;
            spaceView.setLayoutParams(layoutParams);
        }

        if(attrs == null){
            return;
        }
        TypedArray tpa = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        // Defaults to false, so an XML toolbar without showBottomLine gets a GONE divider.
        boolean showBottomLine = tpa.getBoolean(R.styleable.ToolBar_showBottomLine, false);
        setBottomLineVisible(showBottomLine);
        tpa.recycle();
    }

    /**
     * Returns 0 when the space view is absent.
     */
    public int getSpaceHeight(){
        if(spaceView == null){
            return 0;
        }
        return spaceView.getLayoutParams().height;
    }
    /**
     * Reapplies the stored alpha, so the status bar flags are set again each time this view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //恢复Toolbar状态
        setTransparent(this.transparency);
    }

    // 底部分割线的显示和隐藏
    public void setBottomLineVisible(boolean show){
        bottomLine.setVisibility(show?VISIBLE:GONE);
    }

    public void setTitle(String title){
        if(title == null){
            return;
        }
        // With no items the text is dropped; otherwise only the first ToolbarTitle gets it,
        // because of the break.
        if(transparentItems.isEmpty()){
            return;
        }
        for(Transparent item:transparentItems){
            if(item instanceof ToolbarTitle){
                ((ToolbarTitle) item).setText(title);
                break;
            }
        }
    }

    /**
     * 设置spaceView和各Item的透明度, 并据此切换状态栏样式
     */
    public void setTransparent(float alpha){
        // Stored first so onAttachedToWindow can restore it even when the context is not an
        // Activity.
        transparency = alpha;
        if(spaceView!=null){
            spaceView.setAlpha(alpha);
        }
        for(Transparent item:transparentItems){
            item.setTransparent(alpha);
        }
        // Only a toolbar in an Activity's own context switches that Activity's status bar style.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null) {
            Window window = activity.getWindow();
            // Above 0.5 sets only LAYOUT_FULLSCREEN; 0.5 or less adds LIGHT_STATUS_BAR for dark
            // status bar icons, so 0.6 and 0.5 differ. Each call replaces the decor view's whole
            // flag set.
            if (alpha > 0.5) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }
}
