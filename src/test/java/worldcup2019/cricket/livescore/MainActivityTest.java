package worldcup2019.cricket.livescore;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import worldcup2019.cricket.livescore.app.activities.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppRun {
    @Test
    public void startsOnTheMatchesTabs() {
        MainActivity activity = start(MainActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("RECENT", tabs.getTabAt(0).getText());
        assertEquals("LIVE", tabs.getTabAt(1).getText());
        assertEquals("UPCOMING", tabs.getTabAt(2).getText());
        assertEquals("WORLDCUP", tabs.getTabAt(3).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        View recent = activity.findViewById(R.id.rvrecents);
        waitForText(recent, "Northland");
    }
}
