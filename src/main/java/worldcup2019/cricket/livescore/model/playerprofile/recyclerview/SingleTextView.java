/*
 * Holds one title string, null until setTitle stores it; getTitle returns whatever was last set.
 */
package worldcup2019.cricket.livescore.model.playerprofile.recyclerview;

public class SingleTextView {
    String title;

    public SingleTextView() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
