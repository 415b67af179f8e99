/*
 * Wraps a single list of StatsType entries; the list starts empty rather than null, and the setter
 * swaps in the caller's list reference.
 */
package worldcup2019.cricket.livescore.model.stats;

import java.util.ArrayList;
import java.util.List;

public class SeriesStats {
    private List<StatsType> statsType = new ArrayList<>();

    public List<StatsType> getStatsType() {
        return this.statsType;
    }

    public void setStatsType(List<StatsType> list) {
        this.statsType = list;
    }
}
