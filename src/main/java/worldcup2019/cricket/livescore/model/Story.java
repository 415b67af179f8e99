/*
 * Holds a news story as a mutable bean: id, headline and intro strings, a path, a Header with
 * story metadata and two Image slots, img and ximg. Header and Image are public non-static inner
 * classes. Inside this class the name Header therefore means Story.Header, not any top-level
 * Header, and each nested instance must be created through a Story, as in story.new Image().
 */
package worldcup2019.cricket.livescore.model;

/**
 * Unlike ScoreCard, Story does not implement Serializable, and neither do its nested classes.
 */
public class Story {

    private String datapath;
    private Header header;
    private String hline;
    private String id;
    /**
     * img and ximg are separate Image references; setting one leaves the other untouched, and
     * either may be null.
     */
    private Image img;
    private String intro;
    private Image ximg;

    public String getDatapath() {
        return datapath;
    }

    public Header getHeader() {
        return header;
    }

    public String getHline() {
        return hline;
    }

    public String getId() {
        return id;
    }

    public Image getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public Image getXimg() {
        return ximg;
    }

    public void setDatapath(String datapath) {
        this.datapath = datapath;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setHline(String hline) {
        this.hline = hline;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(Image img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setXimg(Image ximg) {
        this.ximg = ximg;
    }

    /**
     * Every metadata value, including date and relatedStoriesCount, is a raw String that nothing
     * here parses, so a count of "10" compares below "9" as text.
     */
    public class Header {

        String storyType;
        String author_name;
        String date;
        String src;
        String isE;
        String topic_name;
        String relatedStoriesCount;
        String location;

        public String getAuthor_name() {
            return author_name;
        }

        public String getDate() {
            return date;
        }

        public String getIsE() {
            return isE;
        }

        public String getLocation() {
            return location;
        }

        public String getRelatedStoriesCount() {
            return relatedStoriesCount;
        }

        public String getSrc() {
            return src;
        }

        public String getStoryType() {
            return storyType;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIsE(String isE) {
            this.isE = isE;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setRelatedStoriesCount(String relatedStoriesCount) {
            this.relatedStoriesCount = relatedStoriesCount;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setStoryType(String storyType) {
            this.storyType = storyType;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }
    }

    public class Image {

        /**
         * ipath, iwth and iht are stored verbatim with no size or format check, so an Image may
         * carry a path without dimensions, or dimensions without a path.
         */
        String ipath;
        String iwth;
        String iht;

        public String getIht() {
            return iht;
        }

        public String getIpath() {
            return ipath;
        }

        public String getIwth() {
            return iwth;
        }

        public void setIht(String iht) {
            this.iht = iht;
        }

        public void setIpath(String ipath) {
            this.ipath = ipath;
        }

        public void setIwth(String iwth) {
            this.iwth = iwth;
        }
    }
}
