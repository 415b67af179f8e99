/*
 * Shows player search results by placing a SearchPlayerFragment in flContent and passing it all of
 * the launching Intent's extras unchanged as its arguments. The toolbar title is the "keyword"
 * extra in single quotes, so "smith" shows as 'smith', and a missing extra shows as 'null'.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.fragments.SearchPlayerFragment;

public class TransporterActivity extends AppCompatActivity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("'"+getIntent().getStringExtra("keyword")+"'");
        Fragment fragment=new SearchPlayerFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace, not add, so whatever fragment already sits in flContent is swapped out rather
        // than stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent,fragment).commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
