/*
 * Mutable row of a team ranking: four String fields, each with a getter and setter.
 */
package worldcup2019.cricket.livescore.model.header;

public class RankTeam {
    /**
     * Package-private and initially null; values such as rank stay text, so comparing them as
     * strings puts "10" before "9" unless they are parsed first.
     */
    String points;
    String rank;
    String rating;
    String team;

    public String getPoints() {
        return this.points;
    }

    public String getRank() {
        return this.rank;
    }

    public String getRating() {
        return this.rating;
    }

    public String getTeam() {
        return this.team;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
