/*
 * Shows the matches one team plays in a series as a scrollable list of cards. Once the view
 * exists, it binds the views, attaches MatchesAdapter and sends a GET request for the series and
 * team URL. MatchesResponseListener parses the reply into the shared matches list and tells the
 * adapter to redraw, or it shows an error message. Swipe-to-refresh empties that list and sends
 * the request again. Each card shows flags, date, venue, status and scores chosen by the match
 * state, and tapping a card opens MatchDetailsActivity for that match.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.MatchDetailsActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.series.MatchDetail;
import worldcup2019.cricket.livescore.time.TimeFormatter;

public class SeriesMatchesFragment2 extends Fragment {

    TextView messageView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    RecyclerView matchesList;
    boolean loading = true;
    LinearLayoutManager layoutManager;
    /**
     * One list shared by three parts: the response listener appends to it, the refresh listener
     * empties it, and the adapter reads item count, rows and click targets from it.
     */
    List<MatchDetail> matches = new ArrayList<>();
    /**
     * Both ids come from the fragment arguments in onCreateView, and they select the URL that
     * loadMatches requests.
     */
    String seriesId;
    String teamId;
    MatchesAdapter adapter;

    private void setupRefreshListener() {
        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        @Override
        public void onRefresh() {
            // onResponse adds to the list rather than replacing it, so emptying it first keeps the
            // new reply from landing after the old rows. Notifying right away clears the cards
            // while the spinner runs.
            matches.clear();
            adapter.notifyDataSetChanged();
            loadMatches();
        }
    }

    private void bindViews(View view) {
        messageView = view.findViewById(R.id.tvMessage);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.pbLoading);
        matchesList = view.findViewById(R.id.rvMatches);
        // The swipe layout's own spinner shows progress, so the separate progress bar starts
        // hidden and the listener's checks on it only ever hide it again.
        progressBar.setVisibility(View.GONE);

    }

    private void loadMatches() {
        loading = true;
        // The refresh spinner stays on until one of the listener's callbacks turns it off. The
        // message view is hidden so an old error does not sit over the new result.
        swipeRefresh.setRefreshing(true);
        messageView.setVisibility(View.GONE);
        // The request runs asynchronously and reports back through MatchesResponseListener, whose
        // callbacks use the view fields, so bindViews must have run before this call.
        AndroidNetworking.get(UrlBuilder.seriesTeamMatchesUrl(getActivity(), seriesId, teamId))
                .build().getAsJSONObject(new MatchesResponseListener());
    }

    class MatchesResponseListener implements JSONObjectRequestListener
    {
        /**
         * Subclassing TypeToken keeps the List<MatchDetail> generic type at run time, so Gson
         * builds MatchDetail items instead of plain maps.
         */
        class MatchListTypeToken extends TypeToken<List<MatchDetail>> {

        }

        @Override
        public void onError(ANError error) {
            if(progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            messageView.setVisibility(View.VISIBLE);
            error.printStackTrace();
            // server error responses carry no cause
            Throwable rootCause = error.getCause() != null ? error.getCause().getCause() : null;
            // ConnectException, SocketTimeoutException and UnknownHostException all extend
            // IOException, so any IOException two levels below the ANError picks the no-internet
            // text. Any other root, including null, gets the generic text.
            if(rootCause instanceof IOException
                    || rootCause instanceof ConnectException
                    || rootCause instanceof SocketTimeoutException
                    || rootCause instanceof UnknownHostException)
            {
                messageView.setText("No internet connection");
            }
            else
            {
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }

        @Override
        public void onResponse(JSONObject obj) {
            try {
                // If "matches" is missing, the JSONException skips the lines below, and the catch
                // hands it to onError, which ends the spinner and shows the message.
                matches.addAll(new Gson().fromJson(obj.getString("matches"), new MatchListTypeToken().getType()));
                if(progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                loading = true;
                // An empty "matches" array leaves the list empty with no message shown, since
                // messageView is only made visible by onError.
                swipeRefresh.setRefreshing(false);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                // Wrapping the JSONException in an ANError lets a bad reply run the same cleanup
                // and message code as a failed request.
                onError(new ANError(e));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle. A
        // missing key leaves the id null, and that null is passed to the URL builder.
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");
        return inflater.inflate(R.layout.fragment_series_matches, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, since loadMatches and both listeners dereference the view
        // fields it sets.
        bindViews(view);
        adapter = new MatchesAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        matchesList.setLayoutManager(layoutManager);
        matchesList.setAdapter(adapter);
        loadMatches();
        // The refresh listener is attached after the first load starts. A pull during that load
        // clears the list and starts a second request.
        setupRefreshListener();
    }

    /**
     * Rows mirror the matches list one to one, and every row uses the same layout and holder type.
     */
    class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        class MatchViewHolder extends RecyclerView.ViewHolder
        {
            TextView team1Name;
            TextView team2Name;
            TextView team1Score;
            TextView team2Score;
            TextView scheduleText;
            TextView pointsTableText;
            LinearLayout team1ScoreLayout;
            LinearLayout team2ScoreLayout;
            ShimmerTextView date;
            TextView venue;
            TextView status;
            TextView matchDesc;
            ImageView team1Flag;
            ImageView team2Flag;
            CardView card;

            /**
             * Views are looked up once per holder. The click listener reads the holder's adapter
             * position at tap time, so it stays correct when the holder is reused for another row.
             */
            public MatchViewHolder(View itemView) {
                super(itemView);
                team1Name = itemView.findViewById(R.id.tvTeam1Name);
                team2Name = itemView.findViewById(R.id.tvTeam2Name);
                team1Score = itemView.findViewById(R.id.tvTeam1Run);
                team2Score = itemView.findViewById(R.id.tvTeam2Run);
                scheduleText = itemView.findViewById(R.id.tvSchedule);
                pointsTableText = itemView.findViewById(R.id.tvPointsTable);
                team1ScoreLayout = itemView.findViewById(R.id.llTeam1Runs);
                team2ScoreLayout = itemView.findViewById(R.id.llTeam2Runs);
                date = itemView.findViewById(R.id.tvDate);
                venue = itemView.findViewById(R.id.tvVenue);
                status = itemView.findViewById(R.id.tvStatus);
                matchDesc = itemView.findViewById(R.id.tvMatchDesc);
                team1Flag = itemView.findViewById(R.id.ivTeam1Flag);
                team2Flag = itemView.findViewById(R.id.ivTeam2Flag);
                card = itemView.findViewById(R.id.card_view);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder that is being removed or is not yet laid out reports
                        // NO_POSITION (-1). Returning here avoids matches.get(-1) throwing.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        // The detail screen receives the match's data path, and the match
                        // description as its title.
                        startActivity(new Intent(getActivity(), MatchDetailsActivity.class)
                                .putExtra("dataPath", matches.get(getAdapterPosition()).getData_path())
                                .putExtra("title", matches.get(getAdapterPosition()).getHeader().getMatch_desc()));
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return matches.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_series_match, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns MatchViewHolder.
            MatchViewHolder viewHolder = (MatchViewHolder) holder;
            MatchDetail match = matches.get(position);
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam1().getId())).into(viewHolder.team1Flag);
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam2().getId())).into(viewHolder.team2Flag);
            // start_time is joined with "000", so 1234567890 becomes "1234567890000": the value
            // scaled by 1000, done as text, before it is formatted as weekday, month and day.
            viewHolder.date.setText(TimeFormatter.formatDate("EEE, MMM dd", String.format("%s000", match.getHeader().getStart_time())));
            // A new Shimmer animation is started on the date view at every bind.
            new Shimmer().start(viewHolder.date);
            viewHolder.matchDesc.setText(match.getHeader().getMatch_desc());
            // Matches in preview state show full team names, and every other state shows the short
            // names.
            if(match.getHeader().getState().equalsIgnoreCase(MatchStatus.previewStatus))
            {
                viewHolder.team1Name.setText(match.getTeam1().getName());
                viewHolder.team2Name.setText(match.getTeam2().getName());
            }
            else
            {
                viewHolder.team1Name.setText(match.getTeam1().getS_name());
                viewHolder.team2Name.setText(match.getTeam2().getS_name());
            }
            // The state picks the colour and the text. Preview and upcoming show the start date
            // and time, completed and abandoned show the header's status, and any other state
            // counts as live, falling back to "Live" when the status is empty.
            if(match.getHeader().getState().equalsIgnoreCase(MatchStatus.previewStatus)
                    || match.getHeader().getState().equalsIgnoreCase(MatchStatus.upcomingStatus))
            {
                viewHolder.status.setTextColor(getResources().getColor(R.color.brown_500));
                viewHolder.status.setText(TimeFormatter.formatDate("EEE, dd MMM, hh:mm a", String.format("%s000", match.getHeader().getStart_time())));
            }
            else if(match.getHeader().getState().equalsIgnoreCase(MatchStatus.completedStatus))
            {
                viewHolder.status.setTextColor(getResources().getColor(R.color.leagueMenuColor));
                viewHolder.status.setText(String.format("%s", match.getHeader().getStatus()));
            }
            else if(match.getHeader().getState().equalsIgnoreCase(MatchStatus.abandonedStatus))
            {
                viewHolder.status.setTextColor(getResources().getColor(R.color.black));
                viewHolder.status.setText(String.format("%s", match.getHeader().getStatus()));
            }
            else
            {
                viewHolder.status.setTextColor(getResources().getColor(R.color.red_500));
                if (TextUtils.isEmpty(match.getHeader().getStatus()))
                    viewHolder.status.setText("Live");
                else
                    viewHolder.status.setText(String.format("%s", match.getHeader().getStatus()));
            }

            // Each side's scores go under whichever team column its id matches, compared ignoring
            // case. One innings shows as is and two show as "A & B", so ["250/8", "180"] becomes
            // "250/8 & 180". A list of any other size leaves the text unchanged.
            if(match.getBat_team() != null)
            {
                if(match.getBat_team().getId().equalsIgnoreCase(match.getTeam1().getId()))
                {
                    if(match.getBat_team().getScore().size() == 1)
                    {
                        viewHolder.team1Score.setText(match.getBat_team().getScore().get(0));
                    }
                    else if(match.getBat_team().getScore().size() == 2)
                    {
                        viewHolder.team1Score.setText(String.format("%s & %s", match.getBat_team().getScore().get(0), match.getBat_team().getScore().get(1)));
                    }
                }
                else
                {
                    if(match.getBat_team().getScore().size() == 1)
                    {
                        viewHolder.team2Score.setText(match.getBat_team().getScore().get(0));
                    }
                    else if(match.getBat_team().getScore().size() == 2)
                    {
                        viewHolder.team2Score.setText(String.format("%s & %s", match.getBat_team().getScore().get(0), match.getBat_team().getScore().get(1)));
                    }
                }
                viewHolder.team2ScoreLayout.setVisibility(View.VISIBLE);
                viewHolder.team1ScoreLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.team1ScoreLayout.setVisibility(View.GONE);
                viewHolder.team2ScoreLayout.setVisibility(View.GONE);
            }

            // The bowling side is placed the same way. Because this block runs after the batting
            // one, its null check decides the final visibility of both score layouts.
            if(match.getBow_team() != null)
            {
                if(match.getBow_team().getId().equalsIgnoreCase(match.getTeam1().getId()))
                {
                    if(match.getBow_team().getScore().size() == 1)
                    {
                        viewHolder.team1Score.setText(match.getBow_team().getScore().get(0));
                    }
                    else if(match.getBow_team().getScore().size() == 2)
                    {
                        viewHolder.team1Score.setText(String.format("%s & %s", match.getBow_team().getScore().get(0), match.getBow_team().getScore().get(1)));
                    }
                }
                else
                {
                    if(match.getBow_team().getScore().size() == 1)
                    {
                        viewHolder.team2Score.setText(match.getBow_team().getScore().get(0));
                    }
                    else if(match.getBow_team().getScore().size() == 2)
                    {
                        viewHolder.team2Score.setText(String.format("%s & %s", match.getBow_team().getScore().get(0), match.getBow_team().getScore().get(1)));
                    }
                }
                viewHolder.team2ScoreLayout.setVisibility(View.VISIBLE);
                viewHolder.team1ScoreLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.team1ScoreLayout.setVisibility(View.GONE);
                viewHolder.team2ScoreLayout.setVisibility(View.GONE);
            }

            viewHolder.venue.setText(match.getVenue().getName());

            // Upcoming cards are made unclickable. Every other state sets clickable back to true,
            // which a recycled holder needs after it has shown an upcoming match.
            if(match.getHeader().getState().equalsIgnoreCase(MatchStatus.upcomingStatus))
            {
                viewHolder.card.setClickable(false);
            }
            else
                viewHolder.card.setClickable(true);
        }
    }
}
