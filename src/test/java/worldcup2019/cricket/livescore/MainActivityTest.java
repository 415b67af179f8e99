package worldcup2019.cricket.livescore;

import android.support.design.widget.TabLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import worldcup2019.cricket.livescore.app.activities.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheMatchesTabs() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("RECENT", tabs.getTabAt(0).getText());
        assertEquals("WORLDCUP", tabs.getTabAt(3).getText());
    }
}
