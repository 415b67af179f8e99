/*
 * Top of the ranking model: three Format fields named ODI, T20 and TEST, each null until its
 * setter is called and independent of the others.
 */
package worldcup2019.cricket.livescore.model.ranking;

public class RankFor {
    private Format ODI;
    private Format T20;
    private Format TEST;

    public Format getODI() {
        return ODI;
    }

    public Format getT20() {
        return T20;
    }

    public Format getTEST() {
        return TEST;
    }

    public void setODI(Format ODI) {
        this.ODI = ODI;
    }

    public void setT20(Format t20) {
        T20 = t20;
    }

    public void setTEST(Format TEST) {
        this.TEST = TEST;
    }
}
