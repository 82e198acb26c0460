/*
 * Reads the saved theme colour from the default shared preferences and applies the matching style
 * to the given context as soon as the object is built. Because setTheme has to come before views
 * are inflated, the object must be created before that context sets up its layout.
 */
package at.production.stephan.ranking_app_papers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SetTheme {
    SharedPreferences preferences;
    Context context;
    String TAG = "Set Theme Class";

    public SetTheme(Context pContext) {
        context = pContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setupPreferences();
    }

    private void setupPreferences() {
        // "ThemeColor" falls back to "Blue" when no preference has been saved yet.
        chooseAppTheme(preferences.getString("ThemeColor", "Blue"), preferences);
    }

    /*
     *  Sets the Theme for the App and its elements
     */
    private void chooseAppTheme(String color, SharedPreferences sharedPreferences) {
        Log.d(TAG, "The Color is: " + color);
        // A value that matches none of the eight names leaves the context's current theme
        // unchanged.
        switch (color) {
            case "Orange":
                context.setTheme(R.style.AppTheme_Orange);
                break;
            case "Green":
                context.setTheme(R.style.AppTheme_Green);
                break;
            case "Blue":
                context.setTheme(R.style.AppTheme_Blue);
                break;
            case "Red":
                context.setTheme(R.style.AppTheme_Red);
                break;
            case "Orange-Dark":
                context.setTheme(R.style.AppTheme_OrangeBlack);
                break;
            case "Green-Dark":
                context.setTheme(R.style.AppTheme_GreenBlack);
                break;
            case "Blue-Dark":
                context.setTheme(R.style.AppTheme_BlueBlack);
                break;
            case "Red-Dark":
                context.setTheme(R.style.AppTheme_RedBlack);
                break;
        }
        sharedPreferences.edit().commit();
    }
}
