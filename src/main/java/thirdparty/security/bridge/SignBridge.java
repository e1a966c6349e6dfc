package thirdparty.security.bridge;

import android.content.Context;

/** Connects the request signer to the security SDK, in the configured mode. */
public class SignBridge {

    private final Context context;
    private final SignConfig config;

    public SignBridge(Context context, SignConfig config) {
        this.context = context;
        this.config = config;
    }
}
