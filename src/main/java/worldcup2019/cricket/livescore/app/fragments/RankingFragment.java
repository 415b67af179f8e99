/*
 * Shows one ranking list (batsmen, bowlers, all rounders or teams, chosen by the "selection"
 * argument) for the Test, ODI or T20 format. onViewCreated builds the adapter for that selection
 * and calls loadRanking, which fetches and parses a RankFor response and hands it to
 * populateRanks. populateRanks copies the chosen format's rows into the shared items list and puts
 * a header object at index 0. Both adapters read that same items list and tell the header from
 * rows by type. After the first successful response, format changes and swipe-to-refresh rebuild
 * the list from the cached rankFor instead of fetching again.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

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
import worldcup2019.cricket.livescore.model.header.RankPlayer;
import worldcup2019.cricket.livescore.model.header.RankTeam;
import worldcup2019.cricket.livescore.model.ranking.PlayerRank;
import worldcup2019.cricket.livescore.model.ranking.RankFor;
import worldcup2019.cricket.livescore.model.ranking.TeamRank;

public class RankingFragment extends Fragment {

    // 0 = batsmen, 1 = bowlers, 2 = all rounders, 3 = teams
    int selection;
    /**
     * Last parsed response; null until a fetch succeeds. The listeners use null to decide between
     * fetching and rebuilding from this object.
     */
    RankFor rankFor;
    TextView tvMessage;
    RecyclerView recyclerView;
    RadioGroup rgFormat;
    RadioButton rbOdi, rbTest, rbT20;
    SwipeRefreshLayout swipeRefreshLayout;
    PlayerAdapter playerAdapter;
    TeamAdapter teamAdapter;
    /**
     * While false, error messages go into tvMessage instead of a Toast.
     */
    boolean showToasts = false;
    /**
     * Backing list shared by whichever adapter is active: an optional header object at index 0,
     * then PlayerRank or TeamRank rows.
     */
    List<Object> items = new ArrayList<>();
    List<PlayerRank> playerRanks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the argument bundle set by whoever creates this fragment; if the key is missing,
        // Bundle.getInt returns 0, which means batsmen.
        selection = getArguments().getInt("selection");
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only one adapter is ever created, so the other field stays null; loadRanking null-checks
        // both, and populateRanks only touches the one matching selection.
        if (selection == 3) {
            teamAdapter = new TeamAdapter();
            recyclerView.setAdapter(teamAdapter);
        } else {
            playerAdapter = new PlayerAdapter();
            recyclerView.setAdapter(playerAdapter);
        }
        // Test matches rbTest, which setupListeners checks by default.
        loadRanking(MatchStatus.testFormatId);

        // Runs after loadRanking so that rbTest.setChecked(true) happens before the group listener
        // is attached; otherwise that check would fire onCheckedChanged and could start a second
        // load.
        setupListeners(view);

    }

    private void bindViews(View view) {
        tvMessage = view.findViewById(R.id.tvMessage);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        rgFormat = view.findViewById(R.id.rgFormat);
        rbOdi = view.findViewById(R.id.rbOdi);
        rbTest = view.findViewById(R.id.rbTest);
        rbT20 = view.findViewById(R.id.rbT20);
    }

    private void setupListeners(View view) {
        rbTest.setChecked(true);
        rgFormat.setOnCheckedChangeListener(new FormatChangeListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Expects rankFor to be set. Only the final row list is null-checked, so the format object and
     * its batting, bowling or allrounder object must be present.
     */
    private void populateRanks(int format) {
        // Cleared first so that repeated calls, for example on every format switch, do not append
        // onto the previous list.
        items.clear();
        // Stops the spinner started by a swipe gesture when the list is rebuilt from cached data
        // without a network call.
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        // Any other format id adds nothing and ends in the empty message.
        if (selection == 0) {


            if (format == MatchStatus.odiFormatId)
                if (rankFor.getODI().getBatting().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getODI().getBatting().getPlayerCurrentRanks());

            if (format == MatchStatus.testFormatId)
                if (rankFor.getTEST().getBatting().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getTEST().getBatting().getPlayerCurrentRanks());

            if (format == MatchStatus.t20FormatId)
                if (rankFor.getT20().getBatting().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getT20().getBatting().getPlayerCurrentRanks());
            // Notified before the header is inserted below; the header is added to items afterward
            // and is picked up from the list on the next layout.
            playerAdapter.notifyDataSetChanged();


        } else if (selection == 1) {

            if (format == MatchStatus.odiFormatId)
                if (rankFor.getODI().getBowling().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getODI().getBowling().getPlayerCurrentRanks());

            if (format == MatchStatus.testFormatId)
                if (rankFor.getTEST().getBowling().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getTEST().getBowling().getPlayerCurrentRanks());

            if (format == MatchStatus.t20FormatId)
                if (rankFor.getT20().getBowling().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getT20().getBowling().getPlayerCurrentRanks());

            playerAdapter.notifyDataSetChanged();

        } else if (selection == 2) {

            if (format == MatchStatus.odiFormatId)
                if (rankFor.getODI().getAllrounder().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getODI().getAllrounder().getPlayerCurrentRanks());

            if (format == MatchStatus.testFormatId)
                if (rankFor.getTEST().getAllrounder().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getTEST().getAllrounder().getPlayerCurrentRanks());

            if (format == MatchStatus.t20FormatId)
                if (rankFor.getT20().getAllrounder().getPlayerCurrentRanks() != null)
                    items.addAll(rankFor.getT20().getAllrounder().getPlayerCurrentRanks());

            playerAdapter.notifyDataSetChanged();

        } else if (selection == 3) {
            if (format == MatchStatus.odiFormatId)
                if (rankFor.getODI().getTeamCurrentRanks() != null)
                    items.addAll(rankFor.getODI().getTeamCurrentRanks());

            if (format == MatchStatus.t20FormatId)
                if (rankFor.getT20().getTeamCurrentRanks() != null)
                    items.addAll(rankFor.getT20().getTeamCurrentRanks());

            if (format == MatchStatus.testFormatId)
                if (rankFor.getTEST().getTeamCurrentRanks() != null)
                    items.addAll(rankFor.getTEST().getTeamCurrentRanks());

            teamAdapter.notifyDataSetChanged();

        }

        // getItemCount is items.size(), so here it counts only the rows just added. For example, a
        // null row list gives 0, which shows the message and inserts no header; 10 rows give 11
        // items once the header is in.
        if (selection == 3) {
            if (teamAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                tvMessage.setVisibility(View.GONE);
                // The team header goes in only when team rows exist. RankTeam is not a TeamRank,
                // so getItemViewType treats index 0 as the header.
                items.add(0, new RankTeam());
            }
        } else {
            if (playerAdapter.getItemCount() == 0) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No ranking found at this moment");
            } else {
                tvMessage.setVisibility(View.GONE);
                // header row for the player list
                items.add(0, new RankPlayer());
            }
        }
    }

    /**
     * Clears the list, shows the spinner and fetches rankings of type "team" for selection 3 or
     * "player" otherwise. The requested format is captured so that the response is shown for the
     * button that was checked when the request started.
     */
    private void loadRanking(final int format) {
        tvMessage.setVisibility(View.GONE);
        items.clear();
        // Null checks are needed because only the adapter matching selection exists.
        if (playerAdapter != null)
            playerAdapter.notifyDataSetChanged();
        if (teamAdapter != null)
            teamAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        String type = "";
        if (selection == 3)
            type = "team";
        else
            type = "player";
        AndroidNetworking.get(UrlBuilder.rankingsUrl(getActivity(), type))
                .build()
                .getAsObject(RankFor.class, new ParsedRequestListener<RankFor>() {
                    @Override
                    public void onResponse(RankFor response) {
                        tvMessage.setVisibility(View.GONE);
                        items.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        // Kept so that later format switches and refreshes can rebuild the list
                        // without a network call.
                        rankFor = response;
                        populateRanks(format);

                    }

                    @Override
                    public void onError(ANError anError) {

                        anError.printStackTrace();

                        swipeRefreshLayout.setRefreshing(false);
                        items.clear();
                        // Looks two levels down the ANError cause chain and uses null when the
                        // first level is missing. ConnectException, SocketTimeoutException and
                        // UnknownHostException are all IOExceptions, so any I/O failure at that
                        // depth counts as "no internet"; anything else gets the generic message.
                        Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
                        if (cause instanceof IOException || cause instanceof ConnectException || cause instanceof SocketTimeoutException || cause instanceof UnknownHostException) {

                            if (showToasts) {

                                Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                            } else {
                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("No internet connection");
                            }

                        } else {

                            if (showToasts) {

                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            } else {

                                tvMessage.setVisibility(View.VISIBLE);
                                tvMessage.setText("Something went wrong! \nPlease try after some time");

                            }
                        }

                    }
                });
    }

    /**
     * Renders items with two view types: 0 for the RankPlayer header, which binds nothing, and 1
     * for each PlayerRank row.
     */
    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int headerType = 0, itemType = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == itemType)
                return new PlayerHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_player, parent, false));
            else
                return new PlayerHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_player_header, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case headerType:
                    break;
                case itemType:
                    // getItemViewType returns itemType only for a PlayerRank, so this cast matches
                    // the object at this position.
                    final PlayerRank rank = (PlayerRank) items.get(position);
                    ((PlayerHolder) holder).nameView.setText(rank.getName());
                    ((PlayerHolder) holder).countryView.setText(rank.getCountry());
                    ((PlayerHolder) holder).ratingView.setText(rank.getCurrentRating());
                    ((PlayerHolder) holder).rankView.setText(rank.getCurrentRank());
                    // getTrend must be non-null. "up" shows a green up arrow and "down" a red down
                    // arrow, case-insensitively. Any other value hides the arrow with INVISIBLE,
                    // so the row keeps its width.
                    if (rank.getTrend().equalsIgnoreCase("up")) {
                        ((PlayerHolder) holder).trendView.setVisibility(View.VISIBLE);
                        ((PlayerHolder) holder).trendView.setImageResource(R.drawable.ic_keyboard_arrow_up_green_24dp);
                    } else if (rank.getTrend().equalsIgnoreCase("down")) {
                        ((PlayerHolder) holder).trendView.setVisibility(View.VISIBLE);
                        ((PlayerHolder) holder).trendView.setImageResource(R.drawable.ic_keyboard_arrow_down_red_24dp);
                    } else {
                        ((PlayerHolder) holder).trendView.setVisibility(View.INVISIBLE);
                    }


                    // Loads the player's face image by id; grey fills the view while loading and
                    // if the load fails.
                    Picasso.get()
                            .load(UrlBuilder.faceImageUrl(getActivity(), rank.getId()))
                            .placeholder(R.color.grey_500)
                            .error(R.color.grey_500)
                            .into(((PlayerHolder) holder).photoView);

                    // The listener is set again on every bind because holders are recycled; each
                    // click opens the profile with this row's name and id.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                    .putExtra("title", rank.getName())
                                    .putExtra("playerId", rank.getId())
                            );
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a PlayerRank, in practice the RankPlayer header at index 0, is
            // drawn as the header.
            if (items.get(position) instanceof PlayerRank)
                return itemType;
            else
                return headerType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class PlayerHolder extends RecyclerView.ViewHolder {
            TextView nameView, rankView, ratingView, countryView;
            CircleImageView photoView;
            ImageView trendView;

            public PlayerHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvPlayer);
                rankView = itemView.findViewById(R.id.tvRank);
                ratingView = itemView.findViewById(R.id.tvPoints);
                countryView = itemView.findViewById(R.id.tvTeam);
                photoView = itemView.findViewById(R.id.ivPlayer);
                trendView = itemView.findViewById(R.id.ivTrend);
            }
        }

        class PlayerHeaderHolder extends RecyclerView.ViewHolder {

            public PlayerHeaderHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Same two-type scheme as PlayerAdapter, with a RankTeam header and TeamRank rows.
     */
    class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final int headerType = 0, itemType = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == itemType)
                return new TeamHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_team, parent, false));
            else
                return new TeamHeaderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_team_header, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case headerType:
                    break;
                case itemType:
                    TeamRank rank = (TeamRank) items.get(position);
                    ((TeamHolder) holder).matchesView.setText(String.format("Matches: %s", rank.getMatches()));
                    ((TeamHolder) holder).ratingView.setText(rank.getCurrentRating());
                    ((TeamHolder) holder).pointsView.setText(rank.getCurrentPoints());
                    ((TeamHolder) holder).nameView.setText(rank.getName());
                    ((TeamHolder) holder).rankView.setText(rank.getCurrentRank());

                    Picasso.get()
                            .load(UrlBuilder.teamImageUrl(getActivity(), rank.getId()))
                            .placeholder(R.color.grey_500)
                            .error(R.color.grey_500)
                            .into(((TeamHolder) holder).logoView);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a TeamRank, in practice the RankTeam header, is drawn as the
            // header.
            if (items.get(position) instanceof TeamRank)
                return itemType;
            else
                return headerType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        class TeamHolder extends RecyclerView.ViewHolder {
            TextView nameView, rankView, matchesView, ratingView, pointsView;
            ImageView logoView;

            public TeamHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tvTeam);
                matchesView = itemView.findViewById(R.id.tvMatches);
                ratingView = itemView.findViewById(R.id.tvRatings);
                pointsView = itemView.findViewById(R.id.tvPoints);
                rankView = itemView.findViewById(R.id.tvRank);
                logoView = itemView.findViewById(R.id.ivTeam);
            }
        }

        class TeamHeaderHolder extends RecyclerView.ViewHolder {

            public TeamHeaderHolder(View itemView) {
                super(itemView);

            }
        }

    }

    /**
     * Rebuilds from the cached rankFor when it exists and fetches otherwise, such as after a
     * failed first load. An id other than the three format buttons does nothing.
     */
    class FormatChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

            if (checkId == R.id.rbTest) {

                if (rankFor != null)
                    populateRanks(MatchStatus.testFormatId);
                else
                    loadRanking(MatchStatus.testFormatId);

            } else if (checkId == R.id.rbOdi) {

                if (rankFor != null)
                    populateRanks(MatchStatus.odiFormatId);
                else
                    loadRanking(MatchStatus.odiFormatId);

            } else if (checkId == R.id.rbT20) {

                if (rankFor != null)
                    populateRanks(MatchStatus.t20FormatId);
                else
                    loadRanking(MatchStatus.t20FormatId);
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {

            // Re-reads the checked format. With cached data a swipe does not fetch, and
            // populateRanks stops the spinner; only when rankFor is still null does it go to the
            // network.
            int selectedId = rgFormat.getCheckedRadioButtonId();

            if (selectedId == R.id.rbTest) {
                if (rankFor != null)
                    populateRanks(MatchStatus.testFormatId);
                else
                    loadRanking(MatchStatus.testFormatId);
            } else if (selectedId == R.id.rbOdi) {
                if (rankFor != null)
                    populateRanks(MatchStatus.odiFormatId);
                else
                    loadRanking(MatchStatus.odiFormatId);
            } else if (selectedId == R.id.rbT20) {
                if (rankFor != null)
                    populateRanks(MatchStatus.t20FormatId);
                else
                    loadRanking(MatchStatus.t20FormatId);
            }
        }
    }
}
