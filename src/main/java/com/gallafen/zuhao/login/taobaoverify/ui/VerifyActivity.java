/*
 * Shows a slider check in which the user drags a traced dot from a start point onto a target, and
 * the security SDK's no-captcha component records the drag and verifies it. launch stores the app
 * key and callback in static fields and starts the activity. onCreate builds the views and posts
 * INIT_START, which sizes the play area and calls initNoCaptcha with this activity's handler.
 * Stage messages (what 1 and 2) place the trace and slider, and a release on the target runs a
 * timed START_SWPING, END_SWPING, START_VERIFICATION chain ending in noCaptchaVerification. Each
 * success, fault or failure reports through verifyCallback.onResult and finishes, while back or
 * the top-left view reports onCancel.
 */
package com.gallafen.zuhao.login.taobaoverify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.login.taobaoverify.widgets.ALiLoadingView;
import com.gallafen.zuhao.login.taobaoverify.widgets.SliderView;
import com.gallafen.zuhao.login.taobaoverify.widgets.TraceView;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.nocaptcha.INoCaptchaComponent;

import java.lang.reflect.Method;
import java.util.HashMap;

public class VerifyActivity extends Activity {
    /**
     * Filled in onCreate with width kept as the shorter side. Both fields are static, so the touch
     * listener and INIT_START read whatever the most recent onCreate stored.
     */
    public static int screenWidth;
    public static int screenHeight;
    private TextView tipsView = null;
    private ALiLoadingView loadingView;

    TraceView traceView = null;
    SliderView sliderView = null;

    /**
     * Set on ACTION_DOWN only. While it is false, moves are dropped and a release on the slider
     * starts nothing.
     */
    boolean fingerValid = false;



    public interface VerifyCallback {
        void onResult(int status, HashMap<String,String> result);

        void onCancel();
    }

    /**
     * Static: launch sets it and it stays after the activity finishes until the next launch
     * replaces it. It may be null, and every use here checks for that.
     */
    public static VerifyCallback verifyCallback;

    /**
     * Key used by both initNoCaptcha and noCaptchaVerification. launch overwrites it only with a
     * non-null key, and that key then persists for later launches.
     */
    private static String appKey = "iostest";

