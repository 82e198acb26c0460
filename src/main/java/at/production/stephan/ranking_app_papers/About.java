/*
 * Shows the about layout in the user's chosen theme, with its toolbar set as the action bar.
 */
package at.production.stephan.ranking_app_papers;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

public class About extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, because Android applies a theme only
        // to views inflated after it is set.
        new SetTheme(this); // Sets the choosed Theme from User
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
    }
}
