/*
 * Models a single innings. It holds summary fields (batting team, description, runs, wickets,
 * overs, next batsman) plus five nested row types: batsman lines, the extras breakdown, the total
 * line, bowler lines and the fall of wickets. Every value is a string, and every list is the
 * caller's own list, stored without copying, sorting or checking. Batsman, bowler and
 * fall-of-wicket rows each carry an id, and that id is the key used to fill in the row's name
 * after the data arrives.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;
import java.util.List;

/**
 * One innings of a scorecard. The nested Batsman, Bowler, Extras, Total and Fow are the
 * scorecard's data rows; inside this class Batsman and Bowler name the nested types, not
 * model.Batsman and model.Bowler. The lists stay null when the key is absent.
 */
public class InningDetail implements Serializable {
    /**
     * The reader sets name from the scorecard's players, looked up by batsmanId.
     */
    public static class Batsman implements Serializable {
        /**
         * Kept apart from batsmanId here; only the reader that sets it keeps the two consistent.
         */
        private String name;
        /**
         * run, ball, four and six are this batsman's own counts, all held as strings.
         */
        private String run;
        private String ball;
        private String four;
        private String six;
        /**
         * Stored as supplied, not worked out from run and ball. Run "50" off ball "40" gives 50 /
         * 40 × 100 = 125, but this field holds whatever text was set.
         */
        private String sr;
        /**
         * How the batsman was dismissed, as display text.
         */
        private String outdescription;
        /**
         * Key into the scorecard's players for the name lookup.
         */
        private String batsmanId;

        public String getName() {
            return name;
        }

        public String getRun() {
            return run;
        }

        public String getBall() {
            return ball;
        }

        public String getFour() {
            return four;
        }

        public String getSix() {
            return six;
        }

        public String getSr() {
            return sr;
        }

        public String getOutdescription() {
            return outdescription;
        }

