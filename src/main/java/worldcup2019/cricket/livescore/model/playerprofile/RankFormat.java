/*
 * Mutable record of four String ranking figures, best, current, deviation and trend, each with a
 * getter and setter and no parsing.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

public class RankFormat {
    /**
     * All null until set; numeric-looking values stay text, so comparing them as strings would put
     * "10" before "9".
     */
    private String best;
    private String current;
    private String deviation;
    private String trend;

    public String getBest() {
        return this.best;
    }

    public String getCurrent() {
        return this.current;
    }

    public String getDeviation() {
        return this.deviation;
    }

    public String getTrend() {
        return this.trend;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
