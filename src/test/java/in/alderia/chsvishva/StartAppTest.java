/*
 * Renders the app's start screen to a PNG. When the start.user system property names a user, that
 * user is logged in before launch. Otherwise the test moves on to the login screen and checks that
 * it shows the forgot-password text. Whatever window ends up shown is then drawn into a bitmap and
 * written under target.
 */
package in.alderia.chsvishva;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import in.alderia.chsvishva.Login.LoginActivity;

/**
 * The app's start, as the README's start command runs it: the launcher activity from the manifest,
 * against the society server stand-in; a picture of what shows is saved and its path printed.
 * With -Dstart.user=A-101 the start is that of a resident who has logged in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends HostTest {

    @Test
    public void startShowsTheScreenOfTheSession() throws Exception {
        // The empty default means no user is logged in, which takes the path through the login
        // screen.
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) loginAs(user);
        Activity shown = launchApp();
        if (user.isEmpty()) {
            shown = next(LoginActivity.class);
            assertTrue(shows(shown.getWindow().getDecorView(), shown.getString(R.string.forgot_password)));
        }
        View screen = shown.getWindow().getDecorView();
        // The bitmap is sized to the decor view, which spans the window set by the configured size
        // and density qualifiers.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen: " + png);
    }
}
