/*
 * Searches for players by a keyword taken from the fragment arguments and lists what it finds in a
 * RecyclerView. onViewCreated binds the views, installs a PlayerAdapter and sends the first
 * request, and swipe-to-refresh sends that same request again. SearchResultListener takes the
 * parsed ListResult and refills players and visiblePlayers, which the adapter reads. On an error
 * or an empty result it shows the intro layout with a message instead. Tapping a row opens
 * PlayerProfileActivity for that player, and the views must be bound before loadPlayers runs
 * because it and the listener drive refreshLayout, introLayout and messageView.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import worldcup2019.cricket.livescore.data.UrlBuilder;
import worldcup2019.cricket.livescore.model.playerprofile.ListPlayer;
import worldcup2019.cricket.livescore.model.playerprofile.ListResult;

public class SearchPlayerFragment extends Fragment {

    RecyclerView popularPlayersList;
    LinearLayout introLayout;
    TextView messageView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Read from the "keyword" argument and stays null when no arguments were given. String
     * concatenation then shows it as "null" in the no-result message.
     */
    String keyword;
    /**
     * The full result of the last successful search. handleResult clears it on every answer, so a
     * refresh replaces the rows instead of appending to them.
     */
    List<ListPlayer> players = new ArrayList<>();
    /**
     * The list the adapter indexes for count, binding and clicks. It is filled from players and is
     * cleared together with it.
     */
    List<ListPlayer> visiblePlayers = new ArrayList<>();

    PlayerAdapter adapter = new PlayerAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        return inflater.inflate(R.layout.fragment_search_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // The adapter built at field initialisation is replaced here, so each new view hierarchy
        // gets its own adapter that reads the shared lists.
        adapter = new PlayerAdapter();
        popularPlayersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        popularPlayersList.setAdapter(adapter);

        // The first request is sent before the refresh listener is set. Both need the views bound
        // just above.
        loadPlayers();
        refreshLayout.setOnRefreshListener(new SearchRefreshListener());
    }

    class SearchResultListener implements ParsedRequestListener<ListResult> {

        @Override
        public void onResponse(ListResult response) {
            handleResult(response);
        }

        @Override
        public void onError(ANError anError) {
            // Every error stops the spinner and shows the intro layout, so the message below is
            // the only content on screen.
            refreshLayout.setRefreshing(false);
            introLayout.setVisibility(View.VISIBLE);
            // The test reads the cause's cause. Every listed type is an IOException, so any nested
            // I/O failure gives the connection message and anything else, including a missing
            // cause, gives the generic one.
            if (anError.getCause() != null && (anError.getCause().getCause() instanceof IOException ||
                    anError.getCause().getCause() instanceof ConnectException ||
                    anError.getCause().getCause() instanceof SocketTimeoutException
                    || anError.getCause().getCause() instanceof UnknownHostException)) {
                messageView.setText("No internet connection");
            } else
                messageView.setText("Something went wrong! \nPlease try after some time");
        }

        /**
         * Clears both lists and stops the spinner first, whatever the outcome. A false status and
         * an empty or null result list both show the same text, e.g. keyword "root" gives "No
         * result found for 'root'".
         */
        public void handleResult(ListResult result) {
            players.clear();
            visiblePlayers.clear();
            refreshLayout.setRefreshing(false);
            if(result.isStatus()){
                introLayout.setVisibility(View.GONE);
                if(result.getResponseResults()!=null && result.getResponseResults().size()>0){
                    players.addAll(result.getResponseResults());
                    // Copies each fetched player into visiblePlayers in order, so both lists hold
                    // the same entries after a successful search.
                    for (int i = 0; i < players.size(); i++) {
                        visiblePlayers.add(players.get(i));
                    }
                } else {
                    introLayout.setVisibility(View.VISIBLE);
                    messageView.setText("No result found for '"+keyword+"'");
                }

            } else {
                introLayout.setVisibility(View.VISIBLE);
                messageView.setText("No result found for '"+keyword+"'");
            }

            // Runs on every branch, so rows from an earlier search disappear even when this one
            // finds nothing.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts it to
     * PlayerViewHolder.
     */
    class PlayerAdapter extends RecyclerView.Adapter {

        /**
         * getItemViewType returns TYPE_EMPTY for a null entry, but onCreateViewHolder ignores the
         * view type and always inflates the player row layout.
         */
        private int TYPE_EMPTY = 0;
        private int TYPE_ITEM = 1;

        PlayerAdapter() {

        }

        public PlayerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View playerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_player_list_result,
                    parent, false);
            return new PlayerViewHolder(playerLayout);

        }

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPlayer((PlayerViewHolder) holder, position);
        }

        public void bindPlayer(PlayerViewHolder playerViewHolder, int position) {
                // Position indexes visiblePlayers, the same list getItemCount sizes, so it stays
                // within range.
                final ListPlayer item = visiblePlayers.get(position);
                playerViewHolder.nameView.setText(item.getFullName());
                playerViewHolder.teamView.setText(item.getTeamName());
                Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), item.getTeamId())).into(playerViewHolder.teamFlagView);
                // The avatar shows grey while loading and on failure. The team flag above sets
                // neither, so a failed flag load leaves the image as it is.
                Picasso.get().load(UrlBuilder.faceImageUrl(getActivity(), item.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(playerViewHolder.avatarView);
        }

        @Override
        public int getItemViewType(int position) {
            if (visiblePlayers.get(position) == null)
                return TYPE_EMPTY;
            else
                return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return visiblePlayers.size();
        }

        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            CircleImageView avatarView;
            TextView teamView;
            ImageView teamFlagView;
            LinearLayout scheduleLayout;

            public PlayerViewHolder(View view) {
                super(view);

                nameView = view.findViewById(R.id.tvPlayer);
                avatarView = view.findViewById(R.id.ivPlayer);
                teamView = view.findViewById(R.id.tvTeam);
                teamFlagView = view.findViewById(R.id.ivTeam);
                scheduleLayout = view.findViewById(R.id.llSchedule);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder whose item has been removed or not yet laid out reports
                        // NO_POSITION, and indexing visiblePlayers with it would throw.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (visiblePlayers.get(getAdapterPosition()) != null) {
                            // The profile screen receives the row's full name as "title" and the
                            // player id as "playerId".
                            startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                    .putExtra("title",visiblePlayers.get(getAdapterPosition()).getFullName())
                                    .putExtra("playerId", visiblePlayers.get(getAdapterPosition()).getId()));

                        }
                    }
                });
            }
        }
    }

    class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Repeats the search for the same keyword. handleResult clears the old rows when the
            // answer comes back.
            loadPlayers();
        }
    }

    private void bindViews(View view){
        popularPlayersList = view.findViewById(R.id.rvPopularPlayers);
        introLayout = view.findViewById(R.id.llIntro);
        messageView = view.findViewById(R.id.tvMessage);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    private void loadPlayers() {
        // Turned off again by both onError and handleResult, so the spinner stops whichever way
        // the request ends.
        refreshLayout.setRefreshing(true);
        AndroidNetworking.get(UrlBuilder.playerSearchUrl(getActivity(),keyword))
                .build().getAsObject(ListResult.class, new SearchResultListener());
    }

}
