/*
 * Flat set of twenty-four career figures, all kept as String, each with a getter and setter and no
 * parsing or validation. Gson's @SerializedName binds JSON keys that begin with a digit, which
 * cannot be Java identifiers, to readable field names; the unannotated fields bind under their own
 * names when Gson uses its default naming.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

import com.google.gson.annotations.SerializedName;

public class StatsFormat {
    /**
     * Plain fields such as avg are matched to the JSON key of the same name, so renaming one here
     * silently leaves it null after parsing.
     */
    private String avg;
    private String balls;
    private String bbi;
    private String bbm;
    private String eco;
    /**
     * A JSON key "50s" fills fifty; dropping the annotation makes Gson look for a "fifty" key
     * instead, and the field stays null.
     */
    @SerializedName("50s")
    private String fifty;
    @SerializedName("5w")
    private String fiveWickets;
    /**
     * Eleven fields carry this annotation, and Gson uses the annotated key both ways, so
     * serialised output also says "400s", not fourHundred.
     */
    @SerializedName("400s")
    private String fourHundred;
    @SerializedName("4w")
    private String fourWickets;
    /**
     * "4s" binds to fours while "4w" above binds to fourWickets; the keys differ only in the last
     * character, so swapping them mixes up two different figures.
     */
    @SerializedName("4s")
    private String fours;
    private String highest;
    @SerializedName("100s")
    private String hundred;
    private String innings;
    private String maidens;
    private String matches;
    private String no;
    private String runs;
    @SerializedName("6s")
    private String sixes;
    private String sr;
    @SerializedName("10w")
    private String tenWickets;
    @SerializedName("300s")
    private String threeHundred;
    @SerializedName("200s")
    private String twoHundred;
    /**
     * No annotation here, unlike the count fields around it, so this field binds under its own
     * name.
     */
    private String wickets;
    /**
     * Key matching is exact and case-sensitive, so "0S" or "0 s" would not reach zeros.
     */
    @SerializedName("0s")
    private String zeros;

    /**
     * Accessors return the stored text unchanged, so a missing key yields null and callers parsing
     * numbers must guard against both null and non-numeric text.
     */
    public String getAvg() {
        return this.avg;
    }

    public String getBalls() {
        return this.balls;
    }

    public String getBbi() {
        return this.bbi;
    }

    public String getBbm() {
        return this.bbm;
    }

    public String getEco() {
        return this.eco;
    }

    public String getFifty() {
        return this.fifty;
    }

    public String getFiveWickets() {
        return this.fiveWickets;
    }

    public String getFourHundred() {
        return this.fourHundred;
    }

    public String getFourWickets() {
        return this.fourWickets;
    }

    public String getFours() {
        return this.fours;
    }

    public String getHighest() {
        return this.highest;
    }

    public String getHundred() {
        return this.hundred;
    }

    public String getInnings() {
        return this.innings;
    }

    public String getMaidens() {
        return this.maidens;
    }

    public String getMatches() {
        return this.matches;
    }

    public String getNo() {
        return this.no;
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

    public String getTenWickets() {
        return this.tenWickets;
    }

    public String getThreeHundred() {
        return this.threeHundred;
    }

    public String getTwoHundred() {
        return this.twoHundred;
    }

    public String getWickets() {
        return this.wickets;
    }

    public String getZeros() {
        return this.zeros;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public void setBbi(String bbi) {
        this.bbi = bbi;
    }

    public void setBbm(String bbm) {
        this.bbm = bbm;
    }

    public void setEco(String eco) {
        this.eco = eco;
    }

    public void setFifty(String fifty) {
        this.fifty = fifty;
    }

    public void setFiveWickets(String fiveWickets) {
        this.fiveWickets = fiveWickets;
    }

    public void setFourHundred(String fourHundred) {
        this.fourHundred = fourHundred;
    }

    public void setFourWickets(String fourWickets) {
        this.fourWickets = fourWickets;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public void setHundred(String hundred) {
        this.hundred = hundred;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setNo(String no) {
        this.no = no;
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

    public void setTenWickets(String tenWickets) {
        this.tenWickets = tenWickets;
    }

    public void setThreeHundred(String threeHundred) {
        this.threeHundred = threeHundred;
    }

    public void setTwoHundred(String twoHundred) {
        this.twoHundred = twoHundred;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public void setZeros(String zeros) {
        this.zeros = zeros;
    }
}
