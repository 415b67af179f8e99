/*
 * Starts MainActivity against the local API server and waits for the recent list to show some text
 * containing "(". It then appends the shown text of five main-screen views in a fixed order and
 * prints the result to standard output. It asserts nothing.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import worldcup2019.cricket.livescore.app.activities.MainActivity;

/**
 * Starts the app as its host does, against the local API server, and prints what the main screen
 * shows. Not part of the plain test run: mvn test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp") // a tall screen, so that the whole RECENT list is laid out
public class StartApp extends AppRun {
    @Test
    public void run() {
        MainActivity activity = start(MainActivity.class, new Intent());
        waitForText(activity.findViewById(R.id.rvrecents), "(");
        StringBuilder screen = new StringBuilder("=== main screen ===\n");
        // The views are read top to bottom: toolbar, tabs, recent list, banner and bottom
        // navigation.
        for (int id : new int[]{R.id.toolbar, R.id.tabLayout, R.id.rvrecents, R.id.banner_container, R.id.bottomNavigation})
            screen.append(shownText(activity.findViewById(id)));
        System.out.println(screen);
    }
}
