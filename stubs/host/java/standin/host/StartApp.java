/*
 * Stand-in for the Android device that hosts the app: with the backend stand-in started by the application
 * (com.obnetro.mgoal.TestMGoal, on mgoal.backend.port or a free port), launches the app from its
 * launcher (Intro, with MGoal as the application) under Robolectric, lets the splash hand over to MainActivity,
 * and leaves a picture of the screen shown (target/mgoal-screen.png) and its visible texts (target/mgoal-screen.txt).
 * Robolectric's native graphics ship no Linux arm64 library, so on every machine the picture is a plain sketch of
 * the laid-out views: their background colours, image boxes and texts. Run: see README ("Start the app").
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnetro.mgoal.Intro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The user allows what the app asks for at its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Activity intro = Robolectric.buildActivity(Intro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(intro).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        View root = shown.getWindow().getDecorView();
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        StringBuilder texts = new StringBuilder(shown.getClass().getName() + "\n");
        sketch(root, g, texts, root.getWidth(), root.getHeight());
        new File("target").mkdirs();
        ImageIO.write(image, "png", new File("target/mgoal-screen.png"));
        try (PrintWriter out = new PrintWriter("target/mgoal-screen.txt", "UTF-8")) {
            out.print(texts);
        }
        System.out.println("Screen: target/mgoal-screen.png\n" + texts);
    }

    private static void sketch(View v, Graphics2D g, StringBuilder texts, int width, int height) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (at[0] >= width || at[1] >= height || at[0] + v.getWidth() <= 0 || at[1] + v.getHeight() <= 0) return;
        if (v.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) v.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], v.getWidth(), v.getHeight());
        }
        // Any image is drawn as a flat grey box and any text as one unwrapped line at its padding.
        // A background other than a plain colour is not drawn, unlike on a real screen.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            g.setColor(new Color(0x90A4AE));
            g.fillRect(at[0], at[1], v.getWidth(), v.getHeight());
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            g.setColor(new Color(t.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(t.getTextSize())));
            g.drawString(t.getText().toString(), at[0] + t.getPaddingLeft(), at[1] + t.getPaddingTop() + Math.round(t.getTextSize()));
            texts.append(t.getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sketch(((ViewGroup) v).getChildAt(i), g, texts, width, height);
        }
    }
}
