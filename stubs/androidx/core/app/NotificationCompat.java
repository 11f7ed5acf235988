// Stand-in for AndroidX Core's NotificationCompat (not served as a jar): builds platform notifications and actions.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    /**
     * Unlike AndroidX, where NotificationCompat.Builder is its own class wrapping a platform
     * builder, this stub extends Notification.Builder. Every method not overridden here, build()
     * included, comes straight from the platform.
     */
    public static class Builder extends Notification.Builder {
        public Context mContext;

        public Builder(Context context, String channelId) {
            super(context, channelId);
            mContext = context;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setNumber(int number) {
            super.setNumber(number);
            return this;
        }

        @Override
        public Builder setWhen(long when) {
            super.setWhen(when);
            return this;
        }

        @Override
        public Builder setLargeIcon(Bitmap icon) {
            super.setLargeIcon(icon);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setOngoing(boolean ongoing) {
            super.setOngoing(ongoing);
            return this;
        }

        @Override
        public Builder setColor(int argb) {
            super.setColor(argb);
            return this;
        }

        public Builder addAction(Action action) {
            super.addAction(action.action);
            return this;
        }
    }

    public static class Action {
        /**
         * AndroidX's Action keeps its icon, title and intent readable, but this stub keeps only
         * the built platform action.
         */
        final Notification.Action action;

        Action(Notification.Action action) {
            this.action = action;
        }

        public static final class Builder {
            private final Notification.Action.Builder builder;

            @SuppressWarnings("deprecation")
            public Builder(int icon, CharSequence title, PendingIntent intent) {
                builder = new Notification.Action.Builder(icon, title, intent);
            }

            public Action build() {
                return new Action(builder.build());
            }
        }
    }
}
