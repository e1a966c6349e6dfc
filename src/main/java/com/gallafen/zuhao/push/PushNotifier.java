/*
 * Turns a PushMessage into a system notification. show chooses a path by showStyle: styles 1 and 2
 * fill a custom RemoteViews layout, with style 2 hiding the content line, and every other value
 * posts the standard builder. Every path starts from buildNotification, which sets the text, the
 * tap intent, the priority and the sound, vibration and light defaults. Every path posts under an
 * id taken from the msgId hash, so a repeated msgId replaces the earlier notification. Custom
 * layouts with an image URL wait for an asynchronous rounded bitmap load before posting.
 */
package com.gallafen.zuhao.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.gallafen.base.utils.EmptyUtils;
import com.gallafen.base.utils.NotificationUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.imageloader.LoadCallback;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.MainActivity;
import app.util2.DisplayUtils;
import com.gallafen.zuhao.common2.LogUtil;

public class PushNotifier {

    /**
     * The title and text go through toHtml, so an empty value becomes null. The ticker falls back
     * to the raw title, without HTML conversion, when the ticker is empty.
     */
    private static NotificationCompat.Builder buildNotification(Context context, PushMessage message) {
        NotificationCompat.Builder builder;
        builder = NotificationUtils.createBuilder(context);

        return builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(toHtml(message.getTitle()))
                .setContentText(toHtml(message.getText()))
                .setTicker(TextUtils.isEmpty(message.getTicker()) ? message.getTitle() : message.getTicker())
                .setContentIntent(createContentIntent(context, message))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(getNotifyDefaults(message))
                .setAutoCancel(true);
    }



    /**
     * Applies the background and both text colours for the Android version, fills the title and
     * content as HTML, then hands off to notifyWithImage to post.
     */
    private static void buildStyle1Notification(final Context context,
                                                final PushMessage message) {
        final RemoteViews style1View = new RemoteViews(context.getPackageName(),
                R.layout.layout_notify_style1);
        setRootBackground(style1View);
        setTitleColor(context, style1View);
        setContentColor(context, style1View);

        style1View.setTextViewText(R.id.tv_notify_title, toHtml(message.getTitle()));
        style1View.setTextViewText(R.id.tv_notify_content, toHtml(message.getText()));
        notifyWithImage(context, message, style1View);
    }



    // 除了系统的通知还有样式2的（去掉内容）
    private static void buildStyle2Notification(final Context context, final PushMessage message) {
        // Uses the same layout as style 1, but the content view is set to GONE, so its colour is
        // never set. The title colour is applied the same way.
        final RemoteViews style2View = new RemoteViews(context.getPackageName(),
                R.layout.layout_notify_style1);
        setRootBackground(style2View);
        setTitleColor(context, style2View);

        style2View.setTextViewText(R.id.tv_notify_title, toHtml(message.getTitle()));
        style2View.setViewVisibility(R.id.tv_notify_content, View.GONE);
        notifyWithImage(context, message, style2View);
    }


    /**
     * Posts the builder alone, with no custom content view and no image.
     */
    private static void showDefaultNotification(Context context, PushMessage message) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(getNotificationId(message), buildNotification(context, message).build());
    }

    /**
     * Exceptions thrown while building or posting are logged and do not reach the caller.
     * Callbacks run later by the image loader fall outside this try block.
     */
    public static void show(PushMessage message, Context context) {
        if (message == null) {
            return;
        }
        try {
            switch (message.getShowStyle()) {
                case 1:
                    buildStyle1Notification(context, message);
                    break;
                case 2:
                    buildStyle2Notification(context, message);
                    break;
                // This branch covers 0 and every other value besides 1 and 2.
                default:
                    showDefaultNotification(context, message);
            }
        } catch(Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Without an image URL the notification is posted at once. Otherwise it is posted from the
     * loader callback on both success and failure, so it appears either way and shows the image
     * only when the load succeeds. The bitmap is set on the views before build(), which is why the
     * posted notification contains it.
     */
    private static void notifyWithImage(final Context context, final PushMessage message, final RemoteViews views) {
        final NotificationCompat.Builder builder = buildNotification(context, message);
        builder.setContent(views);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (TextUtils.isEmpty(message.getImgUrl())) {
            manager.notify(getNotificationId(message), builder.build());
            return;
        }

        ImageLoader.loadRoundedBitmap(message.getImgUrl(), context,
                DisplayUtils.dpToPx(context, 12.0F), new LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                views.setImageViewBitmap(R.id.iv_notify_image, bitmap);
                manager.notify(getNotificationId(message), builder.build());
            }

            @Override
            public void onFailed() {
                manager.notify(getNotificationId(message), builder.build());
            }
        });
    }

    /**
     * -1 equals NotificationCompat.DEFAULT_ALL, so any notifyType other than 1, 2 or 3 gets sound,
     * vibration and lights together. For example, notifyType 2 gives DEFAULT_VIBRATE only.
     */
    private static int getNotifyDefaults(PushMessage message) {
        int defaults = -1;

        switch (message.getNotifyType()) {
            case 1:
                defaults = NotificationCompat.DEFAULT_SOUND;
                break;
            case 2:
                defaults = NotificationCompat.DEFAULT_VIBRATE;
                break;
            case 3:
                defaults = NotificationCompat.DEFAULT_LIGHTS;
                break;
        }

        return defaults;
    }

    /**
     * Equal msgIds give the same id, so the newer notification replaces the older one. Different
     * msgIds can also collide if their hashes are equal. The same value is the PendingIntent
     * request code.
     */
    private static int getNotificationId(PushMessage message) {
        return message.getMsgId().hashCode();
    }

    /**
     * Chooses the colour resource by Android version and resolves it through Resources. Any
     * failure is logged and the layout keeps its own colour.
     */
    private static void setTitleColor(Context context, RemoteViews views) {
        if (views == null) {
            return;
        }
        try {
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                color = R.color.notify_push_title;
            } else {
                color = R.color.notify_old_push_title;
            }
            views.setTextColor(R.id.tv_notify_title, context.getResources().getColor(color));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    private static PendingIntent createContentIntent(Context context, PushMessage message) {
        final Intent intent = new Intent(context, MainActivity.class);
        // The message is Parcelable, so the whole object travels in the extra. MainActivity tells
        // this launch apart by the "main_intent_action" extra.
        intent.putExtra("push_msg", message);
        intent.putExtra("main_intent_action", "push_msg");
        // The request code is the notification id, so each msgId gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras when the same msgId arrives again; Android 12
        // and later require the mutability flag.
        return PendingIntent.getActivity(context, getNotificationId(message),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Calls setBackgroundResource on the root view with a colour resource id, chosen by Android
     * version. Failures are logged.
     */
    private static void setRootBackground(RemoteViews views) {
        if (views == null) {
            return;
        }
        try {
            int bgResId;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bgResId = R.color.notify_bg;
            } else {
                bgResId = R.color.notify_old_bg;
            }
            views.setInt(R.id.lay_root, "setBackgroundResource", bgResId);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Used only by style 1, because style 2 hides the content view.
     */
    private static void setContentColor(Context context, RemoteViews views) {
        if (views == null) {
            return;
        }
        try {
            int color;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                color = R.color.notify_push_msg;
            } else {
                color = R.color.notify_old_push_msg;
            }
            views.setTextColor(R.id.tv_notify_content, context.getResources().getColor(color));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Null or empty text gives null, so the builder or view shows nothing for that field. Any
     * other text is parsed as HTML markup.
     */
    private static Spanned toHtml(String text) {
        return EmptyUtils.isEmpty(text) ? null : Html.fromHtml(text);
    }
}
