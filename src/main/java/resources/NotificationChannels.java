package resources;

import android.app.NotificationChannel;

/**
 * Builds the app's notification channels; the caller registers them with NotificationManager.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** A channel with the given id, user-visible name and importance (API 26+). */
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
