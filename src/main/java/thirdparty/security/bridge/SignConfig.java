package thirdparty.security.bridge;

import android.content.Context;

/** How requests are signed: mode 0 signs through SecurityGuard. */
public class SignConfig {

    private final Context context;
    private int mode;

    public SignConfig(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
