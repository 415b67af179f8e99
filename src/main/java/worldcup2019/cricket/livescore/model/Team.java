/*
 * Serializable team record of an id, a name and sName, held as given with plain accessors and no
 * checks; the sName accessors are spelled getsName and setsName.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

public class Team implements Serializable {
    private String id;
    private String sName;
    private String name;

    public String getId() {
        return id;
    }

    public String getsName() {
        return sName;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
