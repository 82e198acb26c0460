/*
 * Shows the app's settings screen: after the activity is created it puts a preference fragment in
 * its content area. The fragment takes the category list handed over in the launching intent and
 * uses it to fill the "FavouriteCat" choice list, showing names and storing IDs. While the
 * fragment lives it listens to the default shared preferences, registered in onCreate and
 * unregistered in onDestroy, and switches the host activity's theme when a colour key changes.
 */
package at.production.stephan.ranking_app_papers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

public class MyPrefs extends PreferenceActivity {
    String TAG = "#########MYPREFS";
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.d(TAG,"ON_POST_CREATE");
        // replace swaps out any fragment already in the root content view, so the preference
        // screen is the only fragment shown there.
        getFragmentManager().beginTransaction().replace(android.R.id.content,new Pref_Fragment()).commit();
    }
    public static class Pref_Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{
        ArrayList<DrawerItem> Categories;
        String TAG = "###########MYPREFSs";
        String CatKey = "Categories";
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.d(TAG,"ON_CREATE");
            // The launching intent must carry a serialized DrawerItem list under this key, because
            // its size is read on the next line.
            Categories = (ArrayList<DrawerItem>)getActivity().getIntent().getSerializableExtra(CatKey);
            // The two arrays are filled in parallel: entry i shows the name of category i and
            // stores that same category's ID, so picking a name saves its ID.
            CharSequence names[] = new CharSequence[Categories.size()];
            CharSequence values[] = new CharSequence[Categories.size()];
            for(int i = 0;i<Categories.size();i++){
                names[i] = Categories.get(i).getCategoryName();
                values[i] =   Categories.get(i).getCategoryID();
            }
            addPreferencesFromResource(R.xml.pref_sportdata_settings);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            ListPreference favouriteCat = (ListPreference)findPreference("FavouriteCat");
            favouriteCat.setEntries(names);
            favouriteCat.setEntryValues(values);
            // Listens on the default shared preferences, the same store MainActivity reads
            // "FavouriteCat" from.
            sp.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.d(TAG,"In Shared Listener");
            Log.d(TAG,"The chosen key is: "+ key);
            // Only the four colour keys change the theme; any other key, such as FavouriteCat,
            // goes to default and does nothing.
            switch (key){
                case "Red":
                    Log.d(TAG,"Red");
                    getActivity().setTheme(R.style.AppTheme_Red);
                    break;
                case "Blue":
                    Log.d(TAG,"Blue");
                    getActivity().setTheme(R.style.AppTheme_Blue);
                    break;
                case "Green":
                    Log.d(TAG,"Green");
                    getActivity().setTheme(R.style.AppTheme_Green);
                    break;
                case "Orange":
                    Log.d(TAG,"Orange");
                    getActivity().setTheme(R.style.AppTheme_Orange);
                    break;
                default:

                    break;
            }
        }
    }
}
