/*
 * Holds a bowler's current figures as plain strings, with one getter and setter per field. Nothing
 * is converted or validated, and unset fields stay null.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * A bowler in action (live rows and Miniscore). Distinct from header.Bowler and
 * InningDetail.Bowler.
 */
public class Bowler implements Serializable {
    private String sName;
    /**
     * All figures, overs included, are kept as strings, and nothing here parses them.
     */
    private String overs;
    private String maiden;
    private String runs;
    private String wkts;
    /**
     * The player's id, held apart from the display name in sName.
     */
    private String bowlerId;

    public String getsName() {
        return sName;
    }

    public String getOvers() {
        return overs;
    }

    public String getMaiden() {
        return maiden;
    }

    public String getRuns() {
        return runs;
    }

    public String getWkts() {
        return wkts;
    }

    public String getBowlerId() {
        return bowlerId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setMaiden(String maiden) {
        this.maiden = maiden;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWkts(String wkts) {
        this.wkts = wkts;
    }

    public void setBowlerId(String bowlerId) {
        this.bowlerId = bowlerId;
    }
}
