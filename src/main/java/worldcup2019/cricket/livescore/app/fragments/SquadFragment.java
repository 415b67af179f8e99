/*
 * Shows one team's squad for a series as a list of players with photo, name and role, and opens
 * PlayerProfileActivity for a tapped player. onViewCreated binds the views, attaches
 * PlayerAdapter, calls loadPlayers and then registers the refresh listener, which calls it again.
 * Each response is parsed into a list of Player. PlayersResponseListener rebuilds allPlayers and
 * its shown copy displayedPlayers, which the adapter reads for count, binding, view type and
 * clicks. The series id, the team id and an int read under "posi" come from the fragment
 * arguments.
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
import worldcup2019.cricket.livescore.model.Player;

public class SquadFragment extends Fragment {
    RecyclerView playersList;
    SwipeRefreshLayout refreshLayout;
    private TextView messageView;

    /**
     * allPlayers keeps the whole response; displayedPlayers is the adapter's list, refilled from
     * allPlayers in the same order.
     */
    ArrayList<Player> allPlayers = new ArrayList<>();
    ArrayList<Player> displayedPlayers = new ArrayList<>();

    String seriesId;
    String teamId;

    /**
     * Defaults to 0 when the "posi" argument is absent; the click handler branches on it.
     */
    int position = 0;

    PlayerAdapter adapter;

    public SquadFragment() {
    }

    /**
     * Clears any earlier message and starts the spinner; both response callbacks stop it again.
     */
    private void loadPlayers() {
        refreshLayout.setRefreshing(true);
        messageView.setVisibility(View.GONE);
        AndroidNetworking.get(UrlBuilder.squadsUrl(getActivity(), seriesId, teamId))
                .build()
                .getAsObjectList(Player.class, new PlayersResponseListener());
    }

    private void bindViews(View view) {
        playersList = view.findViewById(R.id.rvSquad);
        messageView = view.findViewById(R.id.tvMessage);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is used without a null check, so the fragment must be given a Bundle;
        // missing id keys leave seriesId or teamId null in the URL call.
        position = getArguments().getInt("posi", 0);
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        playersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlayerAdapter();
        playersList.setAdapter(adapter);
        loadPlayers();
        // The listener is attached after the first load starts, and each pull repeats the same
        // request with the ids read in onCreateView.
        refreshLayout.setOnRefreshListener(new SquadRefreshListener());
    }

    class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private  int viewTypeEmpty = 0;
        private  int viewTypeItem = 1;

        @Override
        public int getItemCount() {
            return displayedPlayers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates PlayerViewHolder, whatever
            // the view type.
            PlayerViewHolder viewHolder = (PlayerViewHolder) holder;
            viewHolder.nameView.setText(displayedPlayers.get(position).getF_name());
            viewHolder.roleView.setText(displayedPlayers.get(position).getRole());
            // Photos are fetched by player id. The grey colour fills the view while loading and on
            // failure, so a recycled row never shows the previous player's photo.
            Picasso.get().load(UrlBuilder.faceImageUrl(getActivity(), displayedPlayers.get(position).getId()))
                    .error(R.color.grey_500)
                    .placeholder(R.color.grey_500)
                    .into(viewHolder.photoView);

        }

        @Override
        public  int getItemViewType(int position) {
            // Null entries get type 0 and all others 1; rows of both types are inflated from
            // item_squad_player.
            if (displayedPlayers.get(position) == null) {
                return viewTypeEmpty;
            } else {
                return viewTypeItem;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_squad_player, parent, false);
            return new PlayerViewHolder(view);
        }

        class PlayerViewHolder extends RecyclerView.ViewHolder {
            CircleImageView photoView;
            TextView nameView;
            TextView roleView;
            LinearLayout scheduleLayout;

            public PlayerViewHolder(View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.ivPlayer);
                nameView = itemView.findViewById(R.id.tvPlayer);
                roleView = itemView.findViewById(R.id.tvRole);
                scheduleLayout = itemView.findViewById(R.id.llSchedule);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks that have no adapter position, as during a change to the list,
                        // are dropped.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (displayedPlayers.get(getAdapterPosition()) != null) {
                            // Every branch opens PlayerProfileActivity with the same extras,
                            // whatever position and the row's parity: the player's name as the
                            // title and the player's id.
                            if (position == 0) {
                                if (getAdapterPosition() % 2 == 0) {
                                    startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                            .putExtra("title", displayedPlayers.get(getAdapterPosition()).getF_name())
                                            .putExtra("playerId", displayedPlayers.get(getAdapterPosition()).getId()));

                                } else {
                                    startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                            .putExtra("title", displayedPlayers.get(getAdapterPosition()).getF_name())
                                            .putExtra("playerId", displayedPlayers.get(getAdapterPosition()).getId()));
                                }
                            } else {
                                startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                        .putExtra("title", displayedPlayers.get(getAdapterPosition()).getF_name())
                                        .putExtra("playerId", displayedPlayers.get(getAdapterPosition()).getId()));
                            }
                        }
                    }
                });
            }
        }
    }

    class PlayersResponseListener implements ParsedRequestListener<List<Player>> {
        @Override
        public void onResponse(List<Player> response) {
            allPlayers.clear();
            displayedPlayers.clear();
            refreshLayout.setRefreshing(false);
            // An empty list shows "No data found!" and leaves both lists empty, so the notify
            // below removes any old rows.
            if (response.size() > 0) {
                messageView.setVisibility(View.GONE);
                allPlayers.addAll(response);
                // displayedPlayers receives every player in response order, so adapter positions
                // index allPlayers as well.
                for (int i = 0; i < allPlayers.size(); i++) {
                    displayedPlayers.add(allPlayers.get(i));
                }
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("No data found!");
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(ANError anError) {
            // An error does not clear the lists, unlike an empty response, so rows from an earlier
            // load stay visible under the message.
            refreshLayout.setRefreshing(false);
            messageView.setVisibility(View.VISIBLE);
            // Connection-level failures are reported as a missing connection
            Throwable cause = anError.getCause() != null ? anError.getCause().getCause() : null;
            if (cause instanceof IOException ||
                    cause instanceof ConnectException ||
                    cause instanceof SocketTimeoutException ||
                    cause instanceof UnknownHostException) {
                messageView.setText("No internet connection");
            } else {
                messageView.setText("Something went wrong! \nPlease try after some time");
            }
        }
    }

    class SquadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A pull repeats the request with the same series and team ids; the response listener
            // then replaces or keeps the rows as described above.
            loadPlayers();
        }
    }
}
