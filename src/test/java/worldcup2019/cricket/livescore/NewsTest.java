/*
 * Opens the News section from MainActivity's navigation view and checks the first two stories'
 * text and covers. It then follows a tap on the first story into NewsDetailsActivity. The article
 * URL recorded by the WebView shadow must equal UrlBuilder.newsDetailsUrl for story 5001, and it
 * is then fetched directly from the running server to check the served page.
 */
package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Scanner;

import worldcup2019.cricket.livescore.app.activities.MainActivity;
import worldcup2019.cricket.livescore.app.activities.NewsDetailsActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The News section: the general stories, each opening its article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class NewsTest extends AppRun {
    @Test
    public void listsTheStoriesAndOpensTheArticleOfOne() throws Exception {
        MainActivity activity = start(MainActivity.class, new Intent());
        activity.findViewById(R.id.nav_news).performClick();
        assertEquals("News", activity.getSupportActionBar().getTitle());
        // The news list appears only after the navigation click is handled, so its view is waited
        // for before use.
        waitUntil(() -> activity.findViewById(R.id.rvNews) != null);
        RecyclerView list = activity.findViewById(R.id.rvNews);
        waitForText(list, "Blake century");
        // Only the start of the shown text is compared, so the first two stories are checked in
        // order while the other two are covered by the adapter count.
        assertTrue(shownText(list).startsWith("Blake century puts Northland in charge\n"
                + "Aaron Blake made a fine hundred as Northland took control of the Four Nations Cup.\n30 minutes ago\n"
                + "Southland keep an unchanged squad for the T20Is\n"
                + "The selectors stayed with the group that won the last home series.\n2 hours ago\n"));
        assertEquals(4, list.getAdapter().getItemCount());
        // the first story asks for its ximg cover at twice the size, the second for its plain img
        for (int i = 0; i < 2; i++) {
            ImageView cover = list.getChildAt(i).findViewById(R.id.ivCover);
            // Each cover is waited on until it holds a BitmapDrawable specifically, not just any
            // drawable.
            waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        }

        // The click goes to the row view itself, the list's first child.
        list.getChildAt(0).performClick();
        Intent story = nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), story.getComponent().getClassName());
        NewsDetailsActivity details = start(NewsDetailsActivity.class, story);
        assertEquals("Blake century puts Northland in charge", details.getSupportActionBar().getTitle());
        WebView article = (WebView) ((ViewGroup) details.findViewById(R.id.flContent)).getChildAt(0);
        String url = shadowOf(article).getLastLoadedUrl();
        assertEquals(UrlBuilder.newsDetailsUrl(details, "5001"), url);
        // The URL is opened directly because the shadowed WebView loads nothing. The \A delimiter
        // matches only at the start of input, so next returns the whole page.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>Blake century puts Northland in charge</h1>"));
        }
    }
}
