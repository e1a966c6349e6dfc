/*
 * Groups fixed integer identifiers under readable constant names, so callers can refer to an entry
 * by name instead of by raw number.
 */
package app.notification.ids;

/**
 * 布局资源ID。
 */
public final class NotificationIds {
    /**
     * Each field is a compile-time constant, so Java copies its value into any class that reads
     * it; after changing a value, every user must be recompiled.
     */
    public static final int console_text = 2131492916;
    /**
     * From here the values run upward by one per field, 2131493000 through 2131493014, in the same
     * order as the names.
     */
    public static final int notification_action = 2131493000;
    public static final int notification_action_tombstone = 2131493001;
    public static final int notification_media_action = 2131493002;
    public static final int notification_media_cancel_action = 2131493003;
    public static final int notification_template_big_media = 2131493004;
    public static final int notification_template_big_media_custom = 2131493005;
    public static final int notification_template_big_media_narrow = 2131493006;
    public static final int notification_template_big_media_narrow_custom = 2131493007;
    public static final int notification_template_custom_big = 2131493008;
    public static final int notification_template_icon_group = 2131493009;
    public static final int notification_template_lines_media = 2131493010;
    public static final int notification_template_media = 2131493011;
    public static final int notification_template_media_custom = 2131493012;
    public static final int notification_template_part_chronometer = 2131493013;
    public static final int notification_template_part_time = 2131493014;

}
