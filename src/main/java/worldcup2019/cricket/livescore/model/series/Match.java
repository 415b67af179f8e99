/*
 * Serializable page holding a list of series MatchDetail entries; serializing it also serializes
 * that list, so the list and its entries must be serializable as well.
 */
package worldcup2019.cricket.livescore.model.series;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a series' matches. An empty list ends the paging.
 */
public class Match implements Serializable {
    private List<MatchDetail> matches;

    public List<MatchDetail> getMatches() {
        return matches;
    }

    public void setMatches(List<MatchDetail> matches) {
        this.matches = matches;
    }
}
