/*
 * Serializable player record of id, f_name and role whose equality rests on the id alone, so
 * lookups in lists, sets and maps match on id whatever the other fields hold.
 */
package worldcup2019.cricket.livescore.model;

import java.io.Serializable;

/**
 * A squad or scorecard player. Two players are equal when their ids are equal, so a
 * Player built from an id alone finds the full entry with indexOf.
 */
public class Player implements Serializable {
    private String id;
    private String f_name;
    private String role;

    public Player() {
    }

    public Player(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getF_name() {
        return f_name;
    }

    public String getRole() {
        return role;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Player)) {
            return false;
        }
        String otherId = ((Player) o).id;
        // A null id equals only another null id; for example new Player("1101") equals a full
        // entry with id "1101" whatever its f_name and role.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Uses the id alone so that equal players hash alike; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
