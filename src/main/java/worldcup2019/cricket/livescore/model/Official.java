/*
 * Groups the match officials, one Referee and three Umpire slots, in a Serializable holder whose
 * getters and setters pass references straight through. Referee and Umpire are non-static inner
 * classes, so each instance is bound to an enclosing Official.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

public class Official implements Serializable {

    private Referee referee;
    /**
     * The three umpire slots are positional and independent: any of them may be null, and nothing
     * stops the same Umpire object from sitting in more than one slot.
     */
    private Umpire umpire1;
    private Umpire umpire2;
    private Umpire umpire3;

    public Referee getReferee() {
        return referee;
    }

    public Umpire getUmpire1() {
        return umpire1;
    }

    public Umpire getUmpire2() {
        return umpire2;
    }

    public Umpire getUmpire3() {
        return umpire3;
    }

    public void setReferee(Referee referee) {
        this.referee = referee;
    }

    public void setUmpire1(Umpire umpire1) {
        this.umpire1 = umpire1;
    }

    public void setUmpire2(Umpire umpire2) {
        this.umpire2 = umpire2;
    }

    public void setUmpire3(Umpire umpire3) {
        this.umpire3 = umpire3;
    }

    /**
     * As an inner class, a Referee can only be created from an Official instance, for example
     * official.new Referee(), and the same holds for Umpire.
     */
    class Referee implements Serializable {
        String country;
        String refereename;

        public String getCountry() {
            return country;
        }

        public String getRefereename() {
            return refereename;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setRefereename(String refereename) {
            this.refereename = refereename;
        }
    }

    class Umpire implements Serializable {

        String umpirename;
        String country;

        public String getCountry() {
            return country;
        }

        public String getUmpirename() {
            return umpirename;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setUmpirename(String umpirename) {
            this.umpirename = umpirename;
        }
    }

}
