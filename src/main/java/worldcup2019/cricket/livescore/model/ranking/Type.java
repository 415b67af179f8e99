/*
 * Wraps one list of PlayerRank entries; the list starts empty, and getPlayerCurrentRanks returns
 * that stored list itself, so edits by callers change this object.
 */
package worldcup2019.cricket.livescore.model.ranking;

import java.util.ArrayList;
import java.util.List;

public class Type {
    private List<PlayerRank> playerCurrentRanks = new ArrayList<>();

    public List<PlayerRank> getPlayerCurrentRanks() {
        return playerCurrentRanks;
    }

    public void setPlayerCurrentRanks(List<PlayerRank> playerCurrentRanks) {
        this.playerCurrentRanks = playerCurrentRanks;
    }
}
