/*
 * Represents one team's row in a points table: teamName and teamId, result counts, points,
 * quotient, run rate and the forValue/againstValue totals. Every column is an unparsed String. The
 * class neither computes nor checks that counts agree, for instance that won, lost, tie, draw and
 * noresults add up to played.
 */
package worldcup2019.cricket.livescore.model;

public class PointsTableTeam {

    private String teamName;
    private String teamId;
    private String draw;
    private String lost;
    private String noresults;
    /**
     * Sorting rows by these strings is lexical, so a pointsscored of "12" ranks below "4" because
     * '1' precedes '4'. Convert to numbers before ordering the table or comparing played counts.
     */
    private String played;
    private String pointsscored;
    private String quotient;
    private String runrate;
    private String tie;
    private String won;
    /**
     * forValue and againstValue form a pair but are stored separately; neither is computed from
     * the other, and either may stay null while the other is set.
     */
    private String forValue;
    private String againstValue;

    public String getAgainstValue() {
        return againstValue;
    }

    public String getDraw() {
        return draw;
    }

    public String getForValue() {
        return forValue;
    }

    public String getLost() {
        return lost;
    }

    public String getNoresults() {
        return noresults;
    }

    public String getPlayed() {
        return played;
    }

    public String getPointsscored() {
        return pointsscored;
    }

    public String getQuotient() {
        return quotient;
    }

    public String getRunrate() {
        return runrate;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTie() {
        return tie;
    }

    public String getWon() {
        return won;
    }

    public void setAgainstValue(String againstValue) {
        this.againstValue = againstValue;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setForValue(String forValue) {
        this.forValue = forValue;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setNoresults(String noresults) {
        this.noresults = noresults;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public void setPointsscored(String pointsscored) {
        this.pointsscored = pointsscored;
    }

    public void setQuotient(String quotient) {
        this.quotient = quotient;
    }

    public void setRunrate(String runrate) {
        this.runrate = runrate;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTie(String tie) {
        this.tie = tie;
    }

    public void setWon(String won) {
        this.won = won;
    }
}
