/*
 * Launcher of the start command: does the phone's part and no more. It starts the stand-in server
 * on 127.0.0.1, points the app at it, starts the app as Android does (its Application, then the
 * launcher activity) under Robolectric, lets the splash hand over to the home screen and saves a
 * PNG of each screen under target/. Run with: mvn -q test -Dtest=AppLauncher
 */
package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elrara.apps.hairstyle.config.ApiHost;
import com.elrara.apps.hairstyle.splashscreen.WelcomeActivity;
import com.elrara.libs.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.start();
        ApiHost.baseUrl = server.baseUrl();
        AppConfig.baseUrl = server.baseUrl();
        System.out.println("stand-in server at " + server.baseUrl());

        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        save(splash.get(), "splash.png");

        settle(3000);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            throw new IllegalStateException("the splash did not open the home screen");
        }
        Class<? extends Activity> home = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(home, next).setup().get();
        settle(1500);
        save(main, "home.png");
        System.out.println("saved target/splash.png and target/home.png");
        server.stop();
    }

    /** Lets the main looper and the app's background requests run for the given time. */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name);
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
    }
}
