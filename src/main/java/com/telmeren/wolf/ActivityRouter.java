/*
 * Maps four screen kinds to activity classes. Each kind is the same Screen, which shows only its
 * title in one padded text view, so the routing methods differ only in the subclass they return.
 */
package com.telmeren.wolf;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// The app's other screens, each a plain screen with its title.
public final class ActivityRouter {
    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView title = new TextView(this);
            // getTitle() gives the activity's own title, so the subclasses differ only in the
            // title they carry.
            title.setText(getTitle());
            title.setTextSize(20);
            title.setPadding(32, 32, 32, 32);
            setContentView(title);
        }
    }

    public static class History extends Screen {
    }

    public static class Promo extends Screen {
    }

    public static class Settings extends Screen {
    }

    public static class Feature extends Screen {
    }

    /**
     * Callers build an intent with this class to reach the History screen.
     */
    public static Class<?> historyActivity() {
        return History.class;
    }

    public static Class<?> promoActivity() {
        return Promo.class;
    }

    public static Class<?> settingsActivity() {
        return Settings.class;
    }

    public static Class<?> featureActivity() {
        return Feature.class;
    }
}
