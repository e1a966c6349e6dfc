/*
 * Counts down on a verification-code button: each tick disables the view and shows the whole
 * seconds left, and the finish re-enables it and restores the text it had when the timer was
 * built.
 */
package com.gallafen.zuhao.common2;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The resend countdown of the verification-code button: the seconds left while counting, the
 * button again when done.
 */
public class VerifyCodeTimer extends CountDownTimer {

    public boolean counting;

    private final TextView view;
    private final CharSequence text;

    public VerifyCodeTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        counting = true;
        view.setEnabled(false);
        view.setClickable(false);
        // Rounds up: (4001 + 999) / 1000 = 5, so 4001 ms left shows 5s, while 4000 ms left shows
        // 4s.
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        counting = false;
        view.setEnabled(true);
        view.setClickable(true);
        view.setText(text);
    }
}
