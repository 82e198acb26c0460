/*
 * Stand-in for the Android support library's Fragment, which no registry here serves:
 * the platform Fragment, so that a layout's <fragment> inflates it.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
