/*
 * Shows the matches of one series as a list that loads page by page, using a seriesId that must be
 * present in the fragment arguments. loadMatches requests the current page, and MatchListener
 * appends a non-empty answer to allMatches and matches, which the adapter reads.
 * MatchScrollListener asks for the next page once the end of the list is in view and no request is
 * running, and SeriesRefreshListener empties the lists and starts again at page 0. The isLoading
 * flag gates paging: it is set when a request starts, on an error and on an empty page, and
 * cleared only after a page that holds matches. MatchAdapter shows each match's teams, scores,
 * status and venue according to its state.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.series.Match;
import worldcup2019.cricket.livescore.model.series.MatchDetail;
import worldcup2019.cricket.livescore.time.TimeFormatter;

public class SeriesMatchesFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    RecyclerView matchesList;
    TextView messageView;

    MatchAdapter adapter;
    LinearLayoutManager layoutManager;

    String seriesId;
    /**
     * Starts true, so scrolling before the first answer arrives requests nothing.
     */
    boolean isLoading = true;
    /**
     * Every match received since the last refresh, in page order. Its old size marks where each
     * new page begins when copying into matches.
     */
    List<MatchDetail> allMatches = new ArrayList<>();
    /**
     * The list the adapter indexes for count, binding and clicks. It is appended to on each page
     * and cleared on refresh.
     */
    List<MatchDetail> matches = new ArrayList<>();
    /**
     * Zero-based page number passed to seriesMatchesUrl. Page 0 uses the swipe spinner and shows
     * full-screen messages, while later pages use the progress bar.
     */
    int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment needs arguments carrying
        // "seriesId".
        seriesId = getArguments().getString("seriesId");
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        adapter = new MatchAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        matchesList.setLayoutManager(layoutManager);
        matchesList.setAdapter(adapter);
        // loadMatches relies on the views bound above. The scroll listener is added afterwards and
        // stays inert until the first non-empty page clears isLoading.
        loadMatches();
        bindListeners();
    }

    class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * getItemViewType returns TYPE_EMPTY for null entries, but onCreateViewHolder inflates the
         * same match layout for every view type.
         */
        private int TYPE_EMPTY = 0;
        private int TYPE_ITEM = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_series_match,
                    parent, false);
            return new MatchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
            final MatchDetail matchDetail = matches.get(position);
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), matchDetail.getTeam1().getId())).into(matchViewHolder.team1FlagView);
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), matchDetail.getTeam2().getId())).into(matchViewHolder.team2FlagView);
            // The start time is formatted as text with three zeros appended, e.g. "1559300000"
            // becomes "1559300000000", before TimeFormatter turns it into a date such as "Sat, Jun
            // 01".
            matchViewHolder.dateView.setText(TimeFormatter.formatDate("EEE, MMM dd", String.format("%s000",
                    matches.get(position).getHeader().getStart_time())));
            // A new Shimmer starts on the date view on each bind, including when a recycled holder
            // is bound again.
            Shimmer shimmer = new Shimmer();
            shimmer.start(matchViewHolder.dateView);
            matchViewHolder.matchDescView.setText(matchDetail.getHeader().getMatch_desc());

            // Preview matches show the teams' full names, and every other state shows the short
            // names.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.previewStatus)) {
                matchViewHolder.team1NameView.setText(matchDetail.getTeam1().getName());
                matchViewHolder.team2NameView.setText(matchDetail.getTeam2().getName());
            } else {
                matchViewHolder.team1NameView.setText(matchDetail.getTeam1().getS_name());
                matchViewHolder.team2NameView.setText(matchDetail.getTeam2().getS_name());
            }

            // Preview and upcoming matches show their start time in brown, completed ones the
            // status text and abandoned ones the status in black. Any other state counts as live
            // and shows red, with "Live" when the status text is empty.
            if (matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.previewStatus)
                    || matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.upcomingStatus)) {
                matchViewHolder.statusView.setTextColor(getResources().getColor(R.color.brown_500));
                matchViewHolder.statusView.setText(TimeFormatter.formatDate("EEE, dd MMM, hh:mm a", String.format("%s000",
                        matchDetail.getHeader().getStart_time())));
            } else if(matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.completedStatus)) {
                matchViewHolder.statusView.setTextColor(getResources().getColor(R.color.leagueMenuColor));
                matchViewHolder.statusView.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            } else if (matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.abandonedStatus)) {
                matchViewHolder.statusView.setTextColor(getResources().getColor(R.color.black));
                matchViewHolder.statusView.setText(String.format("%s", matchDetail.getHeader().getStatus()));
            }
            else {
                matchViewHolder.statusView.setTextColor(getResources().getColor(R.color.red_500));
                if (TextUtils.isEmpty(matchDetail.getHeader().getStatus())) {
                    matchViewHolder.statusView.setText("Live");
                } else {
                    matchViewHolder.statusView.setText(String.format("%s", matchDetail.getHeader().getStatus()));
                }
            }

            // The batting team's scores go to whichever side matches its id, team1 or otherwise
            // team2. One entry is shown as is, and two are joined, e.g. "250/8 & 120/3". Any other
            // count leaves the text empty.
            matchViewHolder.team1RunView.setText("");
            // Both score texts are cleared first so that a recycled holder does not keep another
            // match's scores when this match sets only one side or neither.
            matchViewHolder.team2RunView.setText("");
            if (matchDetail.getBat_team() != null) {
                if (matchDetail.getBat_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        matchViewHolder.team1RunView.setText(matchDetail
                                .getBat_team().getScore().get(0));
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        matchViewHolder.team1RunView.setText(String.format("%s & %s", matchDetail
                                .getBat_team().getScore().get(0), matchDetail
                                .getBat_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBat_team().getScore().size() == 1) {
                        matchViewHolder.team2RunView.setText(matchDetail
                                .getBat_team().getScore().get(0));
                    } else if (matchDetail.getBat_team().getScore().size() == 2) {
                        matchViewHolder.team2RunView.setText(String.format("%s & %s", matchDetail
                                .getBat_team().getScore().get(0), matchDetail
                                .getBat_team().getScore().get(1)));
                    }
                }
                matchViewHolder.team2RunsLayout.setVisibility(View.VISIBLE);
                matchViewHolder.team1RunsLayout.setVisibility(View.VISIBLE);
            } else {
                matchViewHolder.team1RunsLayout.setVisibility(View.GONE);
                matchViewHolder.team2RunsLayout.setVisibility(View.GONE);
            }

            // The bowling block runs after the batting block. A null bow_team hides both score rows
            // only when bat_team is null too.
            if (matchDetail.getBow_team() != null) {
                // Same placement as for batting: the bowling team's scores go to team1's side when
                // its id matches team1 and to team2's otherwise. So with team2 batting and team1
                // bowling, both sides get a score.
                if (matchDetail.getBow_team().getId().equalsIgnoreCase(matchDetail.getTeam1().getId())) {
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        matchViewHolder.team1RunView.setText(matchDetail
                                .getBow_team().getScore().get(0));
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        matchViewHolder.team1RunView.setText(String.format("%s & %s", matchDetail
                                .getBow_team().getScore().get(0), matchDetail
                                .getBow_team().getScore().get(1)));
                    }
                } else {
                    if (matchDetail.getBow_team().getScore().size() == 1) {
                        matchViewHolder.team2RunView.setText(matchDetail
                                .getBow_team().getScore().get(0));
                    } else if (matchDetail.getBow_team().getScore().size() == 2) {
                        matchViewHolder.team2RunView.setText(String.format("%s & %s", matchDetail
                                .getBow_team().getScore().get(0), matchDetail
                                .getBow_team().getScore().get(1)));
                    }
                }
                matchViewHolder.team2RunsLayout.setVisibility(View.VISIBLE);
                matchViewHolder.team1RunsLayout.setVisibility(View.VISIBLE);
            } else if (matchDetail.getBat_team() == null) {
                matchViewHolder.team1RunsLayout.setVisibility(View.GONE);
                matchViewHolder.team2RunsLayout.setVisibility(View.GONE);
            }

            // The venue is shown for every state. getVenue() is read without a null check.
            matchViewHolder.venueView.setText(matchDetail.getVenue().getName());

            // Upcoming cards cannot be tapped, and every other state turns clicking back on, which
            // a recycled holder needs.
            if(matchDetail.getHeader().getState().equalsIgnoreCase(MatchStatus.upcomingStatus))
                matchViewHolder.cardView.setClickable(false);
            else
                matchViewHolder.cardView.setClickable(true);
        }

        @Override
        public int getItemViewType(int position) {
            if (matches.get(position) == null)
                return TYPE_EMPTY;
            else
                return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }

        /**
         * Holds the row's views, looked up once per inflated layout, and the card's click handler.
         */
        class MatchViewHolder extends RecyclerView.ViewHolder {

            TextView team1NameView;
            TextView team2NameView;
            TextView team1RunView;
            TextView team2RunView;
            TextView scheduleView;
            TextView pointsTableView;
            LinearLayout team1RunsLayout;
            LinearLayout team2RunsLayout;
            ShimmerTextView dateView;
            LinearLayout scheduleLayout;
            TextView venueView;
            TextView statusView;
            TextView matchDescView;
            ImageView team1FlagView;
            ImageView team2FlagView;
            CardView cardView;

            public MatchViewHolder(View view) {
                super(view);

                team1NameView = view.findViewById(R.id.tvTeam1Name);
                team2NameView = view.findViewById(R.id.tvTeam2Name);
                team1RunView = view.findViewById(R.id.tvTeam1Run);
                team2RunView = view.findViewById(R.id.tvTeam2Run);
                scheduleView = view.findViewById(R.id.tvSchedule);
                pointsTableView = view.findViewById(R.id.tvPointsTable);
                team1RunsLayout = view.findViewById(R.id.llTeam1Runs);
                team2RunsLayout = view.findViewById(R.id.llTeam2Runs);
                dateView = view.findViewById(R.id.tvDate);
                scheduleLayout = view.findViewById(R.id.llSchedule);
                venueView = view.findViewById(R.id.tvVenue);
                statusView = view.findViewById(R.id.tvStatus);
                matchDescView = view.findViewById(R.id.tvMatchDesc);
                team1FlagView = view.findViewById(R.id.ivTeam1Flag);
                team2FlagView = view.findViewById(R.id.ivTeam2Flag);
                cardView = view.findViewById(R.id.card_view);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the holder no longer maps to an item, and indexing
                        // matches with it would throw.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (matches.get(getAdapterPosition()) != null) {
                            if (getAdapterPosition() % 2 != 0) {
                                // The details screen gets the match's data path, series id, match
                                // description as title and series name as subtitle.
                                startActivity(new Intent(getActivity(), MatchDetailsActivity.class)
                                        .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                        .putExtra("seriesId", matches.get(getAdapterPosition()).getSeries_id())
                                        .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc())
                                        .putExtra("subTitle", matches.get(getAdapterPosition()).getSeries_name()));
                            } else {
                                startActivity(new Intent(getActivity(), MatchDetailsActivity.class)
                                        .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                        .putExtra("seriesId", matches.get(getAdapterPosition()).getSeries_id())
                                        .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc())
                                        .putExtra("subTitle", matches.get(getAdapterPosition()).getSeries_name()));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for the next page when the list is scrolled to its end.
     */
    class MatchScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // isLoading stays true while a request runs, so continued scrolling does not queue the
            // same page twice.
            if (!isLoading) {
                //bottom of list
                if (layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
                    // E.g. first visible 15 plus 5 children reaches itemCount 20, so page goes
                    // from 2 to 3 and that page is requested.
                    page = page + 1;
                    loadMatches();
                }
            }
        }
    }

    /**
     * Created inside loadMatches after page has its new value, so requestedPage records the page
     * this request asked for.
     */
    class MatchListener implements ParsedRequestListener<Match> {
        // The page asked for. A refresh starts again at page 0, and the answer for a page asked
        // for before it is left out.
        final int requestedPage = page;

        @Override
        public void onResponse(Match response) {
            if (requestedPage == page)
                handleMatches(response);
        }

        @Override
        public void onError(ANError anError) {
            if (requestedPage != page)
                return;
            // Leaving isLoading true after an error stops scroll paging. A refresh resets it
            // through loadMatches and the next non-empty answer.
            isLoading = true;
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            // A failure on the first page shows the message full screen, while a failure on a
            // later page keeps the loaded rows and hides it.
            if (page == 0)
                messageView.setVisibility(View.VISIBLE);
            else
                messageView.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            anError.printStackTrace();
            // Only an IOException nested two levels deep counts as a connection problem. Any other
            // error, or none nested, gets the generic text.
            if (anError.getCause() != null && anError.getCause().getCause() instanceof IOException) {
                messageView.setText("No internet connection");
            } else {
                messageView.setText("Something went wrong!. \nPlease try after some time");
            }
        }

        /**
         * Hides the progress bar, updates the lists or the empty message, then stops the spinner
         * and redraws. It runs only for the page currently expected.
         */
        public void handleMatches(Match match) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            isLoading = false;
            // An empty page ends paging by leaving isLoading true; on page 0 it also shows the
            // message view, saying that there are no matches.
            if (match.getMatches().size() == 0) {
                isLoading = true;
                if (page == 0) {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No matches found");
                } else
                    messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.GONE);
                // Only the newly added part is copied, e.g. 10 matches held plus a page of 10
                // gives start 10 and copies indexes 10 to 19 into matches.
                int start = allMatches.size();
                allMatches.addAll(match.getMatches());
                for (int i = start; i < allMatches.size(); i++) {
                    matches.add(allMatches.get(i));
                }
            }
            refreshLayout.setRefreshing(false);
            // Called on every answer, including empty ones, so the list stays consistent with
            // matches.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Swipe-to-refresh starts over from page 0 with empty lists.
     */
    class SeriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            page = 0;
            allMatches.clear();
            matches.clear();
            // The cleared lists are announced before the request goes out, so the list shows no
            // stale rows while page 0 loads.
            adapter.notifyDataSetChanged();
            loadMatches();
        }
    }

    private void bindViews(View view){
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.pbLoading);
        matchesList = view.findViewById(R.id.rvMatches);
        messageView = view.findViewById(R.id.tvMessage);
        // The progress bar and the message both start hidden, and loadMatches and the listener
        // reveal them as needed.
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Sets isLoading before sending, so the scroll listener cannot request another page until this
     * one succeeds with matches.
     */
    private void loadMatches() {
        isLoading = true;
        // The first page uses the swipe spinner, while later pages show the progress bar.
        if (page == 0)
            refreshLayout.setRefreshing(true);
        else
            progressBar.setVisibility(View.VISIBLE);

        // The MatchListener is built here, after page is final for this request, so it captures
        // the right requested page.
        AndroidNetworking.get(UrlBuilder.seriesMatchesUrl(getActivity(), seriesId, page))
                .build().getAsObject(Match.class, new MatchListener());
    }

    /**
     * Called after the first load has started. Refresh resets paging, and the scroll listener
     * extends it.
     */
    private void bindListeners(){
        refreshLayout.setOnRefreshListener(new SeriesRefreshListener());
        matchesList.addOnScrollListener(new MatchScrollListener());
    }
}
