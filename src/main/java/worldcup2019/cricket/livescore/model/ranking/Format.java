/*
 * Groups the player rankings for three categories, each a Type holding PlayerRank entries,
 * together with a list of TeamRank entries; RankFor holds one Format in each of its fields.
 */
package worldcup2019.cricket.livescore.model.ranking;

import java.util.ArrayList;
import java.util.List;

public class Format {
    private Type allrounder;
    private Type batting;
    private Type bowling;
    /**
     * Starts as an empty list, so getTeamCurrentRanks returns a live list that callers can modify,
     * not null, until setTeamCurrentRanks replaces the reference.
     */
    private List<TeamRank> teamCurrentRanks = new ArrayList<>();

    public Type getAllrounder() {
        return allrounder;
    }

    public Type getBatting() {
        return batting;
    }

    public Type getBowling() {
        return bowling;
    }

    public List<TeamRank> getTeamCurrentRanks() {
        return teamCurrentRanks;
    }

    public void setAllrounder(Type allrounder) {
        this.allrounder = allrounder;
    }

    public void setBatting(Type batting) {
        this.batting = batting;
    }

    public void setBowling(Type bowling) {
        this.bowling = bowling;
    }

    public void setTeamCurrentRanks(List<TeamRank> teamCurrentRanks) {
        this.teamCurrentRanks = teamCurrentRanks;
    }
}
