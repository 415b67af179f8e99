/*
 * Pairs a Stats object with two String lists, header and title; the constructor starts both lists
 * empty while stats stays null until setStats runs.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

import java.util.ArrayList;
import java.util.List;

public class StatsType {
    private List<String> header;
    private Stats stats;
    private List<String> title;

    public StatsType() {
        this.header = new ArrayList<>();
        this.title = new ArrayList<>();
    }

    public List<String> getHeader() {
        return this.header;
    }

    public Stats getStats() {
        return this.stats;
    }

    public List<String> getTitle() {
        return this.title;
    }

    /**
     * Setters keep the passed list reference, so passing null undoes the empty default and
     * getHeader then returns null.
     */
    public void setHeader(List<String> header) {
        this.header = header;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }
}
