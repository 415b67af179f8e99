/*
 * Holds one snapshot of a live innings as a mutable, Serializable bean with two Batsman slots, two
 * Bowler slots and a set of team and over figures kept as raw strings. Every getter returns the
 * stored reference and every setter overwrites it, with no parsing, validation or defaulting.
 * Unset fields therefore read as null, and any numeric use needs conversion by the caller.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

public class Miniscore implements Serializable {
    /**
     * Every scalar field here is a String held verbatim, and comparing them as text puts "10"
     * before "9", so parse before doing arithmetic or ranking.
     */
    private String oversleft;
    /**
     * striker and nonStriker are independent references; nothing here keeps them distinct or swaps
     * them, so whoever updates the snapshot must set both.
     */
    private Batsman nonStriker;
    private Batsman striker;
    private String prevOvers;
    private String bowlteamscore;
    private String bowlteamid;
    private String bowlteamovers;
    private String overs;
    private String crr;


    private String batteamscore;
    private String batteamid;
    private String cprtshp;
    private String lWkt;
    private String rrr;
    /**
     * nsbowler and bowler are likewise set separately and may each be null.
     */
    private Bowler nsbowler;
    private Bowler bowler;


    public String getBatteamid() {
        return batteamid;
    }

    public String getBatteamscore() {
        return batteamscore;
    }

    public Bowler getBowler() {
        return bowler;
    }

    public String getBowlteamid() {
        return bowlteamid;
    }

    public String getBowlteamovers() {
        return bowlteamovers;
    }

    public String getBowlteamscore() {
        return bowlteamscore;
    }

    public String getCprtshp() {
        return cprtshp;
    }

    public String getCrr() {
        return crr;
    }

    public Batsman getNonStriker() {
        return nonStriker;
    }

    public Bowler getNsbowler() {
        return nsbowler;
    }

    public String getOvers() {
        return overs;
    }

    public String getOversleft() {
        return oversleft;
    }

    public String getPrevOvers() {
        return prevOvers;
    }

    public String getRrr() {
        return rrr;
    }

    public Batsman getStriker() {
        return striker;
    }

    /**
     * Accessor names follow the field spelling exactly, including the lowercase-l prefix in
     * getlWkt/setlWkt, so bean introspection reports the property as lWkt; renaming the field or
     * methods changes that property name.
     */
    public String getlWkt() {
        return lWkt;
    }

    public void setBatteamid(String batteamid) {
        this.batteamid = batteamid;
    }

    public void setBatteamscore(String batteamscore) {
        this.batteamscore = batteamscore;
    }

    public void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public void setBowlteamid(String bowlteamid) {
        this.bowlteamid = bowlteamid;
    }

    public void setBowlteamovers(String bowlteamovers) {
        this.bowlteamovers = bowlteamovers;
    }

    public void setBowlteamscore(String bowlteamscore) {
        this.bowlteamscore = bowlteamscore;
    }

    public void setCprtshp(String cprtshp) {
        this.cprtshp = cprtshp;
    }

    public void setCrr(String crr) {
        this.crr = crr;
    }



    public void setNonStriker(Batsman nonStriker) {
        this.nonStriker = nonStriker;
    }

    public void setNsbowler(Bowler nsbowler) {
        this.nsbowler = nsbowler;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setOversleft(String oversleft) {
        this.oversleft = oversleft;
    }

    public void setPrevOvers(String prevOvers) {
        this.prevOvers = prevOvers;
    }

    public void setRrr(String rrr) {
        this.rrr = rrr;
    }

    public void setStriker(Batsman striker) {
        this.striker = striker;
    }

    public void setlWkt(String lWkt) {
        this.lWkt = lWkt;
    }
}
