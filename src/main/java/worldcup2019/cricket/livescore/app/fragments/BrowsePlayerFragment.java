/*
 * Shows a list of popular players fetched from the popular-profiles endpoint, with a search box
 * that hands queries to another screen. onViewCreated binds the views, attaches PlayerAdapter,
 * then starts the request. PlayerListListener rebuilds the shared players list from the response
 * and notifies the adapter, which reads that same list for its count and rows. The request starts
 * after the adapter and intro layout are assigned, because the listener uses both. Tapping a row
 * opens that player's profile, and submitting a query opens TransporterActivity with the keyword.
 */
package worldcup2019.cricket.livescore.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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

import java.util.ArrayList;
import java.util.List;

import worldcup2019.cricket.livescore.R;
import worldcup2019.cricket.livescore.app.activities.PlayerProfileActivity;
import worldcup2019.cricket.livescore.app.activities.TransporterActivity;
import worldcup2019.cricket.livescore.model.playerprofile.ListPlayer;
import worldcup2019.cricket.livescore.model.playerprofile.ListResult;
import worldcup2019.cricket.livescore.data.UrlBuilder;

public class BrowsePlayerFragment extends Fragment {
    RecyclerView playersRecycler;
    PlayerAdapter playerAdapter;
    LinearLayout introLayout;
    SearchView searchView;
    /**
     * Players from the latest response with repeated full names removed; players is refilled from
     * this list on each load.
     */
    List<ListPlayer> uniquePlayers=new ArrayList<>();
    /**
     * The list the adapter and row clicks read by position; it is rebuilt on each successful
     * response.
     */
    List<ListPlayer> players=new ArrayList<>();


    /**
     * Fires an asynchronous GET and parses the body into a ListResult; the result or the failure
     * arrives on PlayerListListener.
     */
    private void loadPopularPlayers(){
        AndroidNetworking.get(UrlBuilder.popularProfilesUrl(getActivity()))
                .build().getAsObject(ListResult.class,
                new PlayerListListener());
    }

    class PlayerListListener implements ParsedRequestListener {
        @Override
        public void onResponse(Object o) {
            onPlayersLoaded((ListResult) o);
        }

        /**
         * Both lists are emptied first, so a null or empty response leaves no rows once the notify
         * at the end runs, and the intro is hidden.
         */
        void onPlayersLoaded(ListResult listResult) {

            uniquePlayers.clear();
            players.clear();

            // The intro is shown by default and hidden only when there is nothing to list.
            introLayout.setVisibility(View.VISIBLE);

            if (listResult==null||listResult.getPopular()==null||listResult.getPopular().size()<=0){
                introLayout.setVisibility(View.GONE);
            }
            else {

                // drop players whose full name was already listed
                ArrayList<String> playerNames=new ArrayList<>();
                for (int i=0;i<listResult.getPopular().size();i++){

                    // contains compares with equals against the names kept so far, so input names
                    // A, B, A keep the first A and B; a null name is kept once, like any other
                    // name.
                    if (!playerNames.contains(listResult.getPopular().get(i).getFullName())){
                        playerNames.add(listResult.getPopular().get(i).getFullName());
                        uniquePlayers.add(listResult.getPopular().get(i));
                    }
                }

                // players was cleared above, so after this loop it holds the same players in the
                // same order as uniquePlayers.
                for (int i=0;i<uniquePlayers.size();i++){
                    players.add(uniquePlayers.get(i));
                }
            }

            // Runs after both branches, so an empty response also clears rows already on screen.
            playerAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(ANError anError) {
            // On failure only the intro is hidden; players keeps whatever an earlier load put
            // there.
            introLayout.setVisibility(View.GONE);

        }
    }

    private void bindViews(View parentView){
        playersRecycler = parentView.findViewById(R.id.rvPopularPlayers);
        introLayout=parentView.findViewById(R.id.llIntro);
        searchView=parentView.findViewById(R.id.svPlayer);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_browse_player,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // The adapter is created and attached before loadPopularPlayers, so it is already set when
        // the response handler calls notifyDataSetChanged.
        playerAdapter = new PlayerAdapter();
        playersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        playersRecycler.setAdapter(playerAdapter);

        loadPopularPlayers();

        // Submitting a query opens a separate screen; typing alone does nothing here.
        searchView.setOnQueryTextListener(new PlayerSearchListener());
        searchView.setOnClickListener(new SearchIconClickListener());

    }

    /**
     * Binds each entry of players to a row inflated from item_player_list_result, reading entries
     * by position at bind time and at click time.
     */
    class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> {

        private int typeEmpty = 0;
        private int typePlayer = 1;

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPlayerHolder(parent, viewType);
        }

        public PlayerAdapter.PlayerViewHolder createPlayerHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_player_list_result, parent, false);
            return new PlayerViewHolder(view);
        }

        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            ListPlayer listPlayer = players.get(position);
            holder.nameView.setText(listPlayer.getFullName());
            holder.teamView.setText(listPlayer.getTeamName());
            Picasso.get().load(UrlBuilder.teamImageUrl(getActivity(), listPlayer.getTeamId())).into(holder.flagView);
            // Grey shows while the face image loads and stays if loading fails, so a recycled row
            // does not keep the previous player's photo meanwhile.
            Picasso.get().load(UrlBuilder.faceImageUrl(getActivity(), listPlayer.getId())).placeholder(R.color.grey_500).error(R.color.grey_500).into(holder.photoView);


        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries get type 0 and all others type 1; onCreateViewHolder inflates the same
            // layout for both.
            if (players.get(position) == null) {
                return typeEmpty;
            } else {
                return typePlayer;
            }
        }


        public class PlayerViewHolder extends RecyclerView.ViewHolder {

            TextView nameView, teamView;
            ImageView flagView;
            CircleImageView photoView;
            LinearLayout scheduleLayout;

            public PlayerViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvPlayer);
                photoView = view.findViewById(R.id.ivPlayer);
                teamView = view.findViewById(R.id.tvTeam);
                flagView = view.findViewById(R.id.ivTeam);
                scheduleLayout=view.findViewById(R.id.llSchedule);


                // A tap opens PlayerProfileActivity with the row player's full name as title and
                // id as playerId, looked up by the holder's current adapter position; a null entry
                // opens nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (players.get(getAdapterPosition())!=null){
                            if (getAdapterPosition()%2==0){
                                startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                        .putExtra("title",players.get(getAdapterPosition()).getFullName())
                                        .putExtra("playerId",players.get(getAdapterPosition()).getId()));
                            }
                            else
                            {
                                startActivity(new Intent(getActivity(), PlayerProfileActivity.class)
                                        .putExtra("title",players.get(getAdapterPosition()).getFullName())
                                        .putExtra("playerId",players.get(getAdapterPosition()).getId()));
                            }


                        }
                    }
                });


            }
        }

    }

    class PlayerSearchListener implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Passes the raw query as the keyword extra and returns true to mark the submit as
            // handled.
            startActivity(new Intent(getActivity(), TransporterActivity.class)
                    .putExtra("keyword",s));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves text changes to the SearchView's default handling.
            return false;
        }
    }

    class SearchIconClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Expands the search view, so tapping anywhere on it, not just the icon, opens the
            // text field.
            searchView.setIconified(false);
        }
    }
}
