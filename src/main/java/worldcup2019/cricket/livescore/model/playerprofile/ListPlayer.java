/*
 * Flat player entry pairing the player's id and full name with the id and name of a team, all
 * plain strings set one by one; nothing ties teamId to teamName, so a caller changing one must
 * change the other.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

public class ListPlayer {
    private String id;
    private String fullName;
    private String teamName;
    private String teamId;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
