/*
 * Top of a player profile tree: batting and bowling each hold a StatsType, info holds a PlayerInfo
 * and rankings a Ranking, alongside a bio string. Every field starts null, so callers walking
 * down, e.g. getBatting().getStats(), must check each step.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

public class Player {
    private StatsType batting;
    private String bio;
    private StatsType bowling;
    private PlayerInfo info;
    private Ranking rankings;

    public StatsType getBatting() {
        return this.batting;
    }

    public String getBio() {
        return this.bio;
    }

    public StatsType getBowling() {
        return this.bowling;
    }

    public PlayerInfo getInfo() {
        return this.info;
    }

    public Ranking getRankings() {
        return this.rankings;
    }

    /**
     * Keeps the passed reference, not a copy, so the same StatsType object could end up as both
     * batting and bowling.
     */
    public void setBatting(StatsType statsType) {
        this.batting = statsType;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBowling(StatsType statsType) {
        this.bowling = statsType;
    }

    public void setInfo(PlayerInfo playerInfo) {
        this.info = playerInfo;
    }

    public void setRankings(Ranking ranking) {
        this.rankings = ranking;
    }
}
