/*
 * Decodes the match from its JSON extra, then adds one SquadFragment for each team, each given the
 * series id and that team's id. It then opens the pager on the requested tab.
 */
package worldcup2019.cricket.livescore.app.activities;

import android.os.Bundle;

import com.google.gson.Gson;

import worldcup2019.cricket.livescore.app.activities.SeriesTeamActivity.SeriesPagerAdapter;
import worldcup2019.cricket.livescore.app.fragments.SquadFragment;
import worldcup2019.cricket.livescore.model.MatchDetail;
import worldcup2019.cricket.livescore.model.Team;

/**
 * The squads of a match's two teams as two tabs. Expects the matchDetails extra (a MatchDetail as
 * Gson JSON) and "position", the opening tab (0 team1, 1 team2).
 */
public class MatchSquadsActivity extends TabsActivity {
    MatchDetail matchDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchDetail = new Gson().fromJson(getIntent().getStringExtra("matchDetails"), MatchDetail.class);
        // The match's getSrs value becomes the toolbar subtitle under the fixed "Squads" title.
        SeriesPagerAdapter adapter = setUpTabs("Squads", matchDetail.getSrs());
        addSquad(adapter, matchDetail.getTeam1());
        addSquad(adapter, matchDetail.getTeam2());
        // Falls back to 0, the first team's tab, when the extra is absent.
        showTabs(adapter, getIntent().getIntExtra("position", 0));
    }

    /**
     * Called for team1 first and then team2, which fixes the tab order that the position extra
     * refers to. Each tab is captioned with the team's getsName value.
     */
    private void addSquad(SeriesPagerAdapter adapter, Team team) {
        Bundle bundle = new Bundle();
        bundle.putString("seriesId", matchDetail.getSrsid());
        bundle.putString("teamId", team.getId());
        adapter.addFragment(withArguments(new SquadFragment(), bundle), team.getsName());
    }
}
