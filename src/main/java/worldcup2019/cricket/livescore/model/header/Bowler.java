/*
 * Mutable holder for one bowler's line in a score header: six String fields, each with a plain
 * getter and setter, and no checks or parsing.
 */
package worldcup2019.cricket.livescore.model.header;

public class Bowler {
    /**
     * All fields start null, and nothing here derives one figure from another, so a stored value
     * need not agree with the others.
     */
    private String economy;
    private String maiden;
    /**
     * Kept as text exactly as supplied, so whatever notation the source uses survives unchanged.
     */
    private String over;
    private String run;
    private String title;
    private String wicket;

    public String getEconomy() {
        return this.economy;
    }

    public String getMaiden() {
        return this.maiden;
    }

    public String getOver() {
        return this.over;
    }

    public String getRun() {
        return this.run;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWicket() {
        return this.wicket;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }
}
