/*
 * Static helpers that convert density-independent pixels to pixels and that read and write
 * integers in the app's default shared preferences.
 */
package sparkle.celebrityapps.hrithikroshan.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppUtils {

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and rounds to the nearest pixel. For example, 10 dp at
        // density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    //load int preference
    public static int getIntPreference(Context context, String key, int value) {
        // The third argument is returned when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, value);
    }

    //save int preference
    public static void setIntPreference(Context context, String key, int value) {
        // commit() writes synchronously, so a read made right afterwards already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
