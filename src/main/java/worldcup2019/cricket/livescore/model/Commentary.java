/*
 * Holds one commentary line as plain string fields with matching accessors. The first three fields
 * describe the ball itself. The rest form the over summary block: the over number, score, wickets
 * and runs, then two batsmen and one bowler with their figures. The class has no logic, so
 * whatever a reader finds is exactly what was set, and unset fields stay null.
 */
package worldcup2019.cricket.livescore.model;

/**
 * One commentary line. An over break carries the over summary fields as well. It shares
 * those fields with OverSummary but does not extend it, as the live list tells the two
 * apart with instanceof.
 */
public class Commentary {
    /**
     * ballno, commtxt and event make up the line itself; every later field belongs to the over
     * summary block.
     */
    private String ballno;
    private String commtxt;
    private String event;
    /**
     * The underscored names carry through into the accessors, such as getO_no and setO_no, so
     * renaming a field means renaming both accessors too.
     */
    private String o_no;
    private String score;
    private String wkts;
    private String runs;
    private String o_summary;
    /**
     * The bat_s_ fields and the bat_ns_ fields each describe one batsman as a name, runs and
     * balls.
     */
    private String bat_s_name;
    private String bat_s_runs;
    private String bat_s_balls;
    private String bat_ns_name;
    private String bat_ns_runs;
    private String bat_ns_balls;
    /**
     * The bowl_ fields give one bowler's name followed by overs, maidens, runs and wickets.
     */
    private String bowl_name;
    private String bowl_overs;
    private String bowl_maidens;
    private String bowl_runs;
    private String bowl_wickets;

    public String getBallno() {
        return ballno;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public String getEvent() {
        return event;
    }

    public String getO_no() {
        return o_no;
    }

    public String getScore() {
        return score;
    }

    public String getWkts() {
        return wkts;
    }

    public String getRuns() {
        return runs;
    }

    public String getO_summary() {
        return o_summary;
    }

    public String getBat_s_name() {
        return bat_s_name;
    }

    public String getBat_s_runs() {
        return bat_s_runs;
    }

    public String getBat_s_balls() {
        return bat_s_balls;
    }

    public String getBat_ns_name() {
        return bat_ns_name;
    }

    public String getBat_ns_runs() {
        return bat_ns_runs;
    }

    public String getBat_ns_balls() {
        return bat_ns_balls;
    }

    public String getBowl_name() {
        return bowl_name;
    }

    public String getBowl_overs() {
        return bowl_overs;
    }

    public String getBowl_maidens() {
        return bowl_maidens;
    }

    public String getBowl_runs() {
        return bowl_runs;
    }

    public String getBowl_wickets() {
        return bowl_wickets;
    }

    /**
     * Every setter stores its argument unchanged. A null or empty string passes straight through,
     * and nothing checks it against the other fields.
     */
    public void setBallno(String ballno) {
        this.ballno = ballno;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setO_no(String o_no) {
        this.o_no = o_no;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWkts(String wkts) {
        this.wkts = wkts;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setO_summary(String o_summary) {
        this.o_summary = o_summary;
    }

    public void setBat_s_name(String bat_s_name) {
        this.bat_s_name = bat_s_name;
    }

    public void setBat_s_runs(String bat_s_runs) {
        this.bat_s_runs = bat_s_runs;
    }

    public void setBat_s_balls(String bat_s_balls) {
        this.bat_s_balls = bat_s_balls;
    }

    public void setBat_ns_name(String bat_ns_name) {
        this.bat_ns_name = bat_ns_name;
    }

    public void setBat_ns_runs(String bat_ns_runs) {
        this.bat_ns_runs = bat_ns_runs;
    }

    public void setBat_ns_balls(String bat_ns_balls) {
        this.bat_ns_balls = bat_ns_balls;
    }

    public void setBowl_name(String bowl_name) {
        this.bowl_name = bowl_name;
    }

    public void setBowl_overs(String bowl_overs) {
        this.bowl_overs = bowl_overs;
    }

    public void setBowl_maidens(String bowl_maidens) {
        this.bowl_maidens = bowl_maidens;
    }

    public void setBowl_runs(String bowl_runs) {
        this.bowl_runs = bowl_runs;
    }

    public void setBowl_wickets(String bowl_wickets) {
        this.bowl_wickets = bowl_wickets;
    }
}
