/*
 * Holds one player's ranking entry, with every value kept as a plain string exactly as set; Type
 * keeps a list of these for each ranking category in Format.
 */
package worldcup2019.cricket.livescore.model.ranking;

public class PlayerRank {
    private String avg;
    private String country;
    private String countryId;
    /**
     * currentRank, currentRating, highestRank and highestRating are text, so ordering or
     * arithmetic on them needs parsing first; compared as strings, "10" sorts before "9".
     */
    private String currentRank;
    private String currentRankOn;
    private String currentRating;
    /**
     * difference is stored as given and is never derived here from the current and highest values.
     */
    private String difference;
    private String highestRank;
    private String highestRating;
    private String highestRatingAgainst;
    private String highestRatingOn;
    /**
     * id, countryId and matchTypeId are separate text keys; nothing links countryId to country, so
     * the two can disagree if they are set independently.
     */
    private String id;
    private String matchTypeId;
    /**
     * name and shortName are independent fields; setting one does not fill in the other.
     */
    private String name;
    private String shortName;
    private String trend;

    /**
     * Each getter returns the stored string, or null for a field that was never set.
     */
    public String getAvg() {
        return avg;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryId() {
        return countryId;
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

    public String getDifference() {
        return difference;
    }

    public String getHighestRank() {
        return highestRank;
    }

    public String getHighestRating() {
        return highestRating;
    }

    public String getHighestRatingAgainst() {
        return highestRatingAgainst;
    }

    public String getHighestRatingOn() {
        return highestRatingOn;
    }

    public String getId() {
        return id;
    }

    public String getMatchTypeId() {
        return matchTypeId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTrend() {
        return trend;
    }

    /**
     * Setters assign one field each without checks; null and empty strings are kept, and changing
     * one value, such as currentRank, leaves trend and difference untouched.
     */
    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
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

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public void setHighestRank(String highestRank) {
        this.highestRank = highestRank;
    }

    public void setHighestRating(String highestRating) {
        this.highestRating = highestRating;
    }

    public void setHighestRatingAgainst(String highestRatingAgainst) {
        this.highestRatingAgainst = highestRatingAgainst;
    }

    public void setHighestRatingOn(String highestRatingOn) {
        this.highestRatingOn = highestRatingOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchTypeId(String matchTypeId) {
        this.matchTypeId = matchTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
