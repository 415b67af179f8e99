/*
 * Mutable identity record for a player: eleven private fields with a getter and setter each, plus
 * an inner Style class holding two strings. Nothing is initialised, so teams and style are null
 * until set, unlike the lists that ListResult and StatsType create in their constructors.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

import java.util.List;

public class PlayerInfo {
    /**
     * Underscored names such as birth_place and team_id keep their underscores in the accessor
     * names too, getBirth_place and getTeam_id.
     */
    private String birth_place;
    private String coverImageName;
    /**
     * Capitalised field name; the getter is getDoB and the setter's parameter is doB, which the
     * this. prefix keeps apart.
     */
    private String DoB;
    private String id;
    private String image;
    private String name;
    private String nationality;
    private String role;
    private Style style;
    private String team_id;
    private List<String> teams;

    /**
     * A non-static inner class, so each Style instance is tied to an enclosing PlayerInfo and
     * outside code must create it as info.new Style(); its fields bat and bowl are
     * package-private.
     */
    public class Style {
        String bat;
        String bowl;

        public String getBat() {
            return this.bat;
        }

        public String getBowl() {
            return this.bowl;
        }

        public void setBat(String bat) {
            this.bat = bat;
        }

        public void setBowl(String bowl) {
            this.bowl = bowl;
        }
    }

    public String getBirth_place() {
        return this.birth_place;
    }

    public String getCoverImageName() {
        return this.coverImageName;
    }

    public String getDoB() {
        return this.DoB;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public String getNationality() {
        return this.nationality;
    }

    public String getRole() {
        return this.role;
    }

    public Style getStyle() {
        return this.style;
    }

    public String getTeam_id() {
        return this.team_id;
    }

    public List<String> getTeams() {
        return this.teams;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public void setCoverImageName(String coverImageName) {
        this.coverImageName = coverImageName;
    }

    public void setDoB(String doB) {
        this.DoB = doB;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    /**
     * Stores the given list reference, so the caller and this object then share one list.
     */
    public void setTeams(List<String> teams) {
        this.teams = teams;
    }
}
