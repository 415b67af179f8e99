/*
 * Groups player statistics under two header strings and keeps separate PlayerStats lists for Odi,
 * T20 and Test.
 */
package worldcup2019.cricket.livescore.model.stats;

import java.util.ArrayList;
import java.util.List;

public class TypeStats {
    private String feedHeader;
    private String header;
    /**
     * Each list starts empty, not null, and stays non-null until a setter passes null.
     */
    private List<PlayerStats> Odi = new ArrayList<>();
    private List<PlayerStats> T20 = new ArrayList<>();
    private List<PlayerStats> Test = new ArrayList<>();

    public String getFeedHeader() {
        return this.feedHeader;
    }

    public String getHeader() {
        return this.header;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object.
     */
    public List<PlayerStats> getOdi() {
        return this.Odi;
    }

    public List<PlayerStats> getT20() {
        return this.T20;
    }

    public List<PlayerStats> getTest() {
        return this.Test;
    }

    public void setFeedHeader(String feedHeader) {
        this.feedHeader = feedHeader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getOdi.
     */
    public void setOdi(List<PlayerStats> list) {
        this.Odi = list;
    }

    public void setT20(List<PlayerStats> list) {
        this.T20 = list;
    }

    public void setTest(List<PlayerStats> list) {
        this.Test = list;
    }
}
