/*
 * Pull-to-refresh header that plays a Lottie loading animation and shows a status text while a
 * PtrFrameLayout drives it through its UIHandler callbacks. The reset, prepare, begin and complete
 * callbacks set headState to -1, 0, 1 and 2. onUIPositionChange picks the text from that value and
 * the pull percent. On finish the header fades the animation out over 250 ms and then tells the
 * frame that the refresh UI is complete. All three constructors inflate the same layout through
 * initView, so the views exist before any callback runs.
 */
package com.gallafen.zuhao.businessbase.ui.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.res.ViewIds;

import no.belbezo.uicore.ptr.PtrFrameLayout;
import no.belbezo.uicore.ptr.PtrIndicator;
import no.belbezo.uicore.ptr.PtrUIHandler;

public class ThzPtrHead extends FrameLayout implements PtrUIHandler {
    public ThzPtrHead(@NonNull Context context) {
        super(context);
        initView();
    }

    private LottieAnimationView animView;
    private TextView refreshText;
    /**
     * Stage set by the callbacks: -1 after reset, 0 while pulling, 1 once refresh began, 2 after
     * completion. It starts at 0, the int default, so position changes before any callback take
     * the pulling branch.
     */
    private int headState;

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_head, this, true);
        animView = findViewById(ViewIds.anim_head_view);
        // Loads the animation from the app assets and parks it on its first frame until
        // onUIRefreshPrepare plays it.
        animView.setAnimation("lottie/loading.json");
        animView.setProgress(0);

        refreshText = findViewById(ViewIds.tv_refresh_head);
    }


    public ThzPtrHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThzPtrHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        animView.setProgress(0);
        animView.setImageAlpha(255);
        // The text is invisible only at rest; the prepare, begin, complete and finish callbacks
        // all bring it back to full alpha.
        refreshText.setAlpha(0);
        headState = -1;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, PtrIndicator ptrIndicator) {
        refreshText.setAlpha(1);
        headState = 1;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only states 0, 1 and 2 change the text, so after reset (-1) the text is left as it was.
        switch(headState){
            case 0:
                // While the indicator's percent is below 1.0, a finger still down gets the pull
                // prompt and a released header gets the in-progress text. At 1.0 or above the
                // release prompt shows.
                if(ptrIndicator.getCurrentPercent() < 1.0f){
                    if(isUnderTouch){
                        refreshText.setText("下拉刷新");
                    }else{
                        refreshText.setText("刷新中");
                    }
                }else{
                    refreshText.setText("松开立即刷新");
                }
                break;
            case 1:
                refreshText.setText("准备刷新");
                break;
            case 2:
                refreshText.setText("加载完成");
                break;
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if(animView.isAnimating()){
            animView.cancelAnimation();
        }
        refreshText.setAlpha(1.0f);
        headState = 2;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        animView.setProgress(0);
        animView.setImageAlpha(255);
        refreshText.setAlpha(1.0f);
        headState = 0;
        if(animView.isAnimating()){
            animView.cancelAnimation();
        }
        animView.playAnimation();
    }

    @Override
    public void onUIRefreshFinish(PtrFrameLayout frame, boolean isComplete) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Maps the animated fraction to an image alpha from 255 down to 0; at fraction 0.5
                // this is 255 - (int)127.5 = 128.
                int alpha = 255 - (int)(fraction * 255);
                animView.setImageAlpha(alpha);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animView.setImageAlpha(0);
                refreshText.setAlpha(1.0f);
                frame.notifyUIRefreshComplete();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animView.setImageAlpha(0);
                refreshText.setAlpha(1.0f);
                frame.notifyUIRefreshComplete();
            }
        });
        valueAnimator.setDuration(250);
        valueAnimator.start();
        refreshText.animate().alpha(1.0f).setDuration(250).start();
    }
}
