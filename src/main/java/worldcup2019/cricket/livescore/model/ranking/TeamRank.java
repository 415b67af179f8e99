/*
 * Holds one team's ranking entry as plain strings; Format keeps a list of these alongside its
 * player rankings.
 */
package worldcup2019.cricket.livescore.model.ranking;

public class TeamRank {
    /**
     * currentPoints, currentRank, currentRating and matches are stored as text, so numeric use
     * needs parsing; compared as strings, "10" sorts before "9".
     */
    private String currentPoints;
    private String currentRank;
    /**
     * currentRankOn and lastUpdatedOn are kept exactly as set, with no date parsing and no check
     * of order between them.
     */
    private String currentRankOn;
    private String currentRating;
    private String id;
    private String lastUpdatedOn;
    private String matchTypeId;
    private String matches;
    private String name;

    public String getCurrentPoints() {
        return currentPoints;
    }

    public String getCurrentRank() {
        return currentRank;
    }

    public String getCurrentRankOn() {
        return currentRankOn;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public String getMatchTypeId() {
        return matchTypeId;
    }

    public String getMatches() {
        return matches;
    }

    public String getName() {
        return name;
    }

    /**
     * Each setter assigns only its own field with no validation, so null or empty values are kept
     * and no other field is updated.
     */
    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setCurrentRank(String currentRank) {
        this.currentRank = currentRank;
    }

    public void setCurrentRankOn(String currentRankOn) {
        this.currentRankOn = currentRankOn;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }
}
