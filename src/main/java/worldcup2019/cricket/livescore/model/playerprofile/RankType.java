/*
 * Groups three RankFormat entries under the fields odi, t20 and test, each null until its setter
 * runs, so callers must check the one they read.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

public class RankType {
    private RankFormat odi;
    private RankFormat t20;
    private RankFormat test;

    public RankFormat getOdi() {
        return this.odi;
    }

    public RankFormat getT20() {
        return this.t20;
    }

    public RankFormat getTest() {
        return this.test;
    }

    public void setOdi(RankFormat rankFormat) {
        this.odi = rankFormat;
    }

    public void setT20(RankFormat rankFormat) {
        this.t20 = rankFormat;
    }

    public void setTest(RankFormat rankFormat) {
        this.test = rankFormat;
    }
}
