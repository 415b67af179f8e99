/*
 * Holds one title string for a header, null until setTitle stores it; getTitle returns the last
 * value set.
 */
package worldcup2019.cricket.livescore.model.playerprofile.recyclerview.header;

public class SingleTextHeader {
    String title;

    public SingleTextHeader() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
