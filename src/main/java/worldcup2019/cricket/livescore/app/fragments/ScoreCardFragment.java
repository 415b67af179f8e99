/*
 * Shows a cricket match scorecard as one scrolling list and keeps it refreshed. onViewCreated
 * binds the views, attaches ScoreCardAdapter, starts a first load and schedules RefreshTask. Each
 * load, whether started there, by a swipe or by RefreshTask, delivers to a
 * ScoreCardResponseListener. On success handleScoreCard rebuilds the shared items list with one
 * entry per row of every inning, and the adapter picks each row's layout from the entry's class.
 * On failure onError may retry with a rewritten dataPath, and otherwise shows a message;
 * onDestroyView stops the repeating task.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.data.MatchStatus;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.InningDetail;
import worldcup2019.cricket.livescore.model.Player;
import worldcup2019.cricket.livescore.model.ScoreCard;
import worldcup2019.cricket.livescore.model.header.Batsman;
import worldcup2019.cricket.livescore.model.header.Bowler;
import worldcup2019.cricket.livescore.model.header.FallOfWicket;
import worldcup2019.cricket.livescore.model.header.Inning;
import worldcup2019.cricket.livescore.model.header.YetToBat;

/**
 * Reads its scorecard path from the "dataPath" argument; the fields below hold state shared
 * between the lifecycle callbacks, the adapter and the network listener.
 */
public class ScoreCardFragment extends Fragment {
    /**
     * Flat list of row models for the adapter. It mixes objects from the response
     * (InningDetail.Batsman, Extras, Total, Bowler, Fow) with header objects built locally
     * (Inning, Batsman, YetToBat, Bowler, FallOfWicket), and getItemViewType tells them apart only
     * by class. handleScoreCard clears and refills it on every successful load.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Set once by createRefreshTask. The same instance is posted, reposted by itself and removed
     * in onDestroyView, and removeCallbacks only cancels it because it is that one object.
     */
    Runnable refreshRunnable;
    /**
     * Created in onCreateView with the no-argument constructor, so it is bound to the looper of
     * the thread that creates the view, and RefreshTask runs on that thread.
     */
    Handler handler;

    /**
     * Path handed to UrlBuilder. It stays null when the fragment has no arguments, and a value
     * rewritten by onError is kept for all later loads.
     */
    String dataPath;

    /**
     * Last successfully parsed response. getPlayerName and updateMatchStatus read it, so both may
     * run only after handleScoreCard has assigned it.
     */
    ScoreCard scoreCard;

    /**
     * Incremented once for each inning processed, summed across all loads; it is never reset.
     */
    int inningsLoaded = 0;
    /**
     * Number of successful responses. While it is 0 nothing has been shown yet, so onError swaps
     * in the not-started layout and writes its message into messageView; once it is above 0, a
     * network error leaves the last scorecard in place and shows a toast instead.
     */
    int loadCount = 0;

    TextView messageView;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView statusView;
    LinearLayout contentLayout;
    LinearLayout notStartedLayout;

    ScoreCardAdapter adapter;

    /**
     * Maps a player id to that player's getF_name value through scoreCard's player list. indexOf
     * compares against a Player built from the id alone, so the match depends on how Player
     * defines equality, and the first equal entry wins. An id with no match yields an empty
     * string, which leaves the row with a blank name instead of failing.
     */
    private String getPlayerName(String id){
        Player p = new Player(id);
        int index = scoreCard.getPlayers().indexOf(p);

        if(index >= 0){
            return scoreCard.getPlayers().get(index).getF_name();
        }

        return "";
    }

