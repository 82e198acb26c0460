package at.production.stephan.ranking_app_papers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way its host does, against the ranking server's stand-in: prints the categories in the
 * drawer and leaves a picture of the screen in target/screen.png. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends WithRankingServer {

    /**
     * NATIVE graphics mode is needed for draw() to put real pixels into the bitmap. The default
     * mode leaves the PNG without the screen.
     */
    @Test
    public void launch() throws Exception {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        ListAdapter categories = main.drawerFragment.getCatlist().getAdapter();
        for (int i = 0; i < categories.getCount(); i++) System.out.println(categories.getItem(i));

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create the target directory; the run fails if it is missing.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
