/*
 * Carries two title/data string pairs, one for overs left and one for partnership, in a plain
 * mutable holder. Nothing links a title to its data, so each pair must be set together, and unset
 * values stay null.
 */
package worldcup2019.cricket.livescore.model;

public class MoreLayout {


    private String oversLeftTitle;
    private String oversLeftData;

    /**
     * Unlike most model classes alongside it, this one is not Serializable.
     */
    private String partnerShipTitle;
    private String partnerShipData;

    public String getOversLeftData() {
        return oversLeftData;
    }

    public String getOversLeftTitle() {
        return oversLeftTitle;
    }

    public String getPartnerShipData() {
        return partnerShipData;
    }

    public String getPartnerShipTitle() {
        return partnerShipTitle;
    }

    public void setOversLeftData(String oversLeftData) {
        this.oversLeftData = oversLeftData;
    }

    public void setOversLeftTitle(String oversLeftTitle) {
        this.oversLeftTitle = oversLeftTitle;
    }

    public void setPartnerShipData(String partnerShipData) {
        this.partnerShipData = partnerShipData;
    }

    public void setPartnerShipTitle(String partnerShipTitle) {
        this.partnerShipTitle = partnerShipTitle;
    }
}
