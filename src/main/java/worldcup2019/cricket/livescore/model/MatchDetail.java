/*
 * Mutable holder for the commentary feed of one match: the same header, teams, score summary and
 * series strings as a feed entry, plus the current batsmen, the current bowlers and the commentary
 * lines. Every accessor reads or writes its field directly, with no checks, so any field a caller
 * never sets stays null.
 */
package worldcup2019.cricket.livescore.model;

import java.util.List;

/**
 * The commentary feed of one match (not model.series.MatchDetail). srs is the series name
 * and srsid its id.
 */
public class MatchDetail {
    private Header header;
    private Team team1;
    private Team team2;
    private Miniscore miniscore;
    /**
     * The lists are stored by reference: a getter returns the very list its setter was given, so
     * changes made through either side are seen by both, and nothing here copies, sorts or filters
     * them.
     */
    private List<Batsman> batsmen;
    private List<Bowler> bowlers;
    private List<Commentary> commlines;
    private String srs;
    private String srsid;

    public Header getHeader() {
        return header;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Miniscore getMiniscore() {
        return miniscore;
    }

    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Commentary> getCommlines() {
        return commlines;
    }

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public void setMiniscore(Miniscore miniscore) {
        this.miniscore = miniscore;
    }

    public void setBatsmen(List<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public void setBowlers(List<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public void setCommlines(List<Commentary> commlines) {
        this.commlines = commlines;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public void setSrsid(String srsid) {
        this.srsid = srsid;
    }
}
