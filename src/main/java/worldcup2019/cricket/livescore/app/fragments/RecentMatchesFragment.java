/*
 * Shows finished and abandoned matches in a scrolling list and reloads them from the network on a
 * timer and on a swipe. onCreateView finds the views, starts a load and posts a RefreshRunnable
 * that reposts itself every MatchStatus.refreshIntervalMillis until onDestroyView removes it.
 * MatchesLoadListener takes the parsed Match list, sorts it by match state and refills
 * completedMatches, which MatchesAdapter reads directly, then notifies the adapter. Load errors
 * show as a toast once data has been shown, and in the message view before that. Tapping a card
 * opens match details, and tapping its schedule strip opens the series.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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

public class RecentMatchesFragment extends Fragment {


    RecyclerView recyclerView;
    ProgressBar progressBar;
    Activity activity;
    TextView messageView;
    SwipeRefreshLayout swipeRefreshLayout;

    Handler handler;
    View rootView;
    RecentMatchesFragment.MatchesAdapter adapter;
    Runnable refreshRunnable;

    /**
     * Set true by the first response that reaches onMatchesLoaded and never reset. onError reads
     * it to choose between a toast, which leaves the list in place, and the full message view.
     */
    boolean dataLoaded = false;

    /**
     * Holds the whole last response. completedMatches is the adapter's backing list, and both are
     * cleared and refilled on every successful load.
     */
    ArrayList<Match> allMatches = new ArrayList<>();
    ArrayList<Match> completedMatches = new ArrayList<>();

    /**
     * Needs rootView inflated and activity set first. It must run before loadMatches, which reads
     * swipeRefreshLayout and progressBar.
     */
    private void initViews() {
        messageView = rootView.findViewById(R.id.tvMessage);
        recyclerView = rootView.findViewById(R.id.rvrecents);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        adapter = new RecentMatchesFragment.MatchesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        getActivity().getResources().getDisplayMetrics();

        recyclerView.setAdapter(adapter);
    }

    private void createRefreshRunnable() {

        refreshRunnable = new RefreshRunnable();

    }

    /**
     * When the swipe spinner is already turning, whether from a swipe or from RefreshRunnable, the
     * central progress bar stays hidden, so only one indicator shows. The parsed result arrives in
     * MatchesLoadListener.
     */
    private void loadMatches() {

        if (swipeRefreshLayout.isRefreshing())
            progressBar.setVisibility(View.GONE);
        else progressBar.setVisibility(View.VISIBLE);

        // the header carries the current time in millis without its last four digits
        AndroidNetworking.get(UrlBuilder.currentMatchesUrl(getActivity()))
                .addHeaders("Authentication", String.valueOf(System.currentTimeMillis()).substring(0, String.valueOf(System.currentTimeMillis()).length() - 4))
                .build().getAsObjectList(Match.class, new RecentMatchesFragment.MatchesLoadListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recentmatches, container, false);
        activity = getActivity();

        // The views and adapter must exist before the first load, because its callbacks touch
        // them.
        initViews();
        loadMatches();
        handler = new Handler();
        createRefreshRunnable();
        // The first timed reload comes one interval after this initial load. Each run then
        // schedules the next one.
        handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
        swipeRefreshLayout.setOnRefreshListener(new RecentMatchesFragment.RefreshListener());

        return rootView;
    }


    /**
     * Removing the single pending post ends the self-reposting timer, so no reload fires after the
     * view is gone, and a view created again starts a single new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * The listener is raw, so onResponse gets an Object and casts it to the List<Match> requested
     * by getAsObjectList.
     */
    class MatchesLoadListener implements ParsedRequestListener {
        @Override
        public void onResponse(Object response) {
            onMatchesLoaded((List<Match>) response);
        }

        @Override
        public void onError(ANError anError) {
            anError.printStackTrace();
            progressBar.setVisibility(View.GONE);

            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            // The test uses the cause's cause, two levels below the error. When the error has no
            // cause, this is null and the generic message is shown.
            Throwable cause = anError.getCause() == null ? null : anError.getCause().getCause();
            // ConnectException, SocketTimeoutException and UnknownHostException are all
            // IOExceptions. So any IOException found at that depth leads to the no-connection
            // message.
            if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {
                // Once a list has been shown, a toast reports the failure and leaves the old rows
                // visible. Before that, the message view takes the place of the empty list.
                if (dataLoaded)
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No internet connection");
                }
            } else if (dataLoaded)
                Toast.makeText(activity, "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
            else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("Something went wrong! \nPlease try after some time");
            }


        }

        /**
         * Any exception while sorting or binding is caught here. The list is emptied, the progress
         * indicators are reset and the message view tells that something went wrong.
         */
        public void onMatchesLoaded(List<Match> matches) {
            try {
                final ArrayList<Match> liveMatches = new ArrayList<>();
                final ArrayList<Match> upcomingMatches = new ArrayList<>();
                allMatches.clear();
                completedMatches.clear();
                // This is set before the states are read, so even if the sorting loop throws,
                // later errors are reported as toasts.
                dataLoaded = true;
                messageView.setVisibility(View.GONE);
                allMatches.addAll(matches);


                // Index i is used on both matches and allMatches, which hold the same elements in
                // the same order. For example, states complete, live, preview, abandon put the
                // first and fourth into completedMatches, the third into upcomingMatches and the
                // second into liveMatches. Any other state string, including a differently cased
                // one, counts as live. A null header or state throws and ends in the catch block.
                for (int i = 0; i < allMatches.size(); i++) {
                    if (matches.get(i).getHeader().getMchState().equals("complete") || matches.get(i).getHeader().getMchState().equals("abandon")) {
                        completedMatches.add(allMatches.get(i));
                    } else if (matches.get(i).getHeader().getMchState().equals("preview")) {
                        upcomingMatches.add(allMatches.get(i));
                    } else {
                        liveMatches.add(allMatches.get(i));
                    }
                }

                Log.println(Log.ASSERT, "sizee", completedMatches.size() + "");


                // Both lists were cleared and refilled earlier in this same call. Notifying only
                // now keeps the adapter's count in step with completedMatches.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
                completedMatches.clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }


    /**
     * The adapter has no list of its own. It reads completedMatches, so every change to that list
     * must be followed by a notify call.
     */
    class MatchesAdapter extends RecyclerView.Adapter {

        private int viewTypeEmpty = 0;
        private int viewTypeMatch = 1;

        @Override
        public int getItemCount() {
            return completedMatches.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry reports viewTypeEmpty. Both types still get the same card, because
            // onCreateViewHolder passes viewType on and createMatchViewHolder does not read it.
            if (completedMatches.get(position) == null) return viewTypeEmpty;
            return viewTypeMatch;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createMatchViewHolder(parent, viewType);
        }

        public MatchViewHolder createMatchViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_miniscard, parent, false);
            return new MatchViewHolder(view);


        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            bindMatch((MatchViewHolder) holder, position);

        }

        /**
         * Fills a card from completedMatches at the given position. Picasso loads both flags from
         * URLs built from the team ids.
         */
        public void bindMatch(@NonNull MatchViewHolder holder, int position) {


            Match match = completedMatches.get(position);

            Picasso.get()
                    .load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam1().getId()))
                    .into(holder.team1Flag);

            Picasso.get()
                    .load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam2().getId()))
                    .into(holder.team2Flag);

            holder.seriesView.setText(match.getSrs());
            holder.matchDescView.setText(match.getHeader().getMnum());
            // The status line joins the additional status and the status with one space.
            holder.statusView.setText(String.format("%s %s", match.getHeader().getAddnStatus(), match.getHeader().getStatus()));
            // Holders are recycled, and an earlier bind may have hidden these rows, so they are
            // shown again before the branches below decide.
            holder.team1RunsLayout.setVisibility(View.VISIBLE);
            holder.team2RunsLayout.setVisibility(View.VISIBLE);

            // The state is compared ignoring case against the MatchStatus constants, and any other
            // state is coloured red.
            if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.previewStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.brown_500));
            else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.completedStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.leagueMenuColor));
            else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.abandonedStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.black));
            else
                holder.statusView.setTextColor(getResources().getColor(R.color.red_500));

            // With a miniscore, the batting team id decides which row gets the batting score with
            // the current overs. The other row gets the bowling team's score and overs. For
            // example, when batteamid equals team2's id, team2's row reads batting score and
            // overs, and team1's row reads the bowling figures.
            if (match.getMiniscore() != null) {

                holder.team1NameView.setText(match.getTeam1().getsName());
                holder.team2NameView.setText(match.getTeam2().getsName());

                String currentBattingTeamId = match.getMiniscore().getBatteamid();
                if (currentBattingTeamId.equals(match.getTeam1().getId())) {
                    holder.team1RunView.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.team2RunView.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));

                    // The batting row is made visible explicitly, because a recycled holder may
                    // have hidden it while showing the other side.
                    holder.team1RunView.setVisibility(View.VISIBLE);

                    // The other side's row is hidden when its overs are null or empty or its score
                    // is empty, so no bare parentheses are shown.
                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") ||
                            match.getMiniscore().getBowlteamscore().equals(""))
                        holder.team2RunView.setVisibility(View.GONE);
                    else holder.team2RunView.setVisibility(View.VISIBLE);

                } else if (currentBattingTeamId.equals(match.getTeam2().getId())) {
                    holder.team2RunView.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));
                    holder.team1RunView.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));

                    holder.team2RunView.setVisibility(View.VISIBLE);

                    if (match.getMiniscore().getBowlteamovers() == null || match.getMiniscore().getBowlteamovers().equals("") ||
                            match.getMiniscore().getBowlteamscore().equals(""))
                        holder.team1RunView.setVisibility(View.GONE);
                    else holder.team1RunView.setVisibility(View.VISIBLE);
                } else {
                    // a batting team that is neither side, as before play, has no runs to show
                    holder.team1RunsLayout.setVisibility(View.GONE);
                    holder.team2RunsLayout.setVisibility(View.GONE);
                }
            } else {
                // Without a miniscore, full team names replace short names, and both run rows stay
                // hidden.
                holder.team1RunsLayout.setVisibility(View.GONE);
                holder.team2RunsLayout.setVisibility(View.GONE);
                holder.team1NameView.setText(match.getTeam1().getName());
                holder.team2NameView.setText(match.getTeam2().getName());
            }
        }

        class MatchViewHolder extends RecyclerView.ViewHolder {

            ImageView team1Flag, team2Flag;
            TextView scheduleView, pointsTableView, seriesView, statusView, matchDescView, team1NameView, team2NameView, team1RunView, team2RunView;
            LinearLayout scheduleLayout, team1RunsLayout, team2RunsLayout;
            CardView cardView;

            public MatchViewHolder(View itemView) {
                super(itemView);

                team1NameView = itemView.findViewById(R.id.tvTeam1Name);
                team2NameView = itemView.findViewById(R.id.tvTeam2Name);
                team1RunView = itemView.findViewById(R.id.tvTeam1Run);
                team2RunView = itemView.findViewById(R.id.tvTeam2Run);
                scheduleView = itemView.findViewById(R.id.tvSchedule);
                pointsTableView = itemView.findViewById(R.id.tvPointsTable);
                scheduleLayout = itemView.findViewById(R.id.llSchedule);
                team1RunsLayout = itemView.findViewById(R.id.llTeam1Runs);
                team2RunsLayout = itemView.findViewById(R.id.llTeam2Runs);
                seriesView = itemView.findViewById(R.id.tvSeries);
                statusView = itemView.findViewById(R.id.tvStatus);
                matchDescView = itemView.findViewById(R.id.tvMatchDesc);
                team1Flag = itemView.findViewById(R.id.ivTeam1Flag);
                team2Flag = itemView.findViewById(R.id.ivTeam2Flag);
                cardView = itemView.findViewById(R.id.card_view);

                // Opens MatchDetailsActivity with the match's data path, series id, description as
                // title and match number as subtitle.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The position is read at click time, so it follows changes made to the
                        // list after binding. A row the list has just been reset under has none.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // A null entry in the list opens nothing.
                        if (completedMatches.get(getAdapterPosition()) != null) {
                            Intent intent = new Intent(getActivity(), MatchDetailsActivity.class)
                                    .putExtra("dataPath", completedMatches.get(getAdapterPosition()).getDatapath())
                                    .putExtra("seriesId", completedMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("title", completedMatches.get(getAdapterPosition()).getHeader().getMchDesc())
                                    .putExtra("subTitle", completedMatches.get(getAdapterPosition()).getHeader().getMnum());
                            startActivity(intent);

                        }
                    }
                });

                // The schedule strip opens SeriesDetailActivity with the series id and name of the
                // match at the current position.
                scheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (completedMatches.get(getAdapterPosition()) != null) {

                            Intent intent = new Intent(getActivity(), SeriesDetailActivity.class)
                                    .putExtra("seriesId", completedMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("seriesName", completedMatches.get(getAdapterPosition()).getSrs());
                            startActivity(intent);
                        }
                    }
                });


            }
        }
    }


    /**
     * A swipe already shows the spinner, so the reload it starts keeps the central progress bar
     * hidden.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadMatches();
        }
    }

    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            // Turning the spinner on first makes loadMatches hide the progress bar, so timed
            // reloads look like a swipe refresh. The listener turns it off again.
            swipeRefreshLayout.setRefreshing(true);
            loadMatches();
            // The next run is scheduled at once, not when the response arrives, so the interval
            // runs from the start of one load to the start of the next. Only this single pending
            // post exists per view, and it is the one onDestroyView removes.
            handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
        }
    }
}
