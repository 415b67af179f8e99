/*
 * Mutable row of a points table: six String fields with a getter and setter each and no parsing,
 * so numeric columns stay text.
 */
package worldcup2019.cricket.livescore.model.header;

public class PointsTable {
    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * directly, bypassing the accessors; all start null.
     */
    String lost;
    String nrr;
    String player;
    String points;
    String team;
    String won;

    public String getLost() {
        return this.lost;
    }

    public String getNrr() {
        return this.nrr;
    }

    public String getPlayer() {
        return this.player;
    }

    public String getPoints() {
        return this.points;
    }

    public String getTeam() {
        return this.team;
    }

    public String getWon() {
        return this.won;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setNrr(String nrr) {
        this.nrr = nrr;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setWon(String won) {
        this.won = won;
    }
}
