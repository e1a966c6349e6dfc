/*
 * Gives a module its own Context: a wrapper over the host context whose resources, assets, theme
 * and layout inflater come from the module's Resources. Other system services go to the host
 * context. The constructor builds the theme and a cloned inflater, so views inflated through this
 * context resolve against the module's resources. Any failure in the constructor becomes a
 * LoadContextException.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import base.android.common.util.ReflectUtil;
import cn.belrador.genericframework.exception.LoadContextException;

public class ModuleContext extends ContextWrapper {
    private final LayoutInflater inflater;
    private final Resources resources;
    private final Resources.Theme theme;
    private final int themeResId;

    ModuleContext(Context context, Resources resources) throws LoadContextException {
        super(context);
        this.resources = resources;
        try {
            // The module theme starts as a copy of the host theme, if the host has one.
            this.theme = resources.newTheme();
            Resources.Theme baseTheme = getBaseContext().getTheme();
            if (baseTheme != null) {
                this.theme.setTo(baseTheme);
            }
            if (Build.VERSION.SDK_INT >= 14) {
                // Resources.selectDefaultTheme is called by reflection with theme id 0 and the
                // app's target SDK. Its result is applied with force set to true, over the copied
                // host attributes.
                this.themeResId = ((Integer) ReflectUtil.getMethod(Resources.class, "selectDefaultTheme", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(Resources.class, new Object[]{Integer.valueOf(0), Integer.valueOf(getApplicationInfo().targetSdkVersion)})).intValue();
                this.theme.applyStyle(this.themeResId, true);
            } else {
                this.themeResId = 0;
            }
            this.inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        } catch (Exception e) {
            throw new LoadContextException(e);
        }
    }

    public AssetManager getAssets() {
        return this.resources.getAssets();
    }

    public Resources getResources() {
        return this.resources;
    }

    public Object getSystemService(String str) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Returning the clone
        // keeps inflation bound to this context.
        if ("layout_inflater".equals(str)) {
            return this.inflater;
        }
        return getBaseContext().getSystemService(str);
    }

    public Resources.Theme getTheme() {
        return this.theme;
    }
}
