/*
 * Shows one news story. It decodes the Story from its JSON extra, creates a WebView in code and
 * loads the page that UrlBuilder.newsDetailsUrl gives for the story's id. The toolbar's up arrow
 * leaves the screen through onBackPressed.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.Story;

/**
 * One news article: the HTML that the news details URL serves, in a WebView. Expects the title and
 * story (a Story as Gson JSON) extras.
 */
public class NewsDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Story story = new Gson().fromJson(getIntent().getStringExtra("story"), Story.class);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links followed from the page open inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.flContent)).addView(webView);
        webView.loadUrl(UrlBuilder.newsDetailsUrl(this, story.getId()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, so it returns to whichever screen started this one.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
