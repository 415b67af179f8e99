/*
 * Lists the matches in "preview" state from the current-matches feed. It refreshes on a swipe and
 * on a Handler timer every MatchStatus.refreshIntervalMillis. loadMatches sends the request, and
 * MatchesResponseListener sorts the reply by match state, refills upcomingMatches and notifies
 * MatchAdapter. MatchAdapter reads that fragment list directly. Errors appear in the message view
 * until the first successful load, and as Toasts after it. Tapping a card opens match details, and
 * tapping the schedule area opens the series screen.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.app.activities.SeriesDetailActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.Match;

public class UpcomingMatchesFragment extends Fragment {
    /**
     * onCreateView sets this before calling bindViews, which finds every view through it.
     */
    View rootView;
    RecyclerView matchList;
    ProgressBar progressBar;

    /**
     * Stored in onCreateView. It is the context for the layout manager, row inflation and Toasts.
     */
    Activity activity;
    SwipeRefreshLayout swipeRefresh;
    Runnable refreshRunnable;
    Handler handler;
    TextView messageView;
    /**
     * Set true by the first parsed reply and never reset in this code. It decides whether errors
     * replace the list with a message or only show a Toast.
     */
    boolean hasLoaded = false;
    MatchAdapter adapter;

    /**
     * allMatches holds the whole reply. upcomingMatches is the filtered subset that the adapter
     * indexes directly, since the adapter has no list of its own.
     */
    ArrayList<Match> allMatches = new ArrayList<>();
    ArrayList<Match> upcomingMatches = new ArrayList<>();

    private void bindViews() {
        messageView = rootView.findViewById(R.id.tvMessage);
        matchList = rootView.findViewById(R.id.rvupcoming);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        adapter = new MatchAdapter();
        matchList.setLayoutManager(new LinearLayoutManager(activity));
        getActivity().getResources().getDisplayMetrics();
        matchList.setAdapter(adapter);

    }

    private void initRefreshRunnable() {
        refreshRunnable = new RefreshRunnable();
    }

    private void loadMatches() {
        // When the swipe spinner is already showing, whether from a user pull or from
        // RefreshRunnable, the centre progress bar stays hidden, so only one indicator appears.
        // Otherwise, as on the first load, the progress bar is shown.
        if (swipeRefresh.isRefreshing()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        String currentTime = String.valueOf(System.currentTimeMillis());
        // Dropping the last four digits gives the time in whole units of 10,000 ms. For example, a
        // count of 12345678 ms becomes "1234".
        currentTime = currentTime.substring(0, currentTime.length() - 4);
        // The truncated time is sent in an "Authentication" header. getAsObjectList parses the
        // JSON array reply into Match objects.
        AndroidNetworking.get(UrlBuilder.currentMatchesUrl(getActivity()))
                .addHeaders("Authentication", currentTime)
                .build()
                .getAsObjectList(Match.class, new MatchesResponseListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcomingmatches, container, false);

        activity = getActivity(); //Activity to set the context of webService and other utilities;
        bindViews(); //Binding all views;
        // The first load starts immediately. The timer set up below fires its first refresh only
        // after one full interval.
        loadMatches(); //Calling webService to load the matches;

        // A Handler made here is bound to the main thread's Looper, so RefreshRunnable runs on the
        // main thread and may touch views.
        handler = new Handler();
        initRefreshRunnable();
        // RefreshRunnable reposts itself, so this single post starts a loop that lasts until
        // onDestroyView removes it.
        handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
        swipeRefresh.setOnRefreshListener(new RefreshListener());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the repeating refresh. Without this the runnable keeps posting and touching views
        // after the view is gone, and a view created again would start a second loop.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    class MatchesResponseListener implements ParsedRequestListener {

        @Override
        public void onResponse(Object response) {
            // getAsObjectList(Match.class, ...) delivers a List of Match, so the cast matches what
            // was requested.
            List<Match> matches = (List<Match>) response;
            onMatchesLoaded(matches);
        }

        /**
         * Each match goes into one of three buckets by header state: "complete" or "abandon" means
         * finished, "preview" means upcoming, and any other state means live. Only upcomingMatches
         * is kept in a field. For example, the states complete, preview and inprogress leave
         * upcomingMatches with one entry, the second match.
         */
        public void onMatchesLoaded(List<Match> matches) {
            try {
                ArrayList<Match> finishedMatches = new ArrayList<>();
                ArrayList<Match> liveMatches = new ArrayList<>();
                // Both lists are cleared before being refilled, so each timer or swipe load
                // replaces the shown rows instead of adding to them.
                allMatches.clear();
                UpcomingMatchesFragment.this.upcomingMatches.clear();
                hasLoaded = true;
                messageView.setVisibility(View.GONE);
                allMatches.addAll(matches);

                for (int i = 0; i < allMatches.size(); i++) {
                    // matches and allMatches hold the same elements at the same indexes here,
                    // because allMatches was just filled from matches. A null header or state
                    // throws, and the catch block below handles it.
                    if (matches.get(i).getHeader().getMchState().equals("complete")
                            || matches.get(i).getHeader().getMchState().equals("abandon")) {
                        finishedMatches.add(allMatches.get(i));

                    } else if (matches.get(i).getHeader().getMchState().equals("preview")) {
                        UpcomingMatchesFragment.this.upcomingMatches.add(allMatches.get(i));

                    } else {
                        liveMatches.add(allMatches.get(i));
                    }

                }

                Log.println(Log.ASSERT, "sizee", UpcomingMatchesFragment.this.upcomingMatches.size() + "");

                // The adapter is notified only after upcomingMatches is fully rebuilt, because it
                // reads that list directly.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                // A response that can't be sorted empties the list and is told as an error.
                e.printStackTrace();
                upcomingMatches.clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }

        @Override
        public void onError(ANError anError) {
            anError.printStackTrace();
            progressBar.setVisibility(View.GONE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // As in the news screen, the network exception is the cause of the ANError's cause.
            // Every listed type is an IOException, so that first test decides the branch.
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException) {

                // After a successful load the old list stays on screen and only a Toast appears.
                // Before any success, the message view takes the place of the empty list.
                if (hasLoaded) {
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No internet connection");
                }
            } else {
                if (hasLoaded) {
                    Toast.makeText(activity, "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("Something went wrong! \nPlease try after some time");
                }
            }
        }
    }

    class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {
        private int placeholderType = 0;
        private int itemType = 1;

        @Override
        public int getItemCount() {
            // The row count follows upcomingMatches directly, so any change to that list must be
            // followed by a notify call.
            return upcomingMatches.size();
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_miniscard, parent, false);
            return new MatchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            Match match = upcomingMatches.get(position);
            // The flag images are loaded from a URL built from each team id.
            Picasso.get()
                    .load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam1().getId()))
                    .into(holder.teamOneFlag);
            Picasso.get()
                    .load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam2().getId()))
                    .into(holder.teamTwoFlag);
            holder.seriesText.setText(match.getSrs());
            holder.matchDescText.setText(match.getHeader().getMnum());
            // The status line joins addnStatus and status with one space. For example, "A" and "B"
            // give "A B".
            holder.statusText.setText(String.format("%s %s", match.getHeader().getAddnStatus(), match.getHeader().getStatus()));
            // Recycled rows may have had these hidden by an earlier bind, so every bind starts
            // from visible.
            holder.teamOneRunsLayout.setVisibility(View.VISIBLE);
            holder.teamTwoRunsLayout.setVisibility(View.VISIBLE);


            // State is compared without regard to case against the MatchStatus constants. Any
            // state that matches none of them is coloured red.
            if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.previewStatus)) {
                holder.statusText.setTextColor(getResources().getColor(R.color.brown_500));
            } else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.completedStatus)) {
                holder.statusText.setTextColor(getResources().getColor(R.color.leagueMenuColor));
            } else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.abandonedStatus)) {
                holder.statusText.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.statusText.setTextColor(getResources().getColor(R.color.red_500));
            }


            // When there is a miniscore, short team names are shown. The batting team's score and
            // overs go on its own side, and the bowling team's go on the other. For example, if
            // batId equals team2's id, team2's row shows "batteamscore (overs)" and team1's row
            // shows "bowlteamscore (bowlteamovers)".
            if (match.getMiniscore() != null) {
                holder.teamOneName.setText(match.getTeam1().getsName());
                holder.teamTwoName.setText(match.getTeam2().getsName());

                String batId = match.getMiniscore().getBatteamid();
                if (batId.equals(match.getTeam1().getId())) {
                    holder.teamOneRuns.setText(String.format("%s (%s)",
                            match.getMiniscore().getBatteamscore(),
                            match.getMiniscore().getOvers()));

                    holder.teamTwoRuns.setText(String.format("%s (%s)",
                            match.getMiniscore().getBowlteamscore(),
                            match.getMiniscore().getBowlteamovers()));
                    holder.teamOneRuns.setVisibility(View.VISIBLE);
                    // The bowling side's score row is hidden when its overs are null or empty, or
                    // when its score is empty.
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.teamTwoRuns.setVisibility(View.GONE);
                    } else {
                        holder.teamTwoRuns.setVisibility(View.VISIBLE);
                    }
                } else if (batId.equals(match.getTeam2().getId())) {

                    holder.teamTwoRuns.setText(String.format("%s (%s)",
                            match.getMiniscore().getBatteamscore(),
                            match.getMiniscore().getOvers()));

                    holder.teamOneRuns.setText(String.format("%s (%s)",
                            match.getMiniscore().getBowlteamscore(),
                            match.getMiniscore().getBowlteamovers()));
                    holder.teamTwoRuns.setVisibility(View.VISIBLE);
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") || match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.teamOneRuns.setVisibility(View.GONE);
                    } else {
                        holder.teamOneRuns.setVisibility(View.VISIBLE);
                    }
                } else {
                    // a batting team that is neither side, as before play, has no runs to show
                    holder.teamOneRunsLayout.setVisibility(View.GONE);
                    holder.teamTwoRunsLayout.setVisibility(View.GONE);
                }
            } else {
                // With no miniscore, full team names are shown and both run rows stay hidden.
                holder.teamOneRunsLayout.setVisibility(View.GONE);
                holder.teamTwoRunsLayout.setVisibility(View.GONE);
                holder.teamOneName.setText(match.getTeam1().getName());
                holder.teamTwoName.setText(match.getTeam2().getName());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // onCreateViewHolder ignores this type, so both types inflate the same card layout.
            if (upcomingMatches.get(position) == null)
                return placeholderType;
            return itemType;
        }

        class MatchViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView teamOneFlag;
            ImageView teamTwoFlag;
            TextView teamOneName;
            TextView teamTwoName;
            TextView teamOneRuns;
            TextView teamTwoRuns;
            TextView scheduleText;
            TextView pointsTableText;
            LinearLayout scheduleLayout;
            LinearLayout teamOneRunsLayout;
            LinearLayout teamTwoRunsLayout;
            TextView seriesText;
            TextView statusText;
            TextView matchDescText;

            /**
             * Every child view is looked up once here. Only the card and the schedule area get
             * click handlers.
             */
            public MatchViewHolder(View view) {
                super(view);
                teamOneName = view.findViewById(R.id.tvTeam1Name);
                teamTwoName = view.findViewById(R.id.tvTeam2Name);
                teamOneRuns = view.findViewById(R.id.tvTeam1Run);
                teamTwoRuns = view.findViewById(R.id.tvTeam2Run);
                scheduleText = view.findViewById(R.id.tvSchedule);
                pointsTableText = view.findViewById(R.id.tvPointsTable);
                scheduleLayout = view.findViewById(R.id.llSchedule);
                teamOneRunsLayout = view.findViewById(R.id.llTeam1Runs);
                teamTwoRunsLayout = view.findViewById(R.id.llTeam2Runs);
                seriesText = view.findViewById(R.id.tvSeries);
                statusText = view.findViewById(R.id.tvStatus);
                matchDescText = view.findViewById(R.id.tvMatchDesc);
                teamOneFlag = view.findViewById(R.id.ivTeam1Flag);
                teamTwoFlag = view.findViewById(R.id.ivTeam2Flag);
                cardView = view.findViewById(R.id.card_view);
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION is reported while the row is leaving or the data change is
                        // not yet laid out. Returning early avoids reading index -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (upcomingMatches.get(getAdapterPosition()) != null) {
                            // The data path, series id, description and match number of the tapped
                            // match are what MatchDetailsActivity receives.
                            startActivity(new Intent(getActivity(), MatchDetailsActivity.class)
                                    .putExtra("dataPath", upcomingMatches.get(getAdapterPosition()).getDatapath())
                                    .putExtra("seriesId", upcomingMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("title", upcomingMatches.get(getAdapterPosition()).getHeader().getMchDesc())
                                    .putExtra("subTitle", upcomingMatches.get(getAdapterPosition()).getHeader().getMnum()));
                        }
                    }
                });
                // A tap on the schedule area is handled separately and opens the series screen
                // with that match's series id and name.
                scheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (upcomingMatches.get(getAdapterPosition()) != null) {
                            startActivity(new Intent(getActivity(), SeriesDetailActivity.class)
                                    .putExtra("seriesId", upcomingMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("seriesName", upcomingMatches.get(getAdapterPosition()).getSrs()));
                        }
                    }
                });
            }
        }
    }

    /**
     * A swipe runs the same load. Because the swipe spinner is already showing, loadMatches keeps
     * the progress bar hidden.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadMatches();
        }
    }

    /**
     * Setting the swipe spinner first makes loadMatches hide the centre progress bar. Reposting at
     * the end keeps the cycle going until onDestroyView removes the callback.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            swipeRefresh.setRefreshing(true);
            loadMatches();
            handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
        }
    }

}
