/*
 * Plain mutable holder for one match of the feed. Every field has a matching getter and setter,
 * neither checks nor converts anything, and each field stays null until its setter runs. Header,
 * the two Team objects and Miniscore are nested model objects held by reference, while srs, srsid
 * and datapath are strings kept exactly as given.
 */
package worldcup2019.cricket.livescore.model;

/**
 * One entry of the current matches feed. miniscore is null before a match starts.
 */
public class Match {
    private Header header;
    private Team team1;
    private Team team2;
    private Miniscore miniscore;
    private String srs;
    private String srsid;
    private String datapath;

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

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public String getDatapath() {
        return datapath;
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

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public void setSrsid(String srsid) {
        this.srsid = srsid;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }
}
