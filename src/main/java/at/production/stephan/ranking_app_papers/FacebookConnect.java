/*
 * Stand-in for the Facebook sharing screen that MainActivity.shareIntent names: Facebook's sign-in service is
 * not rebuilt here, so this is the plainest Activity.
 */
package at.production.stephan.ranking_app_papers;

import android.app.Activity;

public class FacebookConnect extends Activity {
}
