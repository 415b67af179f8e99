/*
 * Holds a batsman's live figures as plain strings, with one getter and setter per field. Nothing
 * is parsed, checked or derived, and unset fields stay null.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * A batsman at the crease (live rows and Miniscore). Distinct from header.Batsman, the
 * column captions row, and from InningDetail.Batsman, the scorecard row.
 */
public class Batsman implements Serializable {
    /**
     * Read and written through getsName and setsName.
     */
    private String sName;
    /**
     * runs, ballsFaced, fours and sixes stay text, so a reader that needs arithmetic has to parse
     * them itself.
     */
    private String runs;
    private String ballsFaced;
    private String fours;
    private String sixes;
    /**
     * The player's id, held apart from the display name in sName.
     */
    private String batsmanId;

    public String getsName() {
        return sName;
    }

    public String getRuns() {
        return runs;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public String getFours() {
        return fours;
    }

    public String getSixes() {
        return sixes;
    }

    public String getBatsmanId() {
        return batsmanId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setBallsFaced(String ballsFaced) {
        this.ballsFaced = ballsFaced;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setBatsmanId(String batsmanId) {
        this.batsmanId = batsmanId;
    }
}
