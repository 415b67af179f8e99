/*
 * Holds a title and a description as strings, with a getter and setter for each and no other
 * behaviour.
 */
package worldcup2019.cricket.livescore.model;

public class Info {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
