/*
 * Two plain strings with no checks; nothing here makes sure that type holds a name the statistics
 * URL accepts.
 */
package worldcup2019.cricket.livescore.model.stats;

/**
 * header is the caption shown; type names the statistic in the statistics URL.
 */
public class StatsType {
    private String header;
    private String type;

    public String getHeader() {
        return header;
    }

    public String getType() {
        return type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setType(String type) {
        this.type = type;
    }
}
