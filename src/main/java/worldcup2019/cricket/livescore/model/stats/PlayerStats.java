/*
 * Holds one player's statistics line as plain strings, set field by field through setters and read
 * back through matching getters. No method converts, validates or derives anything, so each getter
 * returns exactly what its setter last stored, or null if it was never set. Other code fills an
 * instance and reads it back; there is no required call order and no state beyond the instance's
 * own fields.
 */
package worldcup2019.cricket.livescore.model.stats;

public class PlayerStats {
    /**
     * Every field is a String, including counts and rates, so callers must parse values themselves
     * before doing arithmetic; a value such as an average stays in whatever text form it was
     * supplied.
     */
    private String avg;
    private String balls;
    private String bbw;
    /**
     * The col1 to col6 fields carry no meaning of their own in this class; they are stored and
     * returned unchanged like every other field.
     */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String econ;
    private String fifties;
    private String fours;
    private String highestscore;
    private String hundreds;
    /**
     * Id starts with a capital letter, but its accessors are getId and setId, so the bean property
     * name is id while the field name is Id; anything that matches by field name rather than by
     * accessor sees the capitalized form.
     */
    private String Id;
    private String innings;
    private String matches;
    private String name;
    /**
     * Overs has the same split: the field is Overs, the accessors are getOvers and setOvers, and
     * the bean property is overs.
     */
    private String Overs;
    private String runs;
    private String sixes;
    private String sr;
    private String versus;
    private String wickets;

    public String getAvg() {
        return this.avg;
    }

    public String getBalls() {
        return this.balls;
    }

    public String getBbw() {
        return this.bbw;
    }

    public String getCol1() {
        return this.col1;
    }

    public String getCol2() {
        return this.col2;
    }

    public String getCol3() {
        return this.col3;
    }

    public String getCol4() {
        return this.col4;
    }

    public String getCol5() {
        return this.col5;
    }

    public String getCol6() {
        return this.col6;
    }

    public String getEcon() {
        return this.econ;
    }

    public String getFifties() {
        return this.fifties;
    }

    public String getFours() {
        return this.fours;
    }

    public String getHighestscore() {
        return this.highestscore;
    }

    public String getHundreds() {
        return this.hundreds;
    }

    public String getId() {
        return this.Id;
    }

    public String getInnings() {
        return this.innings;
    }

    public String getMatches() {
        return this.matches;
    }

    public String getName() {
        return this.name;
    }

    public String getOvers() {
        return this.Overs;
    }

    public String getRuns() {
        return this.runs;
    }

    public String getSixes() {
        return this.sixes;
    }

    public String getSr() {
        return this.sr;
    }

    public String getVersus() {
        return this.versus;
    }

    public String getWickets() {
        return this.wickets;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setBbw(String bbw) {
        this.bbw = bbw;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }

    public void setCol6(String col6) {
        this.col6 = col6;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }

    public void setFifties(String fifties) {
        this.fifties = fifties;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setHighestscore(String highestscore) {
        this.highestscore = highestscore;
    }

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }

    /**
     * Stores the argument as given; passing null clears the value.
     */
    public void setId(String id) {
        this.Id = id;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOvers(String overs) {
        this.Overs = overs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setVersus(String versus) {
        this.versus = versus;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}
