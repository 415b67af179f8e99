/*
 * Aggregates one match's data into a Serializable holder: a Header, an Inning, a Miniscore, the
 * Official group, two Team slots, an AdditionalValue, a list of Player objects and id and path
 * strings. Apart from players, every field stays null until set.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreCard implements Serializable {

    private String datapath;
    private Header header;
    /**
     * The field is spelled Innings with a capital I, while the accessors are getInnings and
     * setInnings. setInnings assigns it without this, which works only because the parameter is
     * the lowercase innings.
     */
    private Inning Innings;
    private String matchId;
    private Miniscore miniscore;
    private Official officials;
    private String srs;
    private String srsid;
    private Team team1;
    private Team team2;
    private AdditionalValue valueAdd;
    /**
     * Starting from an empty ArrayList lets callers add to getPlayers() straight away without a
     * null check, unless setPlayers(null) has replaced it.
     */
    private List<Player> players= new ArrayList<>();

    public String getDatapath() {
        return datapath;
    }

    public Header getHeader() {
        return header;
    }

    public Inning getInnings() {
        return Innings;
    }

    public String getMatchId() {
        return matchId;
    }

    public Miniscore getMiniscore() {
        return miniscore;
    }

    public Official getOfficials() {
        return officials;
    }

    /**
     * Returns the stored list itself, and setPlayers keeps the caller's list reference, so changes
     * made through either list show up in this card.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public AdditionalValue getValueAdd() {
        return valueAdd;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setInnings(Inning innings) {
        Innings = innings;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMiniscore(Miniscore miniscore) {
        this.miniscore = miniscore;
    }

    public void setOfficials(Official officials) {
        this.officials = officials;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public void setSrs(String srs) {
        this.srs = srs;
    }

    public void setSrsid(String srsid) {
        this.srsid = srsid;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public void setValueAdd(AdditionalValue valueAdd) {
        this.valueAdd = valueAdd;
    }
}
