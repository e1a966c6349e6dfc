/*
 * Serializable user identity (uid, session id, name) that round-trips through an Android Bundle.
 * toBundle writes the three fields under keys matching their names, and fromBundle reads the same
 * keys back into this instance.
 */
package com.gallafen.zuhao.entity.login;

import android.os.Bundle;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;

import java.io.Serializable;

public class LoginUser implements Serializable {

    public long uid;
    public String jymSessionId;
    public String userName;

    public LoginUser() {
    }

    /**
     * Overwrites this object's fields in place and returns this for chaining; a null bundle leaves
     * all three fields unchanged.
     */
    public LoginUser fromBundle(Bundle bundle) {
        if (bundle == null) {
            return this;
        }
        uid = BundleUtils.getLong(bundle, "uid");
        jymSessionId = BundleUtils.getString(bundle, "jymSessionId");
        userName = BundleUtils.getString(bundle, "userName");

        return this;
    }

    public Bundle toBundle() {
        BundleBuilder builder = new BundleBuilder();
        builder.putLong("uid", uid);
        builder.putString("jymSessionId", jymSessionId);
        builder.putString("userName", userName);
        return builder.getBundle();
    }

    public LoginUser(long uid, String jymSessionId, String userName) {
        this.uid = uid;
        this.jymSessionId = jymSessionId;
        this.userName = userName;
    }
}
