/*
 * Base for the app's Robolectric tests: before each test it starts a local API server and points
 * the app at it, and after each test it stops whichever server is current. serve and serveACopy
 * swap that server for one reading other data, while the static helpers drive screens by moving
 * the main looper's clock until a condition holds and by reading or clicking the views that are
 * shown.
 */
package worldcup2019.cricket.livescore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import apistub.ApiServer;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the local API server with the app pointed at it, and the ways a
 * person uses a screen (start it, wait for its requests, read and click what it shows).
 */
public abstract class AppRun {
    /**
     * Replaced by serve and by tests that start their own server, so stopServer stops whichever
     * one is current at the end.
     */
    protected ApiServer api;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        api = ApiServer.start();
        api.pointAppAtIt();
    }

    @After
    public void stopServer() {
        api.stop();
    }

    /** Points the app at a new server of a copy of the whole data set, and returns the copy's folder. */
    protected File serveACopy() throws IOException {
        Path data = Paths.get("stubs/server/data"), copy = temp.newFolder("all").toPath();
        try (Stream<Path> files = Files.walk(data)) {
            // The stream is turned into an Iterable so the loop body can throw the IOException
            // from copying, which a forEach lambda could not.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Keeps the layout below the data folder:
                // stubs/server/data/match/m101/commentary.json goes to
                // all/match/m101/commentary.json.
                Path to = copy.resolve(data.relativize(file).toString());
                Files.createDirectories(to.getParent());
                Files.copy(file, to);
            }
        }
        serve(copy);
        return copy.toFile();
    }

    /** Points the app at a new server of the data folder. */
    protected void serve(Path data) throws IOException {
        api.stop();
        // Set only around start and cleared in finally, even when start throws, so later starts in
        // this run read their default data again.
        System.setProperty("apistub.data", data.toString());
        try {
            api = ApiServer.start();
        } finally {
            System.clearProperty("apistub.data");
        }
        api.pointAppAtIt();
    }

    protected static void replace(File file, String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), UTF_8);
        // Fails the test when the text is missing, so an edit that would change nothing can't pass
        // unnoticed; String.replace then swaps every occurrence, not just the first.
        assertTrue(from + " not in " + file, text.contains(from));
        Files.write(file.toPath(), text.replace(from, to).getBytes(UTF_8));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run until the condition holds; fails after thirty seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time, while each pass moves the looper's clock 100 ms
        // ahead, so delayed work the app posted runs as simulated time passes.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline)
                fail("condition not met in time");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep lets work on other threads, such as server replies, move on
                // before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown text views under root, one a line. */
    public static String shownText(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any parent is hidden, so a hidden subtree adds
        // nothing.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
    }

    /** Waits until a shown text view under root holds the text, and returns it. */
    protected static TextView waitForText(View root, String text) {
        // A one-slot array because the lambda can only capture effectively final locals; it keeps
        // the view found by the check that succeeded.
        TextView[] found = new TextView[1];
        waitUntil(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (!view.isShown())
            return null;
        // Matches on contains, and the first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The activity the app asked to start last, as an intent. */
    protected static Intent nextStarted() {
        // Each call takes the intent off Robolectric's queue of started activities, so a second
        // call returns the next one, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
