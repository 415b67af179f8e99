/*
 * Holds title, score and over as plain strings exactly as set; score and over stay text, so no
 * parsing or arithmetic happens here and their format is the caller's to keep.
 */
package worldcup2019.cricket.livescore.model.header;

public class FallOfWicket {
    private String title;
    private String score;
    private String over;

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getOver() {
        return over;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setOver(String over) {
        this.over = over;
    }
}
