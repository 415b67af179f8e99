/*
 * Wrapper whose only content is a list of nested Team entries, each an id, a name and a captain as
 * plain strings. The nested Team is static, so it is built without a Teams instance, and it is a
 * different type from model.Team despite the shared simple name, so imports must pick the right
 * one.
 */
package worldcup2019.cricket.livescore.model.series;

import java.util.List;

public class Teams {
    public static class Team {
        private String id;
        private String name;
        private String captain;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCaptain() {
            return captain;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCaptain(String captain) {
            this.captain = captain;
        }
    }

    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
