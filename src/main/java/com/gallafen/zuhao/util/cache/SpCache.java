/*
 * Keeps one SharedPreferences instance per name for the process, each a VersionedPreferences
 * backed by "<dataDir>/shared_prefs/<name>.sp". The first request for a name copies the entries
 * from the platform preferences of the same name, unless a flag store named "sp_replace_flag"
 * records that the copy was done. A static holder map plus a lock on each holder make each
 * instance get created once. releaseAll releases every instance created so far.
 */
package com.gallafen.zuhao.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpCache {

    /**
     * Entries are keyed by name only, so the forWp value of the first request for a name decides
     * the mode for every later caller. Access is guarded by locking on this map.
     */
    private static final HashMap<String, SpHolder> holders = new HashMap<>();

    private static SharedPreferences getPrefs(Context context, String name, boolean forWp) {
        return getOrCreatePrefs(context, name, forWp, false);
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return getPreferences(context, name, false);
    }

    /**
     * Runs while getOrCreatePrefs holds the lock on this name's holder. It calls back into
     * getOrCreatePrefs with onlyFlag true, for the flag store and for the target name. Java
     * monitors are reentrant, so the same thread creates the target instance here.
     */
    private synchronized static void migrateLegacyPrefs(Context context, String name, boolean forWp) {
        if (context == null) {
            return;
        }

        //保存迁移标志
        final SharedPreferences flagPrefs = getOrCreatePrefs(context, "sp_replace_flag", forWp, true);
        //判断是否转移过legacy preference:
        if (!flagPrefs.contains(name)) {
            //准备往新容器里写内容
            final SharedPreferences prefs = getOrCreatePrefs(context, name, forWp, true);
            final SharedPreferences.Editor editor = prefs.edit();
            // The copy runs only when the new store reports version 1 or less. The flag below is
            // set in every case, so the check happens once per name.
            if (((VersionedPreferences) prefs).getVersion() <= 1) {
                //版本<=1时 需要做个迁移
                //从原来的sharedPreferences里把key-values都拿出来
                final Map<String, ?> prefsSrc = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
                // An empty legacy store writes nothing, but the name is still flagged and is not
                // checked again.
                if (prefsSrc.size() > 0) {
                    for (Map.Entry<String, ?> entry : prefsSrc.entrySet()) {
                        //塞到新的sharedPreferences里 准备落盘
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Blank keys and null values are skipped; string sets are copied as
                        // string sets.
                        if (key != null && key.trim().length() > 0 && value != null) {
                            // Values of any type not listed here are not copied.
                            if (value instanceof String) {
                                editor.putString(key, (String) value);
                            } else if (value instanceof Long) {
                                editor.putLong(key, (Long) value);
                            } else if (value instanceof Integer) {
                                editor.putInt(key, (Integer) value);
                            } else if (value instanceof Float) {
                                editor.putFloat(key, (Float) value);
                            } else if (value instanceof Boolean) {
                                editor.putBoolean(key, (Boolean) value);
                            } else if (value instanceof Set) {
                                // Values returned by getAll that are Sets are the string sets
                                // stored with putStringSet, so this cast holds.
                                editor.putStringSet(key, (Set<String>) value);
                            }
                        }
                    }
                    // apply() writes to disk in the background. The copied values are already in
                    // memory for readers of this instance.
                    editor.apply();
                }
            }
            //设置flag
            flagPrefs.edit().putBoolean(name, true).apply();
        }
    }

    /**
     * First gets or creates the holder under the map lock, then creates the instance under the
     * holder's own lock with a second check. The volatile field lets a thread that skips the lock
     * see a fully created instance.
     */
    private static SharedPreferences getOrCreatePrefs(Context context, String name, boolean forWp, boolean onlyFlag) {
        //1 如果已经创建过 返回之
        SpHolder holder;
        synchronized (holders) {
            holder = holders.get(name);
            if (holder == null) {
                holder = new SpHolder();
                holders.put(name, holder);
            }
        }

        //2 还没有实例化 就保证做下legacy数据转移，实例化返回
        if (holder.prefs == null) {
            synchronized (holder) {
                if (holder.prefs == null) {
                    // onlyFlag true skips migration. Without it, the calls made inside
                    // migrateLegacyPrefs would start migration again for the flag store and the
                    // target name.
                    if (!onlyFlag) {
                        migrateLegacyPrefs(context, name, forWp);
                    }
                    // Checked again because migrateLegacyPrefs may already have created this
                    // holder's instance through its reentrant call. Without this check a second
                    // instance would overwrite it.
                    if (holder.prefs == null) {
                        holder.prefs = new VersionedPreferences(getPrefsFile(context, name),
                                forWp);
                    }
                }
            }
        }

        return holder.prefs;
    }

    /**
     * The mode flag is passed on as forWp. It has effect only on the first request for a name.
     */
    public static SharedPreferences getPreferences(Context context, String name, boolean mode) {
        return getPrefs(context, name, mode);
    }

    /**
     * For the name "user" this gives "<dataDir>/shared_prefs/user.sp". The ".sp" extension keeps
     * it separate from the platform's "user.xml" in the same folder.
     */
    public static File getPrefsFile(Context context, String name) {
        return new File(context.getApplicationInfo().dataDir, "shared_prefs" +
                File.separatorChar + name + ".sp");
    }

    /**
     * Entries are not removed from the map and prefs is not cleared, so a later request for the
     * same name returns the same instance that was released.
     */
    public static void releaseAll() {
        synchronized (holders) {
            if (holders.size() > 0) {
                for(SpHolder holder: holders.values()) {
                    final SharedPreferences prefs = holder.prefs;
                    if (prefs != null) {
                        ((VersionedPreferences) prefs).release();
                    }
                }
            }
        }
    }

    private static class SpHolder {
        /**
         * Volatile so that the unlocked first check in getOrCreatePrefs sees either null or a
         * fully created instance.
         */
        private volatile SharedPreferences prefs;
    }
}