    /**
     * Must run before any other use of the view fields. onViewCreated calls it first, and each id
     * is looked up in the fragment_scorecard layout that onCreateView inflated.
     */
    private void bindViews(View view){
        messageView = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.rvScoreCard);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        statusView = view.findViewById(R.id.tvStatus);
        contentLayout = view.findViewById(R.id.llContent);
        notStartedLayout = view.findViewById(R.id.llMatchNotStarted);
    }

    /**
     * Renders items as rows of ten kinds. A row's kind comes from the class of its entry, creation
     * inflates the layout for that kind, and binding copies the entry's strings into the holder's
     * TextViews.
     */
    class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        /**
         * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Each
         * must stay unique and map to one holder class, because binding casts the holder according
         * to this id.
         */
        final int typeHeaderInning = 1;
        final int typeHeaderBatsman = 2;
        final int typeBatsman = 3;
        final int typeExtras = 4;
        final int typeTotal = 5;
        final int typeNextBatsman = 6;
        final int typeHeaderBowler = 7;
        final int typeBowler = 8;
        final int typeHeaderFow = 9;
        final int typeFow = 10;

        /**
         * Tests the entry's class in a fixed order and returns the id of the first match. A header
         * row and the data rows of the same section use different classes, such as the locally
         * built Batsman header versus InningDetail.Batsman from the response, and that difference
         * is what gives a header its own layout.
         */
        @Override
        public int getItemViewType(int position) {
            if(items.get(position) instanceof Inning){
                return typeHeaderInning;
            }

            if(items.get(position) instanceof Batsman){
                return typeHeaderBatsman;
            }

            if(items.get(position) instanceof InningDetail.Batsman){
                return typeBatsman;
            }

            if(items.get(position) instanceof InningDetail.Extras){
                return typeExtras;
            }

            if(items.get(position) instanceof InningDetail.Total){
                return typeTotal;
            }

            if(items.get(position) instanceof YetToBat){
                return typeNextBatsman;
            }

            if(items.get(position) instanceof Bowler){
                return typeHeaderBowler;
            }

            if(items.get(position) instanceof InningDetail.Bowler) {
                return typeBowler;
            }

            if(items.get(position) instanceof FallOfWicket){
                return typeHeaderFow;
            }

            if(items.get(position) instanceof InningDetail.Fow){
                return typeFow;
            }

            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each case inflates with the parent so the row's layout params resolve against the
            // RecyclerView, and with attachToRoot false because RecyclerView attaches the view
            // itself.
            switch (viewType){
                case typeHeaderInning:
                    return new HeaderInningViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_header_inning, parent, false));
                case typeHeaderBatsman:
                    return new HeaderBatsmanViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_header_batsman, parent, false));
                case typeBatsman:
                    return new BatsmanViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_batsman, parent, false));
                case typeExtras:
                    return new ExtrasViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_extras, parent, false));
                case typeTotal:
                    return new TotalViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_total, parent, false));
                case typeNextBatsman:
                    return new NextBatsmanViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_nextbatsman, parent, false));
                case typeHeaderBowler:
                    return new HeaderBowlerViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_header_bowler, parent, false));
                case typeBowler:
                    return new BowlerViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_bowler, parent, false));
                case typeHeaderFow:
                    return new FowHeaderViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_header_fow, parent, false));
                case typeFow:
                    return new FowViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_fow, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's stored type is the id getItemViewType returned for this position when
            // the holder was created, so each cast below matches the holder class built in
            // onCreateViewHolder.
            switch (holder.getItemViewType()){
                case typeHeaderInning:
                    HeaderInningViewHolder headerInningViewHolder = (HeaderInningViewHolder) holder;
                    final Inning inning = (Inning) items.get(position);
                    headerInningViewHolder.titleView.setText(inning.getTitle());
                    headerInningViewHolder.subTitleView.setText(inning.getSubTitle());
                    break;
                case typeHeaderBatsman:
                    HeaderBatsmanViewHolder headerBatsmanViewHolder = (HeaderBatsmanViewHolder) holder;
                    // For this header row the getters return the column labels set in
                    // handleScoreCard, such as "R" and "SR", not figures.
                    final Batsman batsman = (Batsman) items.get(position);
                    headerBatsmanViewHolder.titleView.setText(batsman.getTitle());
                    headerBatsmanViewHolder.runView.setText(batsman.getRun());
                    headerBatsmanViewHolder.ballView.setText(batsman.getBall());
                    headerBatsmanViewHolder.foursView.setText(batsman.getFours());
                    headerBatsmanViewHolder.sixesView.setText(batsman.getSixes());
                    headerBatsmanViewHolder.srView.setText(batsman.getSr());
                    break;
                case typeBatsman:
                    BatsmanViewHolder batsmanViewHolder = (BatsmanViewHolder) holder;
                    final InningDetail.Batsman b = (InningDetail.Batsman) items.get(position);
                    // handleScoreCard filled in the name through getPlayerName before adding the
                    // row, so it is blank when the id was not found.
                    batsmanViewHolder.titleView.setText(b.getName());
                    batsmanViewHolder.runView.setText(b.getRun());
                    batsmanViewHolder.ballView.setText(b.getBall());
                    batsmanViewHolder.foursView.setText(b.getFour());
                    batsmanViewHolder.sixesView.setText(b.getSix());
                    batsmanViewHolder.srView.setText(b.getSr());
                    batsmanViewHolder.outDescView.setText(b.getOutdescription());

                    // Set on every bind because row views are recycled. The anonymous listener
                    // captures this position's batsman and replaces the one left by an earlier
                    // binding. A tap opens PlayerProfileActivity with the shown name as "title"
                    // and the batsman id as "playerId".
                    batsmanViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                        .putExtra("title", b.getName())
                                        .putExtra("playerId",
                                                b.getBatsmanId()));
                        }
                    });
                    break;
                case typeExtras:
                    ExtrasViewHolder extrasViewHolder = (ExtrasViewHolder) holder;
                    final InningDetail.Extras extras = (InningDetail.Extras) items.get(position);
                    // The label is fixed here, so the Extras model only supplies numbers.
                    extrasViewHolder.titleView.setText("Extras");
                    extrasViewHolder.runView.setText(extras.getTotal());
                                        /*b 0, lb 2, w 0, nb 0, p 0*/
                    extrasViewHolder.subTitleView.setText(String.format("b %s, lb %s, w %s, nb %s, p %s",
                            extras.getByes(), extras.getLegByes(),
                            extras.getWideBalls(), extras.getNoBalls(), extras.getPenalty()));
                    break;
                case typeTotal:
                    TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
                    InningDetail.Total total = (InningDetail.Total) items.get(position);
                    // Joins runs, wickets and overs, so 245, 6 and 50 give "245-6 (50)".
                    totalViewHolder.runView.setText(String.format("%s-%s (%s)",
                            total.getRuns(), total.getWickets(), total.getOvers()));
                    // Prefixes the run-rate string, so "5.12" shows as "CRR 5.12".
                    totalViewHolder.crrView.setText(String.format("CRR %s", total.getRurrate()));
                    break;
                case typeNextBatsman:
                    NextBatsmanViewHolder nextBatsmanViewHolder = (NextBatsmanViewHolder) holder;
                    // Built in handleScoreCard with the title "Next Batsman" and the response's
                    // nextbatsman string as its subtitle.
                    YetToBat bat = (YetToBat) items.get(position);
                    nextBatsmanViewHolder.titleView.setText(bat.getTitle());
                    nextBatsmanViewHolder.subTitleView.setText(bat.getSubTitle());
                    break;
                case typeHeaderBowler:
                    HeaderBowlerViewHolder headerBowlerViewHolder = (HeaderBowlerViewHolder) holder;
                    // Header values are the labels "O", "M", "R", "W" and "ER" set in
                    // handleScoreCard.
                    Bowler bowler = (Bowler) items.get(position);
                    headerBowlerViewHolder.titleView.setText(bowler.getTitle());
                    headerBowlerViewHolder.economyView.setText(bowler.getEconomy());
                    headerBowlerViewHolder.wicketView.setText(bowler.getWicket());
                    headerBowlerViewHolder.maidenView.setText(bowler.getMaiden());
                    headerBowlerViewHolder.overView.setText(bowler.getOver());
                    headerBowlerViewHolder.runView.setText(bowler.getRun());
                    break;
                case typeBowler:
                    BowlerViewHolder bowlerViewHolder = (BowlerViewHolder) holder;
                    final InningDetail.Bowler bowler1 = (InningDetail.Bowler) items.get(position);
                    bowlerViewHolder.titleView.setText(bowler1.getName());
                    bowlerViewHolder.economyView.setText(bowler1.getSr());
                    bowlerViewHolder.wicketView.setText(bowler1.getWicket());
                    bowlerViewHolder.maidenView.setText(bowler1.getMaiden());
                    bowlerViewHolder.overView.setText(bowler1.getOver());
                    bowlerViewHolder.runView.setText(bowler1.getRun());

                    // Rebound on each bind for the same recycling reason as the batsman row; a tap
                    // opens the profile keyed by the bowler id.
                    bowlerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                    .putExtra("title", bowler1.getName())
                                    .putExtra("playerId", bowler1.getBowlerId())
                            );
                        }
                    });
                    break;
                case typeHeaderFow:
                    FowHeaderViewHolder fowHeaderViewHolder = (FowHeaderViewHolder) holder;
                    // Carries the labels "Fall of Wickets", "Score" and "Over" set in
                    // handleScoreCard.
                    FallOfWicket fowHeader = (FallOfWicket) items.get(position);
                    fowHeaderViewHolder.overView.setText(fowHeader.getOver());
                    fowHeaderViewHolder.titleView.setText(fowHeader.getTitle());
                    fowHeaderViewHolder.scoreView.setText(fowHeader.getScore());
                    break;
                case typeFow:
                    FowViewHolder fowViewHolder = (FowViewHolder) holder;
                    final InningDetail.Fow fow = (InningDetail.Fow) items.get(position);
                    fowViewHolder.overView.setText(fow.getOvernbr());
                    fowViewHolder.titleView.setText(fow.getName());
                    // Shows the team score at that wicket followed by the wicket number, so run
                    // 120 and wicketnbr 3 give "120-3".
                    fowViewHolder.scoreView.setText(String.format("%s-%s", fow.getRun(), fow.getWicketnbr()));

                    // Opens the profile of the batsman dismissed at this wicket, under the name
                    // resolved from outBatsmanId.
                    fowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                    .putExtra("title", fow.getName())
                                    .putExtra("playerId", fow.getOutBatsmanId())
                            );
                        }
                    });
                    break;
            }
        }

        /**
         * Reads items directly, so every change to items must be followed by a notify call before
         * the next layout pass; handleScoreCard makes one such call after each rebuild.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Each holder looks up its TextViews once, at creation, so binding does no view lookups;
         * the ids resolve in the layout inflated for that view type.
         */
        class HeaderInningViewHolder extends RecyclerView.ViewHolder{
            TextView subTitleView;
            TextView titleView;

            public HeaderInningViewHolder(View itemView) {
                super(itemView);
                subTitleView = itemView.findViewById(R.id.tvSubTitle);
                titleView = itemView.findViewById(R.id.tvTitle);
            }
        }

        class BatsmanViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView ballView;
            TextView foursView;
            TextView sixesView;
            TextView srView;
            TextView outDescView;

            public BatsmanViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                ballView = itemView.findViewById(R.id.tvBall);
                foursView = itemView.findViewById(R.id.tv4s);
                sixesView = itemView.findViewById(R.id.tv6s);
                srView = itemView.findViewById(R.id.tvSr);
                outDescView = itemView.findViewById(R.id.tvOutDesc);
            }
        }

        class HeaderBatsmanViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView ballView;
            TextView foursView;
            TextView sixesView;
            TextView srView;

            public HeaderBatsmanViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                ballView = itemView.findViewById(R.id.tvBall);
                foursView = itemView.findViewById(R.id.tv4s);
                sixesView = itemView.findViewById(R.id.tv6s);
                srView = itemView.findViewById(R.id.tvSr);
            }
        }

        class ExtrasViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView subTitleView;
            public ExtrasViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                subTitleView = itemView.findViewById(R.id.tvSubTitle);
            }
        }

        class TotalViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView crrView;
            public TotalViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                crrView = itemView.findViewById(R.id.tvCrr);
            }
        }

        class NextBatsmanViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView subTitleView;
            public NextBatsmanViewHolder(View itemView) {
                super(itemView);

                subTitleView = itemView.findViewById(R.id.tvSubTitle);
                titleView = itemView.findViewById(R.id.tvTitle);
            }
        }

        class HeaderBowlerViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView wicketView;
            TextView overView;
            TextView maidenView;
            TextView economyView;

            public HeaderBowlerViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                wicketView = itemView.findViewById(R.id.tvWicket);
                overView = itemView.findViewById(R.id.tvOver);
                maidenView = itemView.findViewById(R.id.tvMaiden);
                economyView = itemView.findViewById(R.id.tvEr);
            }
        }

        class BowlerViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView runView;
            TextView wicketView;
            TextView overView;
            TextView maidenView;
            TextView economyView;
            public BowlerViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                runView = itemView.findViewById(R.id.tvRun);
                wicketView = itemView.findViewById(R.id.tvWicket);
                overView = itemView.findViewById(R.id.tvOver);
                maidenView = itemView.findViewById(R.id.tvMaiden);
                economyView = itemView.findViewById(R.id.tvEr);
            }
        }

        class FowHeaderViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView scoreView;
            TextView overView;

            public FowHeaderViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                scoreView = itemView.findViewById(R.id.tvScore);
                overView = itemView.findViewById(R.id.tvOver);
            }
        }

        class  FowViewHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView scoreView;
            TextView overView;
            public FowViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tvTitle);
                scoreView = itemView.findViewById(R.id.tvScore);
                overView = itemView.findViewById(R.id.tvOver);
            }
        }
    }

    /**
     * Receives the result of one scorecard request, with a new instance made for each load. Both
     * callbacks write to views and fields of the enclosing fragment.
     */
    class ScoreCardResponseListener implements ParsedRequestListener{
        @Override
        public void onResponse(Object response) {
            // The cast holds because loadScoreCard asks for the body to be parsed into
            // ScoreCard.class.
            handleScoreCard((ScoreCard) response);
        }

        @Override
        public void onError(ANError anError) {
            // Nothing is left to show an error in once the fragment has left its activity.
            if(getActivity() == null){
                return;
            }
            // Retry once with the alternate path format
            if(dataPath.contains("__")){
                // replace swaps every non-overlapping "__", so "x__y" becomes "x _y". That path
                // holds no "__", so a failure on it goes on to the display logic below. The
                // spinner stays on because loadScoreCard sets it again.
                dataPath = dataPath.replace("__", " _");

                loadScoreCard();

                return;
            }

            // Stops the spinner started by loadScoreCard or RefreshTask.
            swipeRefreshLayout.setRefreshing(false);

            // With no successful load yet there is no scorecard to keep, so the not-started layout
            // replaces the empty content.
            if(loadCount == 0){
                contentLayout.setVisibility(View.GONE);
                notStartedLayout.setVisibility(View.VISIBLE);
            }

            // Looks two levels down, at the cause of the ANError's cause. When the first cause is
            // missing the result is null, which fails every instanceof test below and reports the
            // scorecard as not found.
            Throwable rootCause = anError.getCause() != null ? anError.getCause().getCause() : null;

            // ConnectException, SocketTimeoutException and UnknownHostException are all subclasses
            // of IOException, so the first test alone decides this branch.
            if(rootCause instanceof IOException ||
                    rootCause instanceof ConnectException ||
                    rootCause instanceof SocketTimeoutException ||
                    rootCause instanceof UnknownHostException){
                // After a successful load the old scorecard stays visible, so the message goes to
                // a toast; before that, it is written into messageView.
                if(loadCount != 0){
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                }else{
                    messageView.setText("No internet connection");
                }
            }else{
                messageView.setText("Scorecard not found");
            }
        }

        /**
         * Rebuilds items from a parsed response and redraws. It stores the response first so
         * getPlayerName and updateMatchStatus read the new data, and it clears items so rows do
         * not pile up across refreshes. The single notifyDataSetChanged at the end runs on every
         * path, including those that show the not-started layout.
         */
        public void handleScoreCard(ScoreCard scoreCard){
            // Counted before any check, so even a response without header or innings switches
            // onError to its toast mode.
            loadCount++;

            ScoreCardFragment.this.scoreCard = scoreCard;
            swipeRefreshLayout.setRefreshing(false);

            items.clear();

            // A missing header or missing innings both lead to the not-started layout; the status
            // line is updated only when a header exists.
            if(scoreCard.getHeader() != null){
                updateMatchStatus();

                if(scoreCard.getInnings() != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    notStartedLayout.setVisibility(View.GONE);
                    // noOfIngs is a string parsed again on each pass. With "2", passes 1 and 2
                    // read first and second, and pass numbers 1 to 4 map to first through fourth.
                    for (int ing = 1; ing <= Integer.valueOf(scoreCard.getHeader().getNoOfIngs()); ing++) {
                        inningsLoaded++;

                        InningDetail inningDetail = new InningDetail();

                        if (ing == 1) {
                            inningDetail = scoreCard.getInnings().getFirst();
                        } else if (ing == 2) {
                            inningDetail = scoreCard.getInnings().getSecond();
                        } else if (ing == 3) {
                            inningDetail = scoreCard.getInnings().getThird();
                        } else if (ing == 4) {
                            inningDetail = scoreCard.getInnings().getFourth();
                        }

                        Inning inning = new Inning();
                        // Title joins batting team and inning description with a space. The
                        // subtitle uses spaced separators, so 245 runs, 6 wickets and 50 overs
                        // give "245 - 6 (50)".
                        inning.setTitle(inningDetail.getBattingteam() + " " + inningDetail.getInnDesc());
                        inning.setSubTitle(inningDetail.getRuns() + " - " + inningDetail.getWickets() + " (" + inningDetail.getOvers() + ")");

                        items.add(inning);

                        // Each inning's rows are appended in a fixed order: batting header and
                        // batsmen, extras, total, next batsman, bowling header and bowlers, then
                        // fall of wickets. A null list skips its header too, but an empty batsmen
                        // or bowlers list still adds the header on its own.
                        if (inningDetail.getBatsmen() != null) {
                            // The header row reuses the Batsman class with column labels in place
                            // of values, so getItemViewType gives it the header layout.
                            Batsman batsmanHeader = new Batsman();
                            batsmanHeader.setTitle("Batsman");
                            batsmanHeader.setRun("R");
                            batsmanHeader.setBall("B");
                            batsmanHeader.setFours("4s");
                            batsmanHeader.setSixes("6s");
                            batsmanHeader.setSr("SR");

                            items.add(batsmanHeader);

                            // Names are written into the response objects in place, before they
                            // are added, because the adapter reads getName while the response
                            // gives each batsman only an id.
                            for (int i = 0; i < inningDetail.getBatsmen().size(); i++) {
                                inningDetail.getBatsmen().get(i).setName(getPlayerName(inningDetail.getBatsmen().get(i).getBatsmanId()));
                            }

                            items.addAll(inningDetail.getBatsmen());
                        }

                        if (inningDetail.getExtras() != null) {
                            items.add(inningDetail.getExtras());
                        }

                        if (inningDetail.getTotal() != null) {
                            items.add(inningDetail.getTotal());
                        }

                        // Adds the row only when the nextbatsman string is present and not empty.
                        if (inningDetail.getNextbatsman() != null && !inningDetail.getNextbatsman().isEmpty() && !inningDetail.getNextbatsman().equals("")) {
                            YetToBat nextBatsman = new YetToBat();
                            nextBatsman.setTitle("Next Batsman");
                            nextBatsman.setSubTitle(inningDetail.getNextbatsman());
                            items.add(nextBatsman);
                        }

                        if (inningDetail.getBowlers() != null) {
                            // Same header pattern as for batsmen, using the Bowler class with
                            // column labels.
                            Bowler bowlerHeader = new Bowler();
                            bowlerHeader.setTitle("Bowler");
                            bowlerHeader.setOver("O");
                            bowlerHeader.setMaiden("M");
                            bowlerHeader.setRun("R");
                            bowlerHeader.setWicket("W");
                            bowlerHeader.setEconomy("ER");

                            items.add(bowlerHeader);

                            // Same in-place name fill as for batsmen, keyed by bowler id.
                            for (int i = 0; i < inningDetail.getBowlers().size(); i++) {
                                inningDetail.getBowlers().get(i).setName(getPlayerName(inningDetail.getBowlers().get(i).getBowlerId()));
                            }

                            items.addAll(inningDetail.getBowlers());
                        }

                        // Unlike batsmen and bowlers, an empty fall-of-wickets list adds no
                        // header.
                        if (inningDetail.getFow() != null && inningDetail.getFow().size() > 0) {
                            FallOfWicket fowHeader = new FallOfWicket();
                            fowHeader.setTitle("Fall of Wickets");
                            fowHeader.setScore("Score");
                            fowHeader.setOver("Over");

                            items.add(fowHeader);

                            for (int i = 0; i < inningDetail.getFow().size(); i++) {
                                // Resolves the name of the batsman dismissed at each wicket.
                                inningDetail.getFow().get(i).setName(getPlayerName(inningDetail.getFow().get(i).getOutBatsmanId()));
                            }

                            items.addAll(inningDetail.getFow());
                        }
                    }
                }else{
                    contentLayout.setVisibility(View.GONE);
                    notStartedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                notStartedLayout.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Colours and fills statusView from scoreCard's header. The colour follows the match state,
     * compared without regard to case against the MatchStatus constants, and any other state gets
     * red_500. The text is the status alone when addnStatus is empty, otherwise addnStatus and
     * status joined by " - ", so "Day 2" and "Stumps" give "Day 2 - Stumps".
     */
    private void updateMatchStatus(){
        if(scoreCard.getHeader() != null) {
            if (scoreCard.getHeader().getMchState() != null) {
                // Colour is applied only while attached to an activity, because getResources needs
                // a host. When mchState is null, the previous colour is kept.
                if(getActivity() != null) {
                    if (scoreCard.getHeader().getMchState().equalsIgnoreCase(MatchStatus.previewStatus)) {
                        statusView.setTextColor(getResources().getColor(R.color.brown_500));
                    } else if (scoreCard.getHeader().getMchState().equalsIgnoreCase(MatchStatus.completedStatus)) {
                        statusView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    } else if (scoreCard.getHeader().getMchState().equalsIgnoreCase(MatchStatus.abandonedStatus)) {
                        statusView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        statusView.setTextColor(getResources().getColor(R.color.red_500));
                    }
                }
            }

            if(scoreCard.getHeader().getAddnStatus().isEmpty()){
                statusView.setText(String.format("%s", scoreCard.getHeader().getStatus()));
            }else {
                statusView.setText(String.format("%s - %s", scoreCard.getHeader().getAddnStatus(), scoreCard.getHeader().getStatus()));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        if(getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }

        view = inflater.inflate(R.layout.fragment_scorecard, container, false);

        handler = new Handler();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removing the callback stops the self-reposting refresh task once the view is gone, so
        // that onViewCreated can start a single new one. Requests already in flight still deliver
        // to their listeners.
        if(handler != null && refreshRunnable != null){
            handler.removeCallbacks(refreshRunnable);
            Log.e("DEBUG", "Scorecard destroyed");
        }
    }

    /**
     * Pull-to-refresh starts an immediate load. It does not reschedule RefreshTask, so the
     * periodic cycle keeps its own timing.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh() {
            loadScoreCard();
        }
    }

    /**
     * Each run shows the spinner, starts a load, and schedules itself again. The cycle continues
     * until onDestroyView removes refreshRunnable from the handler.
     */
    class RefreshTask implements Runnable{
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(true);
            loadScoreCard();

            // Posts refreshRunnable rather than this. They are the same object because
            // createRefreshTask assigned it, and that keeps removeCallbacks in onDestroyView
            // effective.
            handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
        }
    }

    /**
     * Called from onViewCreated after bindViews, since swipeRefreshLayout must already be found.
     */
    private void setupRefreshListener(){
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Shared entry point for every fetch: the first load, swipes, timed refreshes and the onError
     * retry. Each call builds the URL from the current dataPath, so a path rewritten by onError is
     * used from then on, and each gets its own listener. Overlapping calls are not merged, so each
     * response rebuilds items in turn.
     */
    private void loadScoreCard(){
        swipeRefreshLayout.setRefreshing(true);
        AndroidNetworking.get(UrlBuilder.scorecardUrl(getActivity(), dataPath)).build()
                .getAsObject(ScoreCard.class, new ScoreCardResponseListener());
    }

    private void createRefreshTask(){
        // Must run before the first postDelayed, which posts this field.
        refreshRunnable = new RefreshTask();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        setupRefreshListener();

        adapter = new ScoreCardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadScoreCard();

        createRefreshTask();
        handler.postDelayed(refreshRunnable, MatchStatus.refreshIntervalMillis);
    }
}
