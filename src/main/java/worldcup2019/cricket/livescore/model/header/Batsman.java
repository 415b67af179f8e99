/*
 * Mutable holder for one batsman's line in a score header, with a getter and setter for each of
 * its six String fields and no validation or conversion. Figures such as runs and balls stay text,
 * so callers parse them themselves.
 */
package worldcup2019.cricket.livescore.model.header;

public class Batsman {
    /**
     * No constructor sets defaults, so every field is null until its setter runs.
     */
    private String ball;
    private String fours;
    private String run;
    private String sixes;
    private String sr;
    private String title;

    public String getBall() {
        return this.ball;
    }

    public String getFours() {
        return this.fours;
    }

    public String getRun() {
        return this.run;
    }

    public String getSixes() {
        return this.sixes;
    }

    public String getSr() {
        return this.sr;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
