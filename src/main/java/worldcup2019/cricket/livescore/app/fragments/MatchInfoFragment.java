/*
 * Shows the summary of one match: the two team names and a list of title/description rows (match,
 * series, date, time, toss, venue). The "dataPath" argument selects the match; loadMatchDetail
 * fetches a MatchDetail from the URL that UrlBuilder.commentaryUrl builds and hands it to
 * MatchDetailListener. On success the listener stores it in matchDetail and calls populateViews,
 * which rebuilds infoItems for InfoAdapter. On failure, it retries with a rewritten dataPath or
 * shows a message. A swipe fetches again, and tapping either team opens MatchSquadsActivity with
 * the stored matchDetail as JSON.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.MatchSquadsActivity;
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.Info;
import worldcup2019.cricket.livescore.model.MatchDetail;
import worldcup2019.cricket.livescore.time.TimeFormatter;

public class MatchInfoFragment extends Fragment {
    RecyclerView infoList;
    InfoAdapter adapter;
    /**
     * Backing list for InfoAdapter; populateViews clears and refills it, so it holds only the
     * latest response.
     */
    ArrayList<Info> infoItems = new ArrayList<>();
    Info info;
    TextView messageView;

    SwipeRefreshLayout refreshLayout;

    /**
     * Changed by the error retry, so later refreshes use the rewritten path.
     */
    String dataPath;

    TextView team1NameView;
    TextView team2NameView;
    LinearLayout team1Layout;
    LinearLayout team2Layout;

    /**
     * Null until the first successful response; the team click listeners serialize whatever it
     * holds at tap time.
     */
    MatchDetail matchDetail;

    CardView squadsCard;
    CardView infoCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments dataPath stays null and the request URL is built from null.
        if (getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        infoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InfoAdapter();
        infoList.setAdapter(adapter);
        // The fetch starts as soon as the views are bound; the refresh listener is attached right
        // after and only affects later swipes.
        loadMatchDetail();
        refreshLayout.setOnRefreshListener(new RefreshListener());
        team1Layout.setOnClickListener(new Team1ClickListener());
        team2Layout.setOnClickListener(new Team2ClickListener());
    }

    private void bindViews(View view) {
        infoList = view.findViewById(R.id.rvInfo);
        messageView = view.findViewById(R.id.tvMessage);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        team1NameView = view.findViewById(R.id.tvTeam1);
        team2NameView = view.findViewById(R.id.tvTeam2);
        team1Layout = view.findViewById(R.id.llTeam1);
        team2Layout = view.findViewById(R.id.llTeam2);
        squadsCard = view.findViewById(R.id.llSquads);
        infoCard = view.findViewById(R.id.llInfo);
        // Both cards stay hidden until a response arrives, so no empty card is shown during the
        // first load.
        infoCard.setVisibility(View.GONE);
        squadsCard.setVisibility(View.GONE);
    }


    private void loadMatchDetail() {
        messageView.setVisibility(View.GONE);
        // The spinner is turned off by showMatchDetail or by the final error branch; a retry
        // leaves it running.
        refreshLayout.setRefreshing(true);
        AndroidNetworking.get(UrlBuilder.commentaryUrl(getActivity(), dataPath)).build()
                .getAsObject(MatchDetail.class, new MatchDetailListener());
    }


    private void populateViews() {
        infoCard.setVisibility(View.VISIBLE);
        squadsCard.setVisibility(View.VISIBLE);
        team1NameView.setText(matchDetail.getTeam1().getName());
        team2NameView.setText(matchDetail.getTeam2().getName());
        // Clearing first keeps a refresh from appending a second copy of every row.
        infoItems.clear();

        // Optional rows are skipped when their field is an empty string; a null field would throw
        // here instead.
        if (!matchDetail.getHeader().getMnum().isEmpty()) {
            info = new Info();
            info.setTitle("Match");
            info.setDescription(matchDetail.getHeader().getMnum());
            infoItems.add(info);
        }

        if (!matchDetail.getSrs().isEmpty()) {
            info = new Info();
            info.setTitle("Series");
            info.setDescription(matchDetail.getSrs());
            infoItems.add(info);
        }

        info = new Info();
        info.setTitle("Date");
        // start_time is in seconds, so three zeros are appended to get milliseconds for
        // formatDate: "1500" becomes "1500000".
        info.setDescription(TimeFormatter.formatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infoItems.add(info);

        info = new Info();
        info.setTitle("Time");
        info.setDescription(TimeFormatter.formatDate("hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time())));
        infoItems.add(info);

        if (!matchDetail.getHeader().getTW().isEmpty()) {
            info = new Info();
            info.setTitle("Toss");
            // Toss row reads "winner-decision", joined by a hyphen.
            info.setDescription(matchDetail.getHeader().getTW() + "-" + matchDetail.getHeader().getDecisn());
            infoItems.add(info);
        }

        info = new Info();
        info.setTitle("Venue");
        // Venue row reads "ground,city" with no space after the comma.
        info.setDescription(matchDetail.getHeader().getGrnd() + "," + matchDetail.getHeader().getVcity());
        infoItems.add(info);
        // Required because InfoAdapter reads infoItems directly and is not told of changes any
        // other way.
        adapter.notifyDataSetChanged();
    }

    class MatchDetailListener implements ParsedRequestListener<MatchDetail> {

        @Override
        public void onResponse(MatchDetail response) {
            showMatchDetail(response);
        }

        @Override
        public void onError(ANError anError) {
            // Retry with "__" replaced before reporting the error
            if (dataPath.contains("__")) {
                // Each retry turns every "__" into " _" and drops one underscore per pair, so
                // retries stop; "a__b" is retried once as "a _b".
                dataPath = dataPath.replace("__", " _");
                loadMatchDetail();
            } else {

                anError.printStackTrace();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                messageView.setVisibility(View.VISIBLE);
                // The cards are hidden on error and populateViews shows them again. The refresh
                // layout stays, so that a pull can load again.
                infoCard.setVisibility(View.GONE);
                squadsCard.setVisibility(View.GONE);
                // The network exception is looked for two causes deep, inside the ANError's own
                // cause. An IOException there, which includes the three subclasses also named,
                // gives the offline message; anything else gives the generic one.
                if (anError.getCause() != null) {
                    if (anError.getCause().getCause() instanceof IOException || anError.getCause().getCause() instanceof ConnectException || anError.getCause().getCause() instanceof SocketTimeoutException || anError.getCause().getCause() instanceof UnknownHostException) {
                        messageView.setText("No internet connection");
                    } else {
                        messageView.setText("Something went wrong! \nPlease try after some time");
                    }
                } else {
                    messageView.setText("Something went wrong! \nPlease try after some time");
                }
            }
        }

        public void showMatchDetail(MatchDetail model) {
            // populateViews shows again the cards that an earlier error hid.
            refreshLayout.setVisibility(View.VISIBLE);
            matchDetail = model;
            populateViews();
            // Stopped only after the views are filled, so the spinner covers the whole update.
            refreshLayout.setRefreshing(false);
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            loadMatchDetail();
        }
    }

    /**
     * Reads infoItems from the enclosing fragment; it has one view type and no state of its own.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return infoItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InfoViewHolder h = (InfoViewHolder) holder;
            h.titleView.setText(infoItems.get(position).getTitle());
            h.descriptionView.setText(infoItems.get(position).getDescription());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_info, parent, false));
        }

        class InfoViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, descriptionView;

            public InfoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvTitle);
                descriptionView = itemView.findViewById(R.id.tvDescription);
            }
        }

    }

    class Team2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Position 1 selects the second team; matchDetail goes as a JSON string because the
            // Intent extra carries text, not the object.
            startActivity(new Intent(getActivity(), MatchSquadsActivity.class).putExtra("matchDetails", new Gson().toJson(matchDetail)).putExtra("position", 1));
        }
    }

    class Team1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same as the second-team listener, with position 0 for the first team.
            startActivity(new Intent(getActivity(), MatchSquadsActivity.class).putExtra("matchDetails", new Gson().toJson(matchDetail)).putExtra("position", 0));
        }
    }
}
