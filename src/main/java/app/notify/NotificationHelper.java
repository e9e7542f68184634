/*
 * Builds notifications on one fixed channel and works out which text color the platform's default
 * notification layout uses, so callers can guess whether the notification shade is dark.
 * getNotificationTextColor builds an empty platform notification, inflates its layout, and reads
 * the title's color or searches the inflated views breadth-first for one. isDarkTheme then
 * compares that color with black through isColorSimilar. buildNotification calls createChannel
 * before it creates the builder, so on API 26 and up the channel "100034" exists before a builder
 * that targets it is returned.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import in.videocall.hara.R;

import java.util.LinkedList;

public class NotificationHelper {

    public static int getNotificationTextColor(Context context) {
        final Notification notification = new Notification.Builder(context).build();
        // When contentView is null, bigContentView is tried next.
        if (notification.contentView == null) {
            notification.contentView = notification.bigContentView;
        }

        RemoteViews v = notification.contentView;
        if (v == null) {
            // With no layout to inspect, the notification's own color field is returned.
            return notification.color;
        }

        int layoutId = v.getLayoutId();
        ViewGroup viewGroup;
        // Inflating with a null root gives a detached view tree that is only read for colors and
        // never shown.
        viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        // The standard title view is checked first, and its current color is the answer when it is
        // present.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findTextColor(viewGroup);
        }
    }

    public static NotificationCompat.Builder buildNotification(NotificationRequest request, boolean cancel) {
        createChannel(request.getContext());

        // The channel id must match the id registered in createChannel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(request.getContext(), "100034");
        builder.setAutoCancel(cancel);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.csnotification_small_icon);

        builder.setContentTitle(request.getTitle());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentText(request.body());


        // Cancelable notifications get a ticker, and non-cancelable ones are marked ongoing so the
        // user cannot swipe them away.
        if (cancel) {
            builder.setTicker(request.body());
        } else {
            builder.setOngoing(true);
        }


        return builder;
    }

    public static boolean isDarkTheme(Context context) {
        int textColor = NotificationHelper.getNotificationTextColor(context);
        // Text far from black is taken as light text on a dark shade. For white text the distance
        // is about 441.7, which is at least 180, so the colors are not similar and the method
        // returns true.
        return !isColorSimilar(Color.BLACK, textColor);

    }

    /**
     * Runs only on API 26 and up. Calling createNotificationChannel again with an existing id does
     * not reset that channel's settings, so later edits to lights or vibration here do not reach
     * installs that already have the channel.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("100034", "Notify", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setBypassDnd(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mChannel.setLightColor(Color.RED);
            mChannel.getAudioAttributes();
            mChannel.setVibrationPattern(new long[]{100, 200, 100});
            mChannel.shouldShowLights();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    // Colors count as similar when their RGB distance is below the threshold
    public static boolean isColorSimilar(int primaryColor, int anotherColor) {
        // Alpha is forced to full, so the comparison depends on the RGB channels only.
        primaryColor = primaryColor | 0xff000000;
        anotherColor = anotherColor | 0xff000000;
        int diffRed = Color.red(primaryColor) - Color.red(anotherColor);
        int diffGreen = Color.green(primaryColor) - Color.green(anotherColor);
        int diffBlue = Color.blue(primaryColor) - Color.blue(anotherColor);

        // The Euclidean distance in RGB space runs from 0 to about 441.7.
        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);

        int baseDistance = 180;

        // Colors are similar only when the distance is under 180. For black against gray 0x808080,
        // each channel differs by 128, so the distance is sqrt(3·16384) ≈ 221.7 and the colors are
        // not similar.
        return !(distance >= baseDistance);

    }


    // Breadth-first walk; returns the last non-white text color found
    public static int findTextColor(ViewGroup notificationView) {
        int color = 0;
        // The queue is seeded with the root group through an anonymous LinkedList subclass.
        LinkedList<ViewGroup> textViews = new LinkedList<ViewGroup>() {{
            add(notificationView);
        }};
        while (textViews.size() > 0) {
            ViewGroup mTextView = textViews.getFirst();
            for (int i = 0; i < mTextView.getChildCount(); i++) {
                if (mTextView.getChildAt(i) instanceof ViewGroup) {
                    textViews.add((ViewGroup) mTextView.getChildAt(i));
                } else if (mTextView.getChildAt(i) instanceof TextView) {
                    // -1 is opaque white (0xFFFFFFFF), and such colors are skipped. Each later
                    // match overwrites the previous one, so the last non-white TextView in
                    // breadth-first order wins.
                    if (((TextView) mTextView.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) mTextView.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // The head is removed only after its children are queued, which keeps the walk
            // breadth-first until the queue is empty.
            textViews.remove(mTextView);
        }
        // Returns 0 when no TextView with a non-white color was found.
        return color;
    }

}
