/*
 * Stand-in for the Android support library's BitmapCompat, which no registry here serves:
 * the app only names it as a field type.
 */
package android.support.v4.graphics;

public final class BitmapCompat {
}
