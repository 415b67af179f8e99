/*
 * Shows matches still in play in a list, reloading them on pull-to-refresh and on a repeating
 * timer. onCreateView binds the views and adapter, fires the first load, and posts RefreshRunnable
 * on a Handler to run every MatchStatus.refreshIntervalMillis until onDestroyView removes it. Each
 * load sends the current-matches request, and MatchListListener sorts the reply by header state
 * into the liveMatches field, which MatchAdapter reads for its count and rows. hasLoaded decides
 * whether a later failure appears as a toast over the kept list or in the message view. Tapping a
 * card opens match details; tapping its schedule area opens series details.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import worldcup2019.cricket.livescore.model.Match;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;

public class LiveMatchesFragment extends Fragment {
    View rootView;
    Activity activity;
    RecyclerView matchesRecycler;
    MatchAdapter matchAdapter;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    Handler handler;
    Runnable refreshTask;
    /**
     * Set once a response reaches the sorting step; after that, failures show as toasts so the
     * list already on screen stays visible.
     */
    boolean hasLoaded=false;
    TextView messageView;

    /**
     * Every match from the latest response, in the order received, before filtering.
     */
    ArrayList<Match> allMatches = new ArrayList<>();

    /**
     * Only matches whose state is not complete, abandon or preview; MatchAdapter and the click
     * handlers index into this list.
     */
    ArrayList<Match> liveMatches = new ArrayList<>();



    class MatchListListener implements ParsedRequestListener{

        @Override
        public void onResponse(Object o) {
            // getAsObjectList delivers the parsed list as Object, so it is cast back to
            // List<Match> here.
            onMatchesLoaded((List<Match>) o);
        }

        void onMatchesLoaded(List<Match> matches) {
            try {
                ArrayList<Match> completedMatches = new ArrayList<>();
                ArrayList<Match> liveMatches = new ArrayList<>();
                ArrayList<Match> scheduledMatches = new ArrayList<>();

                // The qualifier is needed because a local named liveMatches is declared above;
                // without it the clear would reach the empty local list and old live rows would
                // stay.
                LiveMatchesFragment.this.allMatches.clear();
                LiveMatchesFragment.this.liveMatches.clear();

                // Set before sorting, so a reply that then throws below still counts as loaded for
                // later error messages.
                hasLoaded=true;
                messageView.setVisibility(View.GONE);
                // A null list throws here and lands in the catch, which empties the rows.
                allMatches.addAll(matches);

                // allMatches was just emptied and refilled from matches, so both lists have the
                // same size and order, and index i names the same match in each.
                for (int i = 0; i < allMatches.size(); i++) {

                    // States are compared case-sensitively; for states complete, inprogress,
                    // preview and stumps, only inprogress and stumps end up in the live list.
                    if (matches.get(i).getHeader().getMchState().equals("complete") || matches.get(i).getHeader().getMchState().equals("abandon")) {
                        completedMatches.add(allMatches.get(i));
                    } else{
                        if (matches.get(i).getHeader().getMchState().equals("preview")){
                            scheduledMatches.add(allMatches.get(i));
                        }
                        else {
                            LiveMatchesFragment.this.liveMatches.add(allMatches.get(i));
                        }

                    }

                }

                // Any exception in this block, such as a null header or state, skips the remaining
                // steps and goes to the catch below.
                Log.println(Log.ASSERT,"size",LiveMatchesFragment.this.liveMatches.size()+"");

                // One full refresh after sorting, since rows may have changed anywhere in the
                // list.
                matchAdapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);

                // Clears the spinner whether the load came from a pull or from the timer, which
                // turns the spinner on itself.
                if (swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
            }
            catch (Exception e){
                // A response that can't be sorted empties the list and is told as an error.
                e.printStackTrace();
                LiveMatchesFragment.this.liveMatches.clear();
                matchAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }

        @Override
        public void onError(ANError anError) {
            // A failed request leaves liveMatches untouched, so the previous rows stay on screen.
            anError.printStackTrace();
            progressBar.setVisibility(View.GONE);

            if (swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }
            // Looks two levels down the cause chain; if the error has no cause this is null, no
            // instanceof test matches, and the generic message is used.
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            // ConnectException, SocketTimeoutException and UnknownHostException all extend
            // IOException, so the IOException test alone decides which message is shown.
            if (!(cause instanceof IOException)&&
                    !(cause instanceof ConnectException)&&
                    !(cause instanceof SocketTimeoutException)&&
                    !(cause instanceof UnknownHostException)){

                // Before the first load there is no list to keep, so the message goes in the
                // message view instead of a toast.
                if (hasLoaded)
                    Toast.makeText(activity, "Something went wrong! \nPlease try after some time", Toast.LENGTH_SHORT).show();
                else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("Something went wrong! \nPlease try after some time");
                }
            }
            else {
                if (hasLoaded)
                    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
                else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText("No internet connection");
                }
            }

        }
    }

    class RefreshRunnable implements Runnable{

        @Override
        public void run() {
            // Timed reloads show the spinner too. Reposting itself keeps the cycle going until
            // onDestroyView removes the callback.
            swipeRefresh.setRefreshing(true);
            loadMatches();
            handler.postDelayed(refreshTask, MatchStatus.refreshIntervalMillis);
        }
    }

    /**
     * A pull already shows the spinner; the response handlers turn it off.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            loadMatches();
        }
    }


    /**
     * Reads from rootView, so onCreateView must inflate and assign it before calling this.
     */
    private void bindViews() {

        messageView=rootView.findViewById(R.id.tvMessage);
        matchesRecycler = rootView.findViewById(R.id.rvlive);
        progressBar = rootView.findViewById(R.id.progressBar);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);

        // The adapter is created here, before the first load starts, so the response handler's
        // notifyDataSetChanged finds it.
        matchAdapter = new MatchAdapter();

        matchesRecycler.setLayoutManager(new LinearLayoutManager(activity));
        getActivity().getResources().getDisplayMetrics();

        matchesRecycler.setAdapter(matchAdapter);

    }

    private void createRefreshTask() {
        refreshTask = new RefreshRunnable();
    }

    /**
     * Each call sends its own request, and every reply clears and refills the list, so the last
     * reply processed decides the rows. For the header, a clock reading of 1234567890123 gives
     * 123456789.
     */
    private void loadMatches() {
        // header value is the current time in milliseconds without its last four digits
        AndroidNetworking.get(UrlBuilder.currentMatchesUrl(getActivity()))
                .addHeaders("Authentication",String.valueOf(System.currentTimeMillis()).substring(0,String.valueOf(System.currentTimeMillis()).length()-4))
                .build().
                getAsObjectList(Match.class, new MatchListListener());
    }

    /**
     * Views and adapter are bound before the first load, and the handler and task exist before the
     * delayed post, so the first timed reload fires one interval after creation rather than at
     * once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_livematches, container, false);
        activity = getActivity();
        bindViews();
        loadMatches();

        handler=new Handler();

        createRefreshTask();

        handler.postDelayed(refreshTask,MatchStatus.refreshIntervalMillis);

        swipeRefresh.setOnRefreshListener(new RefreshListener());

        return rootView;
    }

    /**
     * Removing the pending task means no further timed reload starts after the views are
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler!=null&&refreshTask!=null)
            handler.removeCallbacks(refreshTask);
    }

    /**
     * Binds each entry of liveMatches to an item_miniscard card showing the series, flags, status
     * and, when present, mini scores.
     */
    class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

        private int typeEmpty = 0;
        private int typeMatch = 1;

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMatchHolder(parent, viewType);
        }

        public MatchViewHolder createMatchHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_miniscard, parent, false);
            return new MatchViewHolder(view);
        }

        /**
         * Flags are loaded by team id; the status line joins the additional status and the status
         * with a space, so X and Y give "X Y".
         */
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            Match match = liveMatches.get(position);

            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam1().getId())).into(holder.team1FlagView);
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), match.getTeam2().getId())).into(holder.team2FlagView);

            holder.seriesView.setText(match.getSrs());
            holder.matchDescView.setText(match.getHeader().getMnum());
            holder.statusView.setText(String.format("%s %s",match.getHeader().getAddnStatus(),match.getHeader().getStatus()));

            // Both run rows are made visible first because a recycled card may have had them
            // hidden by an earlier binding; the branches below hide them again where needed.
            holder.team1RunsLayout.setVisibility(View.VISIBLE);
            holder.team2RunsLayout.setVisibility(View.VISIBLE);

            // Status colour depends on the state, ignoring case: preview is brown, completed uses
            // the league menu colour, abandoned is black, and any other state is red.
            if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.previewStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.brown_500));
            else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.completedStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.leagueMenuColor));
            else if (match.getHeader().getMchState().equalsIgnoreCase(MatchStatus.abandonedStatus))
                holder.statusView.setTextColor(getResources().getColor(R.color.black));
            else
                holder.statusView.setTextColor(getResources().getColor(R.color.red_500));

            // With a miniscore, the batting team's score and overs go on its own side and the
            // other side gets the bowling team's score. If batteamid matches neither team, both run
            // rows are hidden.
            if (match.getMiniscore()!=null){
                // With a miniscore the short team names are shown; without one the full names are
                // used, below.
                holder.team1NameView.setText(match.getTeam1().getsName());
                holder.team2NameView.setText(match.getTeam2().getsName());

                String batTeamId=match.getMiniscore().getBatteamid();

                if (batTeamId.equals(match.getTeam1().getId())) {

                    holder.team1RunView.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));

                    holder.team2RunView.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));

                    holder.team1RunView.setVisibility(View.VISIBLE);
                    // If the bowling side has null or empty overs, or an empty score, the other
                    // team's run text is hidden; for example, an empty bowlteamovers hides
                    // team2RunView while team1 bats.
                    if (match.getMiniscore().getBowlteamovers()==null||match.getMiniscore().getBowlteamovers().equals("")||match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.team2RunView.setVisibility(View.GONE);
                    }
                    else
                        holder.team2RunView.setVisibility(View.VISIBLE);

                } else if (batTeamId.equals(match.getTeam2().getId())){
                    holder.team2RunView.setText(String.format("%s (%s)", match.getMiniscore().getBatteamscore(), match.getMiniscore().getOvers()));

                    holder.team1RunView.setText(String.format("%s (%s)", match.getMiniscore().getBowlteamscore(), match.getMiniscore().getBowlteamovers()));

                    holder.team2RunView.setVisibility(View.VISIBLE);

                    // Mirror of the team1 case: team1RunView is hidden when the bowling side's
                    // overs or score are empty.
                    if (match.getMiniscore().getBowlteamovers()==null||match.getMiniscore().getBowlteamovers().equals("")||match.getMiniscore().getBowlteamscore().equals("")) {
                        holder.team1RunView.setVisibility(View.GONE);
                    }
                    else
                        holder.team1RunView.setVisibility(View.VISIBLE);

                } else {
                    // a batting team that is neither side, as before play, has no runs to show
                    holder.team1RunsLayout.setVisibility(View.GONE);
                    holder.team2RunsLayout.setVisibility(View.GONE);
                }

            }
            else {
                // Without a miniscore neither side has runs to show.
                holder.team1RunsLayout.setVisibility(View.GONE);
                holder.team2RunsLayout.setVisibility(View.GONE);
                holder.team1NameView.setText(match.getTeam1().getName());
                holder.team2NameView.setText(match.getTeam2().getName());
            }

        }

        @Override
        public int getItemCount() {
            return liveMatches.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries get type 0 and all others type 1; both are inflated from the same
            // layout.
            if (liveMatches.get(position) == null) {
                return typeEmpty;
            } else {
                return typeMatch;
            }
        }



        /**
         * Looks up its views once and wires two taps that read the match at the holder's current
         * adapter position.
         */
        class MatchViewHolder extends RecyclerView.ViewHolder {

            TextView team1NameView, team2NameView, team1RunView, team2RunView, scheduleView,pointsTableView,seriesView,statusView,matchDescView;
            LinearLayout scheduleLayout,team1RunsLayout,team2RunsLayout;

            CardView cardView;
            ImageView team1FlagView,team2FlagView;

            public MatchViewHolder(View view) {
                super(view);
                team1NameView = view.findViewById(R.id.tvTeam1Name);
                team2NameView = view.findViewById(R.id.tvTeam2Name);
                team1RunView = view.findViewById(R.id.tvTeam1Run);
                team2RunView = view.findViewById(R.id.tvTeam2Run);
                scheduleView = view.findViewById(R.id.tvSchedule);
                pointsTableView = view.findViewById(R.id.tvPointsTable);
                scheduleLayout=view.findViewById(R.id.llSchedule);
                team1RunsLayout=view.findViewById(R.id.llTeam1Runs);
                team2RunsLayout=view.findViewById(R.id.llTeam2Runs);
                seriesView=view.findViewById(R.id.tvSeries);
                statusView=view.findViewById(R.id.tvStatus);
                matchDescView=view.findViewById(R.id.tvMatchDesc);
                team1FlagView=view.findViewById(R.id.ivTeam1Flag);
                team2FlagView=view.findViewById(R.id.ivTeam2Flag);
                cardView=view.findViewById(R.id.card_view);



                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the holder is not bound to a row, such as during a
                        // list change; reading index -1 would throw.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (liveMatches.get(getAdapterPosition())!=null){
                            // Opens match details with the data path and series id, using the
                            // header description as title and the match number as subtitle.
                            startActivity(new Intent(getActivity(), MatchDetailsActivity.class)
                                    .putExtra("dataPath",liveMatches.get(getAdapterPosition()).getDatapath())
                                    .putExtra("seriesId",liveMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("title",liveMatches.get(getAdapterPosition()).getHeader().getMchDesc())
                                    .putExtra("subTitle",liveMatches.get(getAdapterPosition()).getHeader().getMnum()));
                        }
                    }
                });

                scheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (liveMatches.get(getAdapterPosition())!=null){
                            // Opens the series screen with the match's series id and series name.
                            startActivity(new Intent(getActivity(), SeriesDetailActivity.class)
                                    .putExtra("seriesId",liveMatches.get(getAdapterPosition()).getSrsid())
                                    .putExtra("seriesName",liveMatches.get(getAdapterPosition()).getSrs()));
                        }
                    }
                });
            }
        }
    }
}
