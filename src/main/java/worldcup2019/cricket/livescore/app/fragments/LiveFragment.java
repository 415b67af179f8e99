/*
 * Shows one match's live screen. It fetches match detail from UrlBuilder.commentaryUrl for
 * dataPath, fills a header from the response, and lists score extras, batsmen, bowlers and
 * commentary lines in one RecyclerView. onViewCreated binds the views, starts a first load and
 * posts PollTask, which reloads and re-posts itself every MatchStatus.refreshIntervalMillis; a
 * swipe also reloads. Each result goes to MatchDetailListener, which stores matchDetail, clears
 * the shared items list, has updateUi rebuild it and notifies LiveAdapter. The adapter picks row
 * layouts by the class of each entry in items, and it also reads matchDetail while binding, so
 * both must be updated before notifying. Errors either retry with a rewritten dataPath or show a
 * toast or a full-screen message, depending on whether an earlier response reached onDetailLoaded.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import worldcup2019.cricket.livescore.model.Commentary;
import worldcup2019.cricket.livescore.model.MatchDetail;
import worldcup2019.cricket.livescore.model.MoreLayout;
import worldcup2019.cricket.livescore.model.OverSummary;
import worldcup2019.cricket.livescore.model.header.Batsman;
import worldcup2019.cricket.livescore.model.header.Bowler;
import worldcup2019.cricket.livescore.time.TimeFormatter;

public class LiveFragment extends Fragment {

    LinearLayout contentLayout;
    View divider;
    /**
     * Path part handed to UrlBuilder.commentaryUrl. It is read from the "dataPath" argument in
     * onCreateView and may be rewritten by MatchDetailListener.onError before a retry, so every
     * later poll uses the rewritten form.
     */
    String dataPath;
    LinearLayout counterLayout;
    TextView statusText;
    TextView startsText;
    TextView remainingTimeText;
    TextView batTeamText;
    LinearLayout scoreLayout;
    TextView batScoreText;
    TextView batOverText;
    LinearLayout crrLayout;
    TextView crrText;
    LinearLayout reqLayout;
    TextView reqText;
    RecyclerView commentsList;
    /**
     * Refilled with the commentary lines of each successful response; the adapter reads items
     * rather than this list.
     */
    List<Commentary> commentaries = new ArrayList<>();
    /**
     * Set by the first response that reaches onDetailLoaded and never reset. onError uses it to
     * choose a short toast over the full-screen message, so content from an earlier load stays on
     * screen when a later poll fails.
     */
    boolean hasLoaded = false;
    TextView messageText;
    /**
     * Rows for the adapter in display order, mixing MoreLayout, header Batsman and Bowler label
     * rows, model Batsman and Bowler player rows, and Commentary entries. Cleared at the start of
     * each onDetailLoaded and then only appended to by updateUi.
     */
    List<Object> items = new ArrayList<>();
    LinearLayout matchWonLayout;
    LinearLayout momLayout;
    TextView team1NameText;
    TextView team1RunText;
    TextView team1OversText;
    TextView team2NameText;
    TextView team2RunText;
    TextView team2OversText;
    TextView momText;
    /**
     * Latest parsed response. It is set before updateUi runs, and the adapter reads its miniscore
     * again when binding the MoreLayout row.
     */
    MatchDetail matchDetail;
    SwipeRefreshLayout refreshLayout;
    LiveAdapter adapter;
    /**
     * Created in onCreateView on the main thread, so pollTask runs there and may touch views
     * directly.
     */
    Handler handler;
    Runnable pollTask;

    /**
     * Renders items as one list. getItemViewType picks a type from each entry's class (and, for
     * Commentary, its text and event), onCreateViewHolder inflates the matching layout, and
     * onBindViewHolder casts the entry back to that class, so all three must change together when
     * a row kind is added.
     */
    class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The type ids only need to be distinct; they link getItemViewType to the two switches
         * that create and bind holders.
         */
        private final int TYPE_BATSMAN_HEADER = 1;
        private final int TYPE_BATSMAN_ROW = 2;
        private final int TYPE_BOWLER_HEADER = 3;
        private final int TYPE_BOWLER_ROW = 4;
        private final int TYPE_COMMENTARY = 6;
        private final int TYPE_OVER_SUMMARY = 5;
        private final int TYPE_MORE = 0;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's type was chosen by getItemViewType for this same position, so each cast
            // below matches the class of items.get(position).
            switch (holder.getItemViewType()) {
                case TYPE_MORE:
                    MoreHolder moreHolder = (MoreHolder) holder;
                    MoreLayout moreLayout = (MoreLayout) items.get(position);
                    moreHolder.partnerShipTitleText.setText(moreLayout.getPartnerShipTitle());
                    moreHolder.partnerShipDataText.setText(moreLayout.getPartnerShipData());
                    moreHolder.oversLeftTitleText.setText(moreLayout.getOversLeftTitle());
                    moreHolder.oversLeftDataText.setText(moreLayout.getOversLeftData());
                    // An empty partnership value hides its cell. Holders are reused across
                    // positions, so the visible case is set again explicitly rather than left as
                    // it was.
                    if (moreLayout.getPartnerShipData().isEmpty() || moreLayout.getPartnerShipData().equals("") || moreLayout.getPartnerShipData() == null) {
                        moreHolder.partnerShipLayout.setVisibility(View.GONE);
                    } else {
                        moreHolder.partnerShipLayout.setVisibility(View.VISIBLE);
                    }
                    // Overs left is read from matchDetail's miniscore, the same value updateUi
                    // copied into this MoreLayout. Both "0" and "0.0" hide the cell.
                    if (matchDetail.getMiniscore().getOversleft().equals("0") || matchDetail.getMiniscore().getOversleft().equals("0.0")) {
                        moreHolder.oversLeftLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        moreHolder.oversLeftLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                case TYPE_BATSMAN_HEADER:
                    BatsmanHeaderHolder batsmanHeader = (BatsmanHeaderHolder) holder;
                    Batsman batsmanHeaderModal = (Batsman) items.get(position);
                    // Header cells show the fixed labels that updateUi puts in the header object,
                    // such as "Batsman", "R", "B", "4s" and "6s".
                    batsmanHeader.titleText.setText(batsmanHeaderModal.getTitle());
                    batsmanHeader.runText.setText(batsmanHeaderModal.getRun());
                    batsmanHeader.ballText.setText(batsmanHeaderModal.getBall());
                    batsmanHeader.foursText.setText(batsmanHeaderModal.getFours());
                    batsmanHeader.sixesText.setText(batsmanHeaderModal.getSixes());
                    return;
                case TYPE_BATSMAN_ROW:
                    BatsmanRowHolder batsmanRow = (BatsmanRowHolder) holder;
                    // The fully qualified model Batsman is a player row; the imported header
                    // Batsman only carries column labels.
                    final worldcup2019.cricket.livescore.model.Batsman player = (worldcup2019.cricket.livescore.model.Batsman) items.get(position);
                    batsmanRow.nameText.setText(player.getsName());
                    batsmanRow.runsText.setText(player.getRuns());
                    batsmanRow.ballsFacedText.setText(player.getBallsFaced());
                    batsmanRow.foursText.setText(player.getFours());
                    batsmanRow.sixesText.setText(player.getSixes());
                    // A new listener is set on each bind so a recycled row opens the player now
                    // bound to it, not the one it showed first.
                    batsmanRow.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the player profile with the short name, every asterisk
                            // removed, as "title" and the batsman id as "playerId".
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class).putExtra("title", player.getsName().replace("*", "")).putExtra("playerId", player.getBatsmanId()));
                        }
                    });
                    return;
                case TYPE_BOWLER_HEADER:
                    BowlerHeaderHolder bowlerHeader = (BowlerHeaderHolder) holder;
                    Bowler bowlerHeaderModal = (Bowler) items.get(position);
                    bowlerHeader.titleText.setText(bowlerHeaderModal.getTitle());
                    bowlerHeader.overText.setText(bowlerHeaderModal.getOver());
                    bowlerHeader.maidenText.setText(bowlerHeaderModal.getMaiden());
                    bowlerHeader.runText.setText(bowlerHeaderModal.getRun());
                    bowlerHeader.wicketText.setText(bowlerHeaderModal.getWicket());
                    return;
                case TYPE_BOWLER_ROW:
                    BowlerRowHolder bowlerRow = (BowlerRowHolder) holder;
                    // Same pattern as the batsman rows, with overs, maidens, runs and wickets in
                    // the columns and getBowlerId passed as "playerId".
                    final worldcup2019.cricket.livescore.model.Bowler bowler = (worldcup2019.cricket.livescore.model.Bowler) items.get(position);
                    bowlerRow.nameText.setText(bowler.getsName());
                    bowlerRow.oversText.setText(bowler.getOvers());
                    bowlerRow.maidenText.setText(bowler.getMaiden());
                    bowlerRow.runsText.setText(bowler.getRuns());
                    bowlerRow.wicketsText.setText(bowler.getWkts());
                    bowlerRow.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class).putExtra("title", bowler.getsName().replace("*", "")).putExtra("playerId", bowler.getBowlerId()));
                        }
                    });
                    return;
                case TYPE_OVER_SUMMARY:
                    OverSummaryHolder overSummary = (OverSummaryHolder) holder;
                    // Over summaries are Commentary entries that getItemViewType routed to this
                    // type, not OverSummary objects.
                    Commentary overFetch = (Commentary) items.get(position);
                    overSummary.overText.setText(String.format("OVER %s", overFetch.getO_no()));
                    // Example: score "85" and wkts "2" show "85-2"; striker runs "34" with balls
                    // "40" below show "34(40)".
                    overSummary.runText.setText(String.format("%s-%s", overFetch.getScore(), overFetch.getWkts()));
                    overSummary.strikerNameText.setText(overFetch.getBat_s_name());
                    overSummary.strikerRunText.setText(String.format("%s(%s)", overFetch.getBat_s_runs(), overFetch.getBat_s_balls()));
                    overSummary.nonStrikerNameText.setText(overFetch.getBat_ns_name());
                    overSummary.nonStrikerRunText.setText(String.format("%s(%s)", overFetch.getBat_ns_runs(), overFetch.getBat_ns_balls()));
                    overSummary.bowlerNameText.setText(overFetch.getBowl_name());
                    // Example: summary "1 0 4 0 1 1" with runs "7" reads "1 0 4 0 1 1 (7 RUNS)".
                    overSummary.summaryText.setText(String.format("%s (%s RUNS)", overFetch.getO_summary(), overFetch.getRuns()));
                    // Bowler figures read overs-maidens-runs-wickets; overs "4", maidens "0", runs
                    // "22", wickets "1" give "4-0-22-1".
                    overSummary.bowlerFigureText.setText(String.format("%s-%s-%s-%s", overFetch.getBowl_overs(), overFetch.getBowl_maidens(), overFetch.getBowl_runs(), overFetch.getBowl_wickets()));
                    return;
                case TYPE_COMMENTARY:
                    CommentaryHolder commentaryHolder = (CommentaryHolder) holder;
                    Commentary commentaryModal = (Commentary) items.get(position);
                    // A missing or blank ball number hides the whole ball cell. The visible case
                    // is set again because a recycled holder may have been hidden.
                    if (commentaryModal.getBallno() == null || commentaryModal.getBallno().equalsIgnoreCase("")) {
                        commentaryHolder.ballLayout.setVisibility(View.GONE);
                    } else {
                        commentaryHolder.ballNoText.setText(commentaryModal.getBallno());
                        commentaryHolder.ballLayout.setVisibility(View.VISIBLE);
                    }
                    // Rows reaching this type always have text, since empty or null text is routed
                    // to the over summary type; the text is parsed as HTML.
                    if (commentaryModal.getCommtxt() != null) {
                        commentaryHolder.commentText.setText(Html.fromHtml(commentaryModal.getCommtxt()));
                    }
                    // Made visible first so a recycled row that hid its icon shows it again; the
                    // final else hides it for every other event.
                    commentaryHolder.eventImage.setVisibility(View.VISIBLE);
                    // Events are compared ignoring case, so "FOUR" and "four" both pick the four
                    // icon.
                    if (commentaryModal.getEvent().equalsIgnoreCase("four")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_4);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("six")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_6);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("wicket")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_w);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("fifty")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_50);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("century")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_100);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("3w")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_3w);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("4w")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_4w);
                        return;
                    } else if (commentaryModal.getEvent().equalsIgnoreCase("5w")) {
                        commentaryHolder.eventImage.setImageResource(R.drawable.ic_shortcut_5w);
                        return;
                    } else {
                        commentaryHolder.eventImage.setVisibility(View.GONE);
                        return;
                    }
                default:
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each type inflates its layout into parent without attaching it. Batsman and bowler
            // rows share one layout, as do the two headers, with columns tvCol1 to tvCol5 holding
            // different stats for each.
            switch (viewType) {
                case TYPE_MORE:
                    return new MoreHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_more, parent, false));
                case TYPE_BATSMAN_HEADER:
                    return new BatsmanHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_header_inaction_player, parent, false));
                case TYPE_BATSMAN_ROW:
                    return new BatsmanRowHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_inaction_player, parent, false));
                case TYPE_BOWLER_HEADER:
                    return new BowlerHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_header_inaction_player, parent, false));
                case TYPE_BOWLER_ROW:
                    return new BowlerRowHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_inaction_player, parent, false));
                case TYPE_OVER_SUMMARY:
                    return new OverSummaryHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_over_summary, parent, false));
                case TYPE_COMMENTARY:
                    return new CommentaryHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_commentary, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The header Batsman and Bowler classes are checked before the model classes, each
            // mapping to its own type.
            Object modal = items.get(position);
            if (modal instanceof MoreLayout) {
                return TYPE_MORE;
            }
            if (modal instanceof Batsman) {
                return TYPE_BATSMAN_HEADER;
            }
            if (modal instanceof worldcup2019.cricket.livescore.model.Batsman) {
                return TYPE_BATSMAN_ROW;
            }
            if (modal instanceof Bowler) {
                return TYPE_BOWLER_HEADER;
            }
            if (modal instanceof worldcup2019.cricket.livescore.model.Bowler) {
                return TYPE_BOWLER_ROW;
            }
            if (modal instanceof OverSummary) {
                return TYPE_OVER_SUMMARY;
            }
            if (modal instanceof Commentary) {
                // Lines without text and over breaks are shown as an over summary
                Commentary commentaryModal = (Commentary) items.get(position);
                if (commentaryModal.getCommtxt() == null || commentaryModal.getCommtxt().isEmpty()) {
                    return TYPE_OVER_SUMMARY;
                }
                if (commentaryModal.getEvent().equalsIgnoreCase("over-break")) {
                    return TYPE_OVER_SUMMARY;
                }
                return TYPE_COMMENTARY;
            }
            return super.getItemViewType(position);
        }

        class MoreHolder extends RecyclerView.ViewHolder {
            LinearLayout oversLeftLayout;
            TextView oversLeftTitleText;
            TextView oversLeftDataText;
            TextView partnerShipDataText;
            TextView partnerShipTitleText;
            LinearLayout partnerShipLayout;


            public MoreHolder(View view) {
                super(view);
                this.partnerShipLayout = view.findViewById(R.id.llPartnerShip);
                this.oversLeftLayout = view.findViewById(R.id.llOversLeft);

                this.partnerShipTitleText = view.findViewById(R.id.tvPartnerShipTitle);
                this.partnerShipDataText = view.findViewById(R.id.tvPartnerShipData);
                this.oversLeftTitleText = view.findViewById(R.id.tvOversLeftTitle);
                this.oversLeftDataText = view.findViewById(R.id.tvOversLeftData);
            }
        }

        class BatsmanHeaderHolder extends RecyclerView.ViewHolder {
            TextView ballText;
            TextView foursText;
            TextView runText;
            TextView sixesText;
            TextView titleText;


            /**
             * Column order is title, runs, balls, fours, sixes; BatsmanRowHolder uses the same ids
             * for the player's name and stats.
             */
            public BatsmanHeaderHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.tvCol1);
                this.runText = view.findViewById(R.id.tvCol2);
                this.ballText = view.findViewById(R.id.tvCol3);
                this.foursText = view.findViewById(R.id.tvCol4);
                this.sixesText = view.findViewById(R.id.tvCol5);
            }
        }

        class BatsmanRowHolder extends RecyclerView.ViewHolder {
            TextView ballsFacedText;
            TextView foursText;
            TextView nameText;
            TextView runsText;
            TextView sixesText;

            public BatsmanRowHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.tvCol1);
                this.runsText = view.findViewById(R.id.tvCol2);
                this.ballsFacedText = view.findViewById(R.id.tvCol3);
                this.foursText = view.findViewById(R.id.tvCol4);
                this.sixesText = view.findViewById(R.id.tvCol5);
            }
        }

        class BowlerHeaderHolder extends RecyclerView.ViewHolder {
            TextView maidenText;
            TextView overText;
            TextView runText;
            TextView titleText;
            TextView wicketText;

            /**
             * Same five column ids as the batsman holders, here holding overs, maidens, runs and
             * wickets.
             */
            public BowlerHeaderHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.tvCol1);
                this.overText = view.findViewById(R.id.tvCol2);
                this.maidenText = view.findViewById(R.id.tvCol3);
                this.runText = view.findViewById(R.id.tvCol4);
                this.wicketText = view.findViewById(R.id.tvCol5);
            }
        }

        class BowlerRowHolder extends RecyclerView.ViewHolder {
            TextView maidenText;
            TextView nameText;
            TextView oversText;
            TextView runsText;
            TextView wicketsText;

            public BowlerRowHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.tvCol1);
                this.oversText = view.findViewById(R.id.tvCol2);
                this.maidenText = view.findViewById(R.id.tvCol3);
                this.runsText = view.findViewById(R.id.tvCol4);
                this.wicketsText = view.findViewById(R.id.tvCol5);
            }
        }

        class OverSummaryHolder extends RecyclerView.ViewHolder {
            TextView bowlerFigureText;
            TextView bowlerNameText;
            TextView nonStrikerNameText;
            TextView nonStrikerRunText;
            TextView overText;
            TextView runText;
            TextView strikerNameText;
            TextView strikerRunText;
            TextView summaryText;
            TextView teamText;

            public OverSummaryHolder(View view) {
                super(view);
                this.overText = view.findViewById(R.id.tvOver);
                this.summaryText = view.findViewById(R.id.tvSummary);
                this.teamText = view.findViewById(R.id.tvTeam);
                this.runText = view.findViewById(R.id.tvRun);
                this.strikerNameText = view.findViewById(R.id.tvStrikerBatsman);
                this.nonStrikerNameText = view.findViewById(R.id.tvNonStrikerBatsman);
                this.bowlerNameText = view.findViewById(R.id.tvStrikerBowler);
                this.strikerRunText = view.findViewById(R.id.tvStrikerRun);
                this.nonStrikerRunText = view.findViewById(R.id.tvNonStrikerRun);
                this.bowlerFigureText = view.findViewById(R.id.tvStrikerBowlerRun);
            }
        }

        class CommentaryHolder extends RecyclerView.ViewHolder {
            TextView ballNoText;
            TextView commentText;
            ImageView eventImage;
            LinearLayout ballLayout;

            public CommentaryHolder(View view) {
                super(view);
                this.commentText = view.findViewById(R.id.tvComments);
                this.ballNoText = view.findViewById(R.id.tvBallNo);
                this.eventImage = view.findViewById(R.id.ivEvent);
                this.ballLayout = view.findViewById(R.id.llBallLayout);
            }
        }
    }

    /**
     * Receives each result of loadData: a success rebuilds the screen, a failure retries or
     * reports it. The raw listener type is why onResponse receives Object.
     */
    class MatchDetailListener implements ParsedRequestListener {

        public void onDetailLoaded(MatchDetail response) {
            try {
                // matchDetail is set first because updateUi and the adapter both read it.
                matchDetail = response;
                // items is cleared here, not in updateUi, so updateUi only ever appends.
                items.clear();
                // hasLoaded turns true even if a later step throws, so errors after this point go
                // to toasts.
                hasLoaded = true;
                contentLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                commentaries.clear();
                // A null commlines list throws here, and the catch below then shows the error
                // message.
                commentaries.addAll(response.getCommlines());
                updateUi();
                // Stops the spinner that loadData or PollTask started.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                // A response the screen can't show is told as an error, with the emptied list.
                e.printStackTrace();
                // The list is emptied and the adapter told together, so no stale rows stay bound
                // to a list that no longer holds them.
                items.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Something went wrong! \nPlease try after some time");
            }
        }

        @Override
        public void onResponse(Object response) {
            // The library parsed the body into MatchDetail because loadData asked getAsObject for
            // that class.
            onDetailLoaded((MatchDetail) response);
        }

        @Override
        public void onError(ANError error) {
            // Nothing is left to show an error in once the fragment has left its activity.
            if (getActivity() == null) {
                return;
            }
            // Retry once with the alternate form of the data path
            if (dataPath.contains("__")) {
                // The rewritten path is fetched again with a new listener. A later error only gets
                // past this step once the path holds no "__".
                dataPath = dataPath.replace("__", " _");
                loadData();
                return;
            }
            error.printStackTrace();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // The exception checked is the cause of the ANError's cause; with no first cause it is
            // null and falls through to the last two branches.
            Throwable cause = error.getCause() != null ? error.getCause().getCause() : null;
            // Each network cause below gives the same result: a toast if content was shown before,
            // else the full-screen "No internet connection" text replacing the content.
            if (cause instanceof IOException) {
                if (hasLoaded) {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No internet connection");
            } else if (cause instanceof ConnectException) {
                if (hasLoaded) {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No internet connection");
            } else if (cause instanceof SocketTimeoutException) {
                if (hasLoaded) {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No internet connection");
            } else if (cause instanceof UnknownHostException) {
                if (hasLoaded) {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No internet connection");
            } else if (hasLoaded) {
                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                contentLayout.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }

    /**
     * Reschedules itself on every run, so polling repeats every MatchStatus.refreshIntervalMillis
     * until onDestroyView removes the pending callback.
     */
    class PollTask implements Runnable {
        @Override
        public void run() {
            // Shows the spinner for automatic reloads too; the listener hides it when the result
            // arrives.
            refreshLayout.setRefreshing(true);

            loadData();
            // Posts the pollTask field rather than this. onDestroyView removes that same instance,
            // so the two must stay the same object.
            handler.postDelayed(pollTask, MatchStatus.refreshIntervalMillis);
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A swipe only fetches; the swipe layout already shows its spinner, and loadData sets
            // it on again.
            loadData();
        }
    }

    /**
     * Hands each fling to the nested scrolling parent, then returns false so the RecyclerView
     * still performs its own fling and both move together.
     */
    class FlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            commentsList.dispatchNestedFling(velocityX, velocityY, false);
            return false;
        }
    }

    private void createPollTask() {
        this.pollTask = new PollTask();
    }

    /**
     * Must run before loadData or updateUi, which use these fields. It also builds the adapter
     * over the shared items list.
     */
    private void bindViews(View view) {
        this.messageText = view.findViewById(R.id.tvMessage);
        this.contentLayout = view.findViewById(R.id.llContent);
        this.divider = view.findViewById(R.id.view);
        this.batTeamText = view.findViewById(R.id.tvBatTeam);
        this.batScoreText = view.findViewById(R.id.tvBatScore);
        this.batOverText = view.findViewById(R.id.tvBatOver);
        this.crrText = view.findViewById(R.id.tvCrr);
        this.reqText = view.findViewById(R.id.tvReq);
        this.statusText = view.findViewById(R.id.tvStatus);
        this.startsText = view.findViewById(R.id.tvStarts);
        this.remainingTimeText = view.findViewById(R.id.tvRemainingTime);
        this.crrLayout = view.findViewById(R.id.llCrr);
        this.reqLayout = view.findViewById(R.id.llReq);
        this.counterLayout = view.findViewById(R.id.llCounter);
        this.scoreLayout = view.findViewById(R.id.llScore);
        this.matchWonLayout = view.findViewById(R.id.llMatchWon);
        this.momLayout = view.findViewById(R.id.llMom);
        this.team1NameText = view.findViewById(R.id.tvTeam1);
        this.team1RunText = view.findViewById(R.id.tvTeam1Run);
        this.team1OversText = view.findViewById(R.id.tvTeam1Over);
        this.team2NameText = view.findViewById(R.id.tvTeam2);
        this.team2RunText = view.findViewById(R.id.tvTeam2Run);
        this.team2OversText = view.findViewById(R.id.tvTeam2Over);
        this.momText = view.findViewById(R.id.tvMom);
        this.refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.commentsList = view.findViewById(R.id.rvComments);
        this.adapter = new LiveAdapter();
        this.commentsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.commentsList.setAdapter(this.adapter);
    }

    /**
     * Each call starts its own request with a fresh listener. Poll and swipe loads can overlap,
     * and each result rebuilds items in full.
     */
    private void loadData() {
        this.refreshLayout.setRefreshing(true);
        AndroidNetworking.get(UrlBuilder.commentaryUrl(getActivity(), this.dataPath)).build().getAsObject(MatchDetail.class, new MatchDetailListener());
    }

    /**
     * Fills the header by match state and appends rows to items, which onDetailLoaded has already
     * cleared. Views a branch doesn't touch keep what an earlier response left; the preview
     * branch, for one, leaves scoreLayout and matchWonLayout as they were.
     */
    private void updateUi() {
        this.divider.setVisibility(View.VISIBLE);
        // Example: addnStatus "A" with status "B" shows "A - B"; an empty addnStatus shows "B"
        // alone.
        if (this.matchDetail.getHeader().getAddnStatus().isEmpty()) {
            this.statusText.setText(String.format("%s", this.matchDetail.getHeader().getStatus()));
        } else {
            this.statusText.setText(String.format("%s - %s", this.matchDetail.getHeader().getAddnStatus(), this.matchDetail.getHeader().getStatus()));
        }
        // The countdown is hidden and the status shown by default; the preview branch changes
        // these.
        this.counterLayout.setVisibility(View.GONE);
        this.statusText.setVisibility(View.VISIBLE);
        if (this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.previewStatus)) {
            this.statusText.setVisibility(View.GONE);
            if (getActivity() != null) {
                // Each color change is guarded because getResources needs the fragment to be
                // attached to an activity.
                this.statusText.setTextColor(getResources().getColor(R.color.brown_500));
            }
            showCountdown();
        } else if (this.matchDetail.getHeader().getMchState().replace(" ", "").equalsIgnoreCase(MatchStatus.inProgressStatus) || this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.stumpsStatus) || this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.teaSession) || this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.lunchSession) || this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.rainStatus) || this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.inningsBreakStatus)) {
            if (getActivity() != null) {
                this.statusText.setTextColor(getResources().getColor(R.color.red_500));
            }
            this.matchWonLayout.setVisibility(View.GONE);
            // Without a miniscore the score line keeps its earlier state and no MoreLayout row is
            // added.
            if (this.matchDetail.getMiniscore() != null) {
                this.scoreLayout.setVisibility(View.VISIBLE);
                // Any batting team id other than team1's shows team2's name.
                if (this.matchDetail.getMiniscore().getBatteamid().equals(this.matchDetail.getTeam1().getId())) {
                    this.batTeamText.setText(this.matchDetail.getTeam1().getsName());
                } else {
                    this.batTeamText.setText(this.matchDetail.getTeam2().getsName());
                }
                this.batScoreText.setText(this.matchDetail.getMiniscore().getBatteamscore());
                this.batOverText.setText(String.format("(%s)", this.matchDetail.getMiniscore().getOvers()));
                // A null, "0" or "0.0" rate hides its cell with INVISIBLE, which keeps its space
                // so the row doesn't shift.
                if (this.matchDetail.getMiniscore().getCrr() == null || this.matchDetail.getMiniscore().getCrr().equals("0.0") || this.matchDetail.getMiniscore().getCrr().equals("0")) {
                    this.crrLayout.setVisibility(View.INVISIBLE);
                } else {
                    this.crrLayout.setVisibility(View.VISIBLE);
                    this.crrText.setText(this.matchDetail.getMiniscore().getCrr());
                }
                if (this.matchDetail.getMiniscore().getRrr() == null || this.matchDetail.getMiniscore().getRrr().equals("0.0") || this.matchDetail.getMiniscore().getRrr().equals("0")) {
                    this.reqLayout.setVisibility(View.INVISIBLE);
                } else {
                    this.reqText.setText(this.matchDetail.getMiniscore().getRrr());
                    this.reqLayout.setVisibility(View.VISIBLE);
                }
            }
            // The MoreLayout row is added first so it shows at the top, and only when a
            // partnership value exists. Its overs-left cell may still be hidden by the adapter
            // when that value is zero.
            if (!(this.matchDetail.getMiniscore() == null || this.matchDetail.getMiniscore().getCprtshp() == null || this.matchDetail.getMiniscore().getCprtshp().equalsIgnoreCase("") || this.matchDetail.getMiniscore().getCprtshp().isEmpty())) {
                MoreLayout modal = new MoreLayout();
                modal.setPartnerShipTitle("P'SHIP");
                modal.setPartnerShipData(this.matchDetail.getMiniscore().getCprtshp());
                modal.setOversLeftTitle("O'LEFT");
                modal.setOversLeftData(this.matchDetail.getMiniscore().getOversleft());
                this.items.add(modal);
            }
            if (!(this.matchDetail.getBatsmen() == null || this.matchDetail.getBatsmen().size() == 0)) {
                // Header rows are header-package objects that only hold column labels; the adapter
                // tells them from player rows by class.
                Batsman headerModal = new Batsman();
                headerModal.setTitle("Batsman");
                headerModal.setRun("R");
                headerModal.setBall("B");
                headerModal.setFours("4s");
                headerModal.setSixes("6s");
                this.items.add(headerModal);
                this.items.addAll(this.matchDetail.getBatsmen());
            }
            if (!(this.matchDetail.getBowlers() == null || this.matchDetail.getBowlers().size() == 0)) {
                Bowler headerModal = new Bowler();
                headerModal.setTitle("Bowler");
                headerModal.setOver("O");
                headerModal.setMaiden("M");
                headerModal.setWicket("W");
                headerModal.setRun("R");
                this.items.add(headerModal);
                this.items.addAll(this.matchDetail.getBowlers());
            }
        } else if (this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.completedStatus)) {
            this.matchWonLayout.setVisibility(View.VISIBLE);
            this.scoreLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                this.statusText.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            // The man-of-the-match line is hidden when the value is null or empty.
            if (this.matchDetail.getHeader().getMOM() == null || this.matchDetail.getHeader().getMOM().equalsIgnoreCase("") || this.matchDetail.getHeader().getMOM().isEmpty()) {
                this.momLayout.setVisibility(View.GONE);
            } else {
                this.momLayout.setVisibility(View.VISIBLE);
                this.momText.setText(this.matchDetail.getHeader().getMOM());
            }
            this.team1NameText.setText(this.matchDetail.getTeam1().getsName());
            this.team2NameText.setText(this.matchDetail.getTeam2().getsName());
            // The batting team shows batteamscore with overs and the other team bowlteamscore with
            // bowlteamovers; batteamscore "250/8" with overs "50" shows "250/8 (50)". If batteamid
            // matches neither team, both run texts keep earlier values.
            if (this.matchDetail.getMiniscore().getBatteamid().equals(this.matchDetail.getTeam1().getId())) {
                this.team1RunText.setText(String.format("%s (%s)", this.matchDetail.getMiniscore().getBatteamscore(), this.matchDetail.getMiniscore().getOvers()));
                this.team2RunText.setText(String.format("%s (%s)", this.matchDetail.getMiniscore().getBowlteamscore(), this.matchDetail.getMiniscore().getBowlteamovers()));
                this.team1RunText.setVisibility(View.VISIBLE);
                // The other team's line is hidden when its score or overs are empty.
                if (this.matchDetail.getMiniscore().getBowlteamovers().equals("") || this.matchDetail.getMiniscore().getBowlteamovers() == null || this.matchDetail.getMiniscore().getBowlteamscore().equals("")) {
                    this.team2RunText.setVisibility(View.GONE);
                } else {
                    this.team2RunText.setVisibility(View.VISIBLE);
                }
            } else if (this.matchDetail.getMiniscore().getBatteamid().equals(this.matchDetail.getTeam2().getId())) {
                this.team2RunText.setText(String.format("%s (%s)", this.matchDetail.getMiniscore().getBatteamscore(), this.matchDetail.getMiniscore().getOvers()));
                this.team1RunText.setText(String.format("%s (%s)", this.matchDetail.getMiniscore().getBowlteamscore(), this.matchDetail.getMiniscore().getBowlteamovers()));
                this.team2RunText.setVisibility(View.VISIBLE);
                if (this.matchDetail.getMiniscore().getBowlteamovers().equals("") || this.matchDetail.getMiniscore().getBowlteamovers() == null || this.matchDetail.getMiniscore().getBowlteamscore().equals("")) {
                    this.team1RunText.setVisibility(View.GONE);
                } else {
                    this.team1RunText.setVisibility(View.VISIBLE);
                }
            }
        } else if (this.matchDetail.getHeader().getMchState().equalsIgnoreCase(MatchStatus.abandonedStatus) && getActivity() != null) {
            this.statusText.setTextColor(getResources().getColor(R.color.black));
        }
        // Commentary lines go last in every state, below any score rows.
        this.items.addAll(this.matchDetail.getCommlines());
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the time to the start in hours and minutes; leftover seconds are dropped.
     */
    private void showCountdown() {
        String minuteText;
        this.counterLayout.setVisibility(View.VISIBLE);
        // Appending "000" turns the start time in seconds into milliseconds. A non-numeric start
        // time throws here and reaches the catch in onDetailLoaded. Example: 5,430,000 ms left
        // gives 5430 s, hour 1, remainder 1830, minute 30, so "01h 30m".
        long millis = Long.parseLong(this.matchDetail.getHeader().getStart_time() + "000") - System.currentTimeMillis();
        int seconds = (int) (millis / 1000);
        // Hours are not capped at 24: 90,000 s shows "25h 00m". Hours from 10 up get no leading
        // zero.
        int hour = seconds / 3600;
        int remainder = seconds - (3600 * hour);
        int minute = remainder / 60;
        StringBuilder builder = new StringBuilder().append(hour < 10 ? "0" + hour : String.valueOf(hour)).append("h ");
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = String.valueOf(minute);
        }
        // millis now holds the whole seconds left.
        millis = seconds;
        String time = builder.append(minuteText).append("m").toString();
        // When under 10 seconds are left, the countdown and start label are hidden and the status
        // text is shown instead.
        if (millis < 10) {
            // A start already passed gives a negative count, so it takes this branch too.
            this.remainingTimeText.setVisibility(View.GONE);
            this.startsText.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
        } else {
            this.remainingTimeText.setText(time);
            this.remainingTimeText.setVisibility(View.VISIBLE);
            this.startsText.setVisibility(View.VISIBLE);
        }
        // The start label text is set in both branches, from the same millisecond value formatted
        // as a date.
        this.startsText.setText(String.format("Starts on %s", TimeFormatter.formatDate("EEE, MMM dd - hh:mm a", String.format("%s000", this.matchDetail.getHeader().getStart_time()))));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            // Without arguments dataPath stays null.
            this.dataPath = getArguments().getString("dataPath");
        }
        this.handler = new Handler();
        return layoutInflater.inflate(R.layout.fragment_live, viewGroup, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further polling. The task re-posts itself on every run, so without this it would
        // keep loading after the view is gone, and onViewCreated would start a second one.
        if (this.handler != null && this.pollTask != null) {
            this.handler.removeCallbacks(this.pollTask);
            Log.e("DEBUG", "Live destroyed");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are bound before the listener and the first load, which use refreshLayout and the
        // adapter.
        bindViews(view);
        this.refreshLayout.setOnRefreshListener(new RefreshListener());
        loadData();
        // The task is created before it is posted. onDestroyView removes it only when it exists.
        createPollTask();
        // The first poll runs one interval after the immediate load, not at once.
        this.handler.postDelayed(this.pollTask, MatchStatus.refreshIntervalMillis);
        this.commentsList.setOnFlingListener(new FlingListener());
    }
}
