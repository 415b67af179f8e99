/*
 * Holds four fixed innings slots, from first to fourth, each an InningDetail. The class neither
 * fills nor orders the slots, and each getter returns whatever was set, so readers must check
 * every slot for null before using it.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * The innings of a ScoreCard, held in its field Innings. An innings not yet played stays null.
 */
public class Inning implements Serializable {
    private InningDetail first;
    private InningDetail second;
    private InningDetail third;
    private InningDetail fourth;

    public InningDetail getFirst() {
        return first;
    }

    public InningDetail getSecond() {
        return second;
    }

    public InningDetail getThird() {
        return third;
    }

    public InningDetail getFourth() {
        return fourth;
    }

    public void setFirst(InningDetail first) {
        this.first = first;
    }

    public void setSecond(InningDetail second) {
        this.second = second;
    }

    public void setThird(InningDetail third) {
        this.third = third;
    }

    public void setFourth(InningDetail fourth) {
        this.fourth = fourth;
    }
}
