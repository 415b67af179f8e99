/*
 * Holds a single title string behind a getter and setter.
 */
package worldcup2019.cricket.livescore.model.header;

public class Group {
    /**
     * Package-private, so classes in this package can also set it directly without the setter.
     */
    String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
