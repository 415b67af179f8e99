/*
 * Same shape as Inning, a title and subTitle kept as plain strings, yet a distinct type, so an
 * instanceof check tells the two apart.
 */
package worldcup2019.cricket.livescore.model.header;

public class YetToBat {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