        public String getBatsmanId() {
            return batsmanId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRun(String run) {
            this.run = run;
        }

        public void setBall(String ball) {
            this.ball = ball;
        }

        public void setFour(String four) {
            this.four = four;
        }

        public void setSix(String six) {
            this.six = six;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setOutdescription(String outdescription) {
            this.outdescription = outdescription;
        }

        public void setBatsmanId(String batsmanId) {
            this.batsmanId = batsmanId;
        }
    }

    public static class Extras implements Serializable {
        /**
         * total is its own field, not a sum of byes, legByes, wideBalls, noBalls and penalty, and
         * nothing here adds those five up.
         */
        private String total;
        private String byes;
        private String legByes;
        private String wideBalls;
        private String noBalls;
        private String penalty;

        public String getTotal() {
            return total;
        }

        public String getByes() {
            return byes;
        }

        public String getLegByes() {
            return legByes;
        }

        public String getWideBalls() {
            return wideBalls;
        }

        public String getNoBalls() {
            return noBalls;
        }

        public String getPenalty() {
            return penalty;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setByes(String byes) {
            this.byes = byes;
        }

        public void setLegByes(String legByes) {
            this.legByes = legByes;
        }

        public void setWideBalls(String wideBalls) {
            this.wideBalls = wideBalls;
        }

        public void setNoBalls(String noBalls) {
            this.noBalls = noBalls;
        }

        public void setPenalty(String penalty) {
            this.penalty = penalty;
        }
    }

    public static class Total implements Serializable {
        /**
         * Four independent strings; rurrate is not derived from runs and overs here.
         */
        private String runs;
        private String wickets;
        private String overs;
        private String rurrate;

        public String getRuns() {
            return runs;
        }

        public String getWickets() {
            return wickets;
        }

        public String getOvers() {
            return overs;
        }

        public String getRurrate() {
            return rurrate;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public void setWickets(String wickets) {
            this.wickets = wickets;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public void setRurrate(String rurrate) {
            this.rurrate = rurrate;
        }
    }

    /**
     * sr holds the economy rate. The reader sets name from the players, by bowlerId.
     */
    public static class Bowler implements Serializable {
        private String name;
        /**
         * over, maiden, run and wicket are the bowler's figures, all held as strings.
         */
        private String over;
        private String maiden;
        private String run;
        private String wicket;
        private String sr;
        /**
         * Key used for the name lookup, separate from the name shown.
         */
        private String bowlerId;

        public String getName() {
            return name;
        }

        public String getOver() {
            return over;
        }

        public String getMaiden() {
            return maiden;
        }

        public String getRun() {
            return run;
        }

        public String getWicket() {
            return wicket;
        }

        public String getSr() {
            return sr;
        }

        public String getBowlerId() {
            return bowlerId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOver(String over) {
            this.over = over;
        }

        public void setMaiden(String maiden) {
            this.maiden = maiden;
        }

        public void setRun(String run) {
            this.run = run;
        }

        public void setWicket(String wicket) {
            this.wicket = wicket;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setBowlerId(String bowlerId) {
            this.bowlerId = bowlerId;
        }
    }

    /**
     * The reader sets name from the players, looked up by outBatsmanId.
     */
    public static class Fow implements Serializable {
        /**
         * The dismissed batsman's display name.
         */
        private String name;
        /**
         * overnbr, run and wicketnbr are stored as text. wicketnbr is never used to sort, so the
         * fow list keeps whatever order it was set in.
         */
        private String overnbr;
        private String run;
        private String wicketnbr;
        /**
         * Matches a batsman id, linking this row to that batsman's player entry.
         */
        private String outBatsmanId;

        public String getName() {
            return name;
        }

        public String getOvernbr() {
            return overnbr;
        }

        public String getRun() {
            return run;
        }

        public String getWicketnbr() {
            return wicketnbr;
        }

        public String getOutBatsmanId() {
            return outBatsmanId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOvernbr(String overnbr) {
            this.overnbr = overnbr;
        }

        public void setRun(String run) {
            this.run = run;
        }

        public void setWicketnbr(String wicketnbr) {
            this.wicketnbr = wicketnbr;
        }

        public void setOutBatsmanId(String outBatsmanId) {
            this.outBatsmanId = outBatsmanId;
        }
    }

    /**
     * Summary of the innings as a whole. runs, wickets and overs below are held apart from the
     * Total row's own fields of the same names, and nothing ties them together.
     */
    private String battingteam;
    private String innDesc;
    private String runs;
    private String wickets;
    /**
     * A value such as "49.3" stays a string and is never parsed here.
     */
    private String overs;
    private String nextbatsman;
    /**
     * The three lists are the caller's own objects, stored without copying, so later changes to
     * those lists show through the getters. A list never set stays null.
     */
    private List<Batsman> batsmen;
    /**
     * extras and total are single objects, not lists, and either is null when not set.
     */
    private Extras extras;
    private Total total;
    private List<Bowler> bowlers;
    /**
     * Fall-of-wicket rows, each linked to a batsman through outBatsmanId.
     */
    private List<Fow> fow;

    public String getBattingteam() {
        return battingteam;
    }

    public String getInnDesc() {
        return innDesc;
    }

    public String getRuns() {
        return runs;
    }

    public String getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    public String getNextbatsman() {
        return nextbatsman;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this innings too. The
     * result is null if the list was never set, so check before iterating.
     */
    public List<Batsman> getBatsmen() {
        return batsmen;
    }

    public Extras getExtras() {
        return extras;
    }

    public Total getTotal() {
        return total;
    }

    public List<Bowler> getBowlers() {
        return bowlers;
    }

    public List<Fow> getFow() {
        return fow;
    }

    public void setBattingteam(String battingteam) {
        this.battingteam = battingteam;
    }

    public void setInnDesc(String innDesc) {
        this.innDesc = innDesc;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setNextbatsman(String nextbatsman) {
        this.nextbatsman = nextbatsman;
    }

    /**
     * Keeps the reference it is given rather than a copy; a null argument clears the list.
     */
    public void setBatsmen(List<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public void setBowlers(List<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public void setFow(List<Fow> fow) {
        this.fow = fow;
    }
}
