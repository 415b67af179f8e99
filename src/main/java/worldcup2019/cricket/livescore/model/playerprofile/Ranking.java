/*
 * Top of the ranking tree with three RankType fields; reading one figure takes three hops, e.g.
 * getBatting().getOdi().getCurrent(), and any hop can return null because nothing is initialised.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

public class Ranking {
    private RankType allround;
    private RankType batting;
    private RankType bowling;

    public RankType getAllround() {
        return this.allround;
    }

    public RankType getBatting() {
        return this.batting;
    }

    public RankType getBowling() {
        return this.bowling;
    }

    public void setAllround(RankType rankType) {
        this.allround = rankType;
    }

    public void setBatting(RankType rankType) {
        this.batting = rankType;
    }

    public void setBowling(RankType rankType) {
        this.bowling = rankType;
    }
}