    View leftTopLayout = null;
    /**
     * Kept as a field so onStop can remove it from the handler before it fires.
     */
    Runnable initRunnable = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(INIT_START);
        }

    };

    @Override
    public void onBackPressed() {
        if (verifyCallback != null) {
            //取消
            verifyCallback.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.tbverify_activity);

        rootLayout = (FrameLayout) findViewById(R.id.root);
        leftTopLayout = findViewById(R.id.left_top_layout);
        leftTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyCallback != null) {
                    //取消
                    verifyCallback.onCancel();
                }
                finish();
            }
        });
        loadingView = (ALiLoadingView) findViewById(R.id.check_login_loading);
        // The spinner runs until a retry status hides it and the trace and slider are shown.
        loadingView.startLoading();
        tipsView = findViewById(R.id.tips);
        traceView = new TraceView(this);
        // One shared params object, reused every time traceView is added to rootLayout.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.i("VerifyActivity", "displayMetrics.widthPixels: " + displayMetrics.widthPixels + " displayMetrics.heightPixels: " + displayMetrics.heightPixels);
        Display localDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localDisplay.getMetrics(localDisplayMetrics);
        Log.i("VerifyActivity", "displayMetrics.widthPixels: " + localDisplayMetrics.widthPixels + " displayMetrics.heightPixels: " + localDisplayMetrics.heightPixels);
        try {
            Method mGetRawH = Display.class.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRawH.invoke(localDisplay, localDisplayMetrics);
            Log.i("VerifyActivity", "displayMetrics.widthPixels: " + localDisplayMetrics.widthPixels + " displayMetrics.heightPixels: " + localDisplayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("VerifyActivity", "displayMetrics.densityDpi: " + localDisplayMetrics.densityDpi);

        Log.i("VerifyActivity", "onCreate root.getTop(): " + rootLayout.getTop() + " root.getBottom(): " + rootLayout.getBottom());
        String orientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? "landscape" : "portrait";
        Log.i("VerifyActivity", "onCreate orientation: " + orientation);
        // Swaps the values so screenWidth is the shorter side. A landscape reading of 2340x1080
        // gives screenWidth 1080 and screenHeight 2340. The new width is taken from displayMetrics
        // because screenHeight was overwritten on the line before.
        if (screenWidth > screenHeight) {
            screenHeight = screenWidth;
            screenWidth = displayMetrics.heightPixels;
        }
        sliderView = new SliderView(this);
        sliderView.setMinimumHeight(300);
        sliderView.setMinimumWidth(300);

        // The listener consumes every event by returning true. traceView is added to rootLayout
        // only in the retry cases, and those can only arrive after noCaptchaComp is assigned
        // below.
        traceView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("VerifyActivity", "x: " + event.getX() + " y: " + event.getY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("VerifyActivity", "draw:  left: " + traceView.getLeft() + " right: " + traceView.getRight() +
                                " top: " + (traceView.getTop()) + " bottom: " + traceView.getBottom());
                        // A drag counts only if it starts inside the trace view's initial
                        // rectangle. For example, with initial x bounds 100 to 200, a touch at
                        // x=150 passes and one at x=250 does not.
                        if ((event.getX() >= traceView.getInitLeft() && event.getX() <= traceView.getInitRight()) &&
                                (event.getY() >= traceView.getInitTop() && event.getY() <= traceView.getInitBottom())) {
                            fingerValid = true;
                            Log.i("VerifyActivity", "isFingerValid = " + fingerValid);
                        } else {
                            fingerValid = false;
                            Log.i("VerifyActivity", "isFingerValid = " + fingerValid);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move is dropped if it lies within getRadiusTouch of the screen's left
                        // or right edge or of rootLayout's top or bottom. With a radius of 40 and
                        // screenWidth 1080, only x from 40 to 1040 moves the dot.
                        if (event.getX() < traceView.getRadiusTouch()
                                ||  event.getX() > (screenWidth- traceView.getRadiusTouch())
                                || event.getY() < traceView.getRadiusTouch()
                                || event.getY() > (rootLayout.getBottom() - rootLayout.getTop()
                                        - traceView.getRadiusTouch())) {
                            break;
                        }
                        if(!fingerValid){
                            break;
                        }
                        traceView.moveTo(event.getX(), event.getY());
                        traceView.invalidate();
                        // Only accepted moves are recorded for the SDK, so the record matches the
                        // path actually drawn.
                        noCaptchaComp.putNoCaptchaTraceRecord(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release inside the slider's initial rectangle starts verification only
                        // when the drag began validly, and with an invalid start it does nothing.
                        // A release anywhere else snaps the trace back and redraws it.
                        if((event.getX() >= sliderView.getInitLeft() && event.getX() <= sliderView.getInitRight()) &&
                                (event.getY() >= sliderView.getInitTop() && event.getY() <= sliderView.getInitBottom()) ){
                            if (!fingerValid) {
                                break;
                            }
                               startVerify();
                        }
                        else{
                             traceView.reset();
                             traceView.invalidate();
                        }
                        break;
                }
                return true;
            }
        });

        // 获取到SecurityGuardManager实例对象
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(getApplicationContext());
        // Assigned before the decor-view post below, so both INIT_START and the touch listener
        // find it set.
        noCaptchaComp = securityGuardManager.getNoCaptchaComp();
        // 视图就绪后再开始初始化
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(initRunnable);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("VerifyActivity", "onResume root.getTop(): " + rootLayout.getTop() + " root.getBottom(): " + rootLayout.getBottom());
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.i("VerifyActivity", "onStart root.getTop(): " + rootLayout.getTop() + " root.getBottom(): " + rootLayout.getBottom());
    }
    @Override
    public void onStop() {
        super.onStop();
        // Drops a pending INIT_START trigger if the activity stops before it runs.
        handler.removeCallbacks(initRunnable);
    }
    /**
     * Returns the platform's status bar height in pixels. It is used only by INIT_START when
     * rootLayout has not been laid out yet.
     */
    protected int getStatusBarHeight() {
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height = Resources.getSystem().getDimensionPixelSize(resourceId);
        Log.i("VerifyActivity", "get status bar height : " + status_bar_height);
        return status_bar_height;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity itself does not consume touches; dragging is handled entirely by
        // traceView's listener.
        return false;
    }

    public void startVerify() {
        // Queues START_SWPING instead of animating directly, so the animation steps and the
        // verification all run in order through the handler.
        handler.sendEmptyMessage(START_SWPING);
    }


    private INoCaptchaComponent noCaptchaComp;
    /**
     * Message what values for the two stage reports. The status codes below are read from each
     * message's Bundle.
     */
    final private int NC_INIT_STAGE = 1;
    final private int NC_VERIFY_STAGE = 2;
    /**
     * Status codes compared inside the stage switches. Some share a value: both start codes are
     * 100 and both server-fault codes are 104. This is allowed because each switch uses only one
     * code from each pair. The constants must stay final with constant initializers to remain
     * legal case labels.
     */
    final private int SG_NC_INIT_START = 100;
    final private int SG_NC_VERIFY_START = 100;
    final private int NC_INIT_RETRY = 101;
    final private int NC_VERI_RETRY = 103;
    final private int SG_NC_INIT_SERVER_FAULT = 104;
    final private int SG_NC_VERI_SUCCEED = 102;
    final private int SG_NC_SERVER_FAULT = 104;
    final private int SG_NC_FAILED = 105;
    /**
     * what values for the activity's own messages, kept apart from the stage values 1 and 2.
     */
    final private int START_SWPING = 10001;
    final private int INIT_START = 10000;
    final private int END_SWPING = 10002;
    final private int START_VERIFICATION = 10003;
    FrameLayout.LayoutParams layoutParams ;
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper. The same instance is passed to initNoCaptcha.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every field is read up front for each message. Absent keys give 0, 0f or null, so
            // the activity's own messages such as START_SWPING read harmless defaults.
            Bundle result1 = msg.getData();
            HashMap<String, String> map = new HashMap<>();
            int status = result1.getInt("status");
            int errorCode = result1.getInt("errorCode");
            float x1 = result1.getFloat("x1");
            float y1 = result1.getFloat("y1");
            float x2 = result1.getFloat("x2");
            float y2 = result1.getFloat("y2");
            String token = result1.getString("token");
            String sig = result1.getString("sig");
            String sessionId = result1.getString("sessionId");
            switch (msg.what) {
                case NC_INIT_STAGE: {
                    switch (status) {
                        case SG_NC_INIT_START: {
                            Log.i("VerifyActivity", "SG_NC_INIT_START");
                            break;
                        }
                        // Retry at init: stop the spinner and show the tip. The trace start is
                        // placed at (x1,y1) and the slider target at (x2,y2) before both views are
                        // added, so they appear already positioned.
                        case NC_INIT_RETRY: {
                            Log.i("VerifyActivity", "NC_VERI_RETRY");
                            loadingView.setVisibility(View.INVISIBLE);
                            loadingView.stopLoading();
                            tipsView.setVisibility(View.VISIBLE);
                            Log.i("VerifyActivity", String.format("x1=%f,y1=%f,x2=%f,y2=%f",
                                    x1, y1, x2, y2));

                            traceView.setStartPosition(x1, y1);
                            sliderView.setTargetPosition(x2, y2);
                            rootLayout.addView(sliderView);
                            rootLayout.addView(traceView, layoutParams);
                            break;
                        }
                        // Reported to the callback as SG_NC_SERVER_FAULT, which has the same value
                        // 104. The map carries the token, sig and sessionId keys.
                        case SG_NC_INIT_SERVER_FAULT: {
                            Log.i("VerifyActivity", "NC_INIT_SERVER_FAULT");
                            if (verifyCallback != null) {
                                map.put("token", token);
                                map.put("sig", sig);
                                map.put("sessionId", sessionId);
                                verifyCallback.onResult(SG_NC_SERVER_FAULT,map);
                            }
                            finish();
                            Log.i("VerifyActivity", String.format("SG_NC_INIT_SERVER_FAULT: status=%d",
                                    status));
                            break;
                        }
                        // Only the error code is passed, as a string. The callback runs first, and
                        // code 1207 also shows the toast before finish.
                        case SG_NC_FAILED: {
                            if (verifyCallback != null) {
                                map.put("errorCode", String.valueOf(errorCode));
                                verifyCallback.onResult(SG_NC_FAILED, map);
                            }
                            if (1207 == errorCode) {
                                // 弹框网络错误
                                Toast.makeText(VerifyActivity.this, getString(R.string.tbverify_network_error), Toast.LENGTH_LONG).show();
                            }
                            finish();
                            Log.i("VerifyActivity", String.format("Init stage:SG_NC_FAILED: status=%d,errorCode=%d",
                                    status, errorCode));
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
                case NC_VERIFY_STAGE: {
                    switch (status) {
                        // Verification is running, so the trace and slider are removed and the
                        // spinner returns until a final status arrives.
                        case SG_NC_VERIFY_START: {
                            Log.i("VerifyActivity", "SG_NC_VERIFY_START");
                            rootLayout.removeView(sliderView);
                            rootLayout.removeView(traceView);
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.startLoading();
                            tipsView.setVisibility(View.INVISIBLE);
                            break;
                        }
                        case SG_NC_VERI_SUCCEED:
                        // Success and server fault share one path. The inner switch only logs, and
                        // the callback receives the real status, 102 or 104. In this map the
                        // session key is spelled "sessionID".
                        case SG_NC_SERVER_FAULT: {
                            switch (status) {
                                case SG_NC_VERI_SUCCEED:
                                    Log.i("VerifyActivity", String.format("SG_NC_VERI_SUCCEED: status=%d",
                                            status));
                                    break;
                                case SG_NC_SERVER_FAULT:
                                    Log.i("VerifyActivity", String.format("SG_NC_SERVER_FAULT: status=%d",
                                            status));
                                    break;
                                default:
                                    break;
                            }
                            if (verifyCallback != null) {
                                map.put("token", token);
                                map.put("sig", sig);
                                map.put("sessionID", sessionId);
                                verifyCallback.onResult(status, map);
                            }
                            finish();
                            break;
                        }
                        // A retry during verification re-adds the views removed at
                        // SG_NC_VERIFY_START, at the new positions carried in the Bundle.
                        case NC_VERI_RETRY: {
                            Log.i("VerifyActivity", "NC_VERI_RETRY");
                            loadingView.setVisibility(View.INVISIBLE);
                            loadingView.stopLoading();
                            tipsView.setVisibility(View.VISIBLE);
                            Log.i("VerifyActivity", String.format("SG_NC_RETRY:x1=%f,y1=%f,x2=%f,y2=%f",
                                    x1, y1, x2, y2));

                            traceView.setStartPosition(x1, y1);
                            sliderView.setTargetPosition(x2, y2);
                            rootLayout.addView(sliderView);
                            rootLayout.addView(traceView, layoutParams);
                            break;
                        }
                        case SG_NC_FAILED: {
                            if (verifyCallback != null) {
                                map.put("errorCode", String.valueOf(errorCode));
                                verifyCallback.onResult(SG_NC_FAILED, map);
                            }
                            if (1207 == errorCode) {
                                // 弹框网络错误
                                Toast.makeText(VerifyActivity.this, getString(R.string.tbverify_network_error), Toast.LENGTH_LONG).show();
                            }
                            finish();
                            Log.i("VerifyActivity", String.format("Verify stage:SG_NC_FAILED: status=%d,errorCode=%d",
                                    status, errorCode));
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
                // First animation step: both views go to status 1 and the trace slides toward the
                // slider's center. END_SWPING follows 200 ms later.
                case START_SWPING: {
                    sliderView.setStatus(1);
                    sliderView.invalidate();

                    traceView.setStatus(1);
                    traceView.startSwipe(sliderView.getCenterX(), sliderView.getCenterY());
                    traceView.invalidate();
                    handler.sendEmptyMessageDelayed(END_SWPING, 200);
                    break;
                }
                // Second step: both views go to status 2 and the trace ends at the slider's second
                // center point. Verification starts 300 ms later, about 500 ms after the release.
                case END_SWPING: {
                    sliderView.setStatus(2);
                    sliderView.invalidate();

                    traceView.setStatus(2);
                    traceView.endSwipe(sliderView.getCenterX1(), sliderView.getCenterY1());
                    traceView.invalidate();
                    handler.sendEmptyMessageDelayed(START_VERIFICATION, 300);
                    break;
                }
                case START_VERIFICATION:
                    // Uses the current static appKey, the same key given to initNoCaptcha.
                    noCaptchaComp.noCaptchaVerification(appKey);
                    break;
                case INIT_START: {
                    Log.i("VerifyActivity", "INIT_START root.getTop(): " + rootLayout.getTop() + " root.getBottom(): " + rootLayout.getBottom());
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.tbverify_frame1);
                    // The frame size is taken from the frame bitmap's width, or 290 if decoding
                    // returns null.
                    int radius = 290;
                    if (bitmap != null) {
                        radius = bitmap.getWidth();
                    }
                    Log.i("VerifyActivity", "INIT_START radius: " + radius);
                    int height;
                    // A bottom of 0 or less means rootLayout has no layout yet, so height falls
                    // back to screenHeight minus the status bar minus 112. In both branches the
                    // frame size is subtracted only when the room is larger than it. A root height
                    // of 1800 with a frame size of 290 gives 1510, while a height of 250 stays
                    // 250.
                    if (rootLayout.getBottom() <= 0) {
                        if ((screenHeight-getStatusBarHeight()-112) <= radius) {
                            height = (screenHeight-getStatusBarHeight()-112);
                        } else {
                            height = (screenHeight-getStatusBarHeight()-112) - radius;
                        }

                    } else {

                        if ((rootLayout.getBottom() - rootLayout.getTop()) <= radius) {
                            height = rootLayout.getBottom() - rootLayout.getTop();
                        } else {
                            height = rootLayout.getBottom() - rootLayout.getTop() - radius;
                        }

                    }

                    // For example, a screenWidth of 1080 with a frame size of 290 gives a width of
                    // 790.
                    int width;
                    //屏幕宽度大于图片外框宽度时，减去外框宽度
                    if (screenWidth > radius) {
                        width = screenWidth - radius;
                    } else {
                        width = screenWidth;
                    }

                    Log.i("VerifyActivity", "INIT_START width: " + width + " height: " + height);
                    // The handler passed here is this activity's own handler, which is where the
                    // stage cases above are handled. The width and height computed above bound the
                    // play area.
                    noCaptchaComp.initNoCaptcha(appKey, VerifyActivity.class.getSimpleName(), width,
                            height, 5, handler);
                    break;
                }
                default:
                    break;
            }
        }
    };

    FrameLayout rootLayout;
    // 静态启动该activity的方法
    public static void launch(Context context, String appKey, VerifyCallback verifyCallback) {
        // A null key keeps whatever key is already stored, which starts as "iostest".
        if (appKey != null) {
            VerifyActivity.appKey = appKey;
        }
        // The callback is overwritten even with null, and a null callback means no result or
        // cancel is reported at all.
        VerifyActivity.verifyCallback = verifyCallback;

        Intent intent = new Intent(context, VerifyActivity.class);
        context.startActivity(intent);
    }
}
