/*
 * Profile header data: the player's id, name and nationality plus coverImageName, all plain
 * strings. coverImageName holds a name rather than image data, so whatever shows the cover has to
 * turn that name into an image itself.
 */
package worldcup2019.cricket.livescore.model.playerprofile.recyclerview;

public class ProfileView {
    private String id;
    private String name;
    private String nationality;
    private String coverImageName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCoverImageName() {
        return coverImageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setCoverImageName(String coverImageName) {
        this.coverImageName = coverImageName;
    }
}
