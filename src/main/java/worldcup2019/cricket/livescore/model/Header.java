/*
 * Holds a match header as twelve raw string fields with a getter and setter for each and no other
 * behaviour. Since nothing is converted here, any numeric or time field must be parsed by whoever
 * reads it, and a missing key stays null.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * The header of a ScoreCard, Match and MatchDetail. Every value is the string as given;
 * noOfIngs is parsed by its reader and start_time is in epoch seconds.
 */
public class Header implements Serializable {
    private String mchState;
    private String addnStatus;
    private String status;
    /**
     * Kept as text, so a missing or non-numeric value reaches the reader that parses it unchanged.
     */
    private String noOfIngs;
    private String mnum;
    private String mchDesc;
    /**
     * MOM and TW keep their upper-case names, and their accessors follow them as getMOM, setMOM,
     * getTW and setTW.
     */
    private String MOM;
    /**
     * A count of seconds stored as text. java.util.Date takes milliseconds, so multiply by 1000
     * first; for example "90" becomes 90000.
     */
    private String start_time;
    private String TW;
    private String decisn;
    private String grnd;
    private String vcity;

    public String getMchState() {
        return mchState;
    }

    public String getAddnStatus() {
        return addnStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getNoOfIngs() {
        return noOfIngs;
    }

    public String getMnum() {
        return mnum;
    }

    public String getMchDesc() {
        return mchDesc;
    }

    public String getMOM() {
        return MOM;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTW() {
        return TW;
    }

    public String getDecisn() {
        return decisn;
    }

    public String getGrnd() {
        return grnd;
    }

    public String getVcity() {
        return vcity;
    }

    public void setMchState(String mchState) {
        this.mchState = mchState;
    }

    public void setAddnStatus(String addnStatus) {
        this.addnStatus = addnStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNoOfIngs(String noOfIngs) {
        this.noOfIngs = noOfIngs;
    }

    public void setMnum(String mnum) {
        this.mnum = mnum;
    }

    public void setMchDesc(String mchDesc) {
        this.mchDesc = mchDesc;
    }

    public void setMOM(String MOM) {
        this.MOM = MOM;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTW(String TW) {
        this.TW = TW;
    }

    public void setDecisn(String decisn) {
        this.decisn = decisn;
    }

    public void setGrnd(String grnd) {
        this.grnd = grnd;
    }

    public void setVcity(String vcity) {
        this.vcity = vcity;
    }
}
