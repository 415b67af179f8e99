/*
 * Models one match as a tree of plain values: a Header, batting and bowling TeamScore objects with
 * their Inning lists, two Team objects and a Venue, all nested in MatchDetail. The only Gson
 * annotation maps Venue's longitude field to the JSON key "long". Every class here implements
 * Serializable, and the nested ones are non-static inner classes, so each needs an enclosing
 * instance (a TeamScore for Inning, a MatchDetail for the rest). Java serialization of a nested
 * object also writes that enclosing instance. Fields are strings or lists, changed only through
 * setters, with no checks or derived values.
 */
package worldcup2019.cricket.livescore.model.series;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchDetail implements Serializable {

    /**
     * Match header values such as start and end time, state and status, all held as unparsed
     * strings; state and state_title are separate fields that the setters do not keep in step.
     */
    public class Header implements Serializable {

        String dn;
        String end_time;
        String match_desc;
        String start_time;
        String state;
        String state_title;
        String status;
        String type;

        public Header() {
        }

        public String getDn() {
            return this.dn;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getMatch_desc() {
            return this.match_desc;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public String getState() {
            return this.state;
        }

        public String getState_title() {
            return this.state_title;
        }

        public String getStatus() {
            return this.status;
        }

        public String getType() {
            return this.type;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setMatch_desc(String match_desc) {
            this.match_desc = match_desc;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setState_title(String state_title) {
            this.state_title = state_title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Scores for one side: innings holds Inning objects while score holds plain strings, and
     * nothing keeps the two lists the same length or order.
     */
    public class TeamScore implements Serializable {

        String id;
        /**
         * Both lists start empty, so the getters return an empty list rather than null until a
         * setter installs another list, which may be null.
         */
        List<Inning> innings = new ArrayList<>();
        String name;
        List<String> score = new ArrayList<>();

        /**
         * One innings: overs, score and wkts as text; unlike TeamScore.score, which is a list,
         * Inning.score is a single string.
         */
        public class Inning implements Serializable {

            String overs;
            String score;
            String wkts;

            public Inning() {
            }

            public String getOvers() {
                return this.overs;
            }

            public String getScore() {
                return this.score;
            }

            public String getWkts() {
                return this.wkts;
            }

            public void setOvers(String overs) {
                this.overs = overs;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setWkts(String wkts) {
                this.wkts = wkts;
            }
        }

        public TeamScore() {
        }

        public String getId() {
            return this.id;
        }

        /**
         * Returns the stored list itself, so adding to it changes this TeamScore.
         */
        public List<Inning> getInnings() {
            return this.innings;
        }

        public String getName() {
            return this.name;
        }

        public List<String> getScore() {
            return this.score;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInnings(List<Inning> innings) {
            this.innings = innings;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(List<String> score) {
            this.score = score;
        }
    }

    /**
     * One side's identity as flag, id, name and s_name strings; this object is separate from
     * MatchDetail's team1_name and team2_name fields.
     */
    public class Team implements Serializable {

        String flag;
        String id;
        String name;
        String s_name;

        public Team() {
        }

        public String getFlag() {
            return this.flag;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getS_name() {
            return this.s_name;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
    }

    /**
     * Venue location values; lat and longitude are strings, so they must be parsed before any
     * numeric use.
     */
    public class Venue implements Serializable {

        String lat;
        String location;
        /**
         * long is a Java keyword and cannot name a field, so the value is held in longitude, and
         * this annotation makes Gson read and write it under the JSON key "long".
         */
        @SerializedName("long")
        String longitude;
        String name;
        String timezone;

        public Venue() {
        }

        public String getLat() {
            return this.lat;
        }

        public String getLocation() {
            return this.location;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public String getName() {
            return this.name;
        }

        public String getTimezone() {
            return this.timezone;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }

    private String alerts;
    /**
     * bat_team and bow_team share the TeamScore type; nothing here swaps them or checks that they
     * refer to different sides.
     */
    private TeamScore bat_team;
    private TeamScore bow_team;
    private String data_path;
    private Header header;
    /**
     * match_id, series_id and series_name are separate strings; none is derived from another or
     * from data_path.
     */
    private String match_id;
    private String series_id;
    private String series_name;
    /**
     * team1 and team1_name are set independently, so team1_name need not match team1.getName();
     * the same holds for team2 and team2_name.
     */
    private Team team1;
    private String team1_name;
    private Team team2;
    private String team2_name;
    private Venue venue;

    /**
     * The constructor leaves every field null, so header, venue, teams and scores read back as
     * null until set, and chained calls such as getHeader().getState() need a null check.
     */
    public MatchDetail() {
    }

    public String getAlerts() {
        return this.alerts;
    }

    public TeamScore getBat_team() {
        return this.bat_team;
    }

    public TeamScore getBow_team() {
        return this.bow_team;
    }

    public String getData_path() {
        return this.data_path;
    }

    public Header getHeader() {
        return this.header;
    }

    public String getMatch_id() {
        return this.match_id;
    }

    public String getSeries_id() {
        return this.series_id;
    }

    public String getSeries_name() {
        return this.series_name;
    }

    public Team getTeam1() {
        return this.team1;
    }

    public String getTeam1_name() {
        return this.team1_name;
    }

    public Team getTeam2() {
        return this.team2;
    }

    public String getTeam2_name() {
        return this.team2_name;
    }

    public Venue getVenue() {
        return this.venue;
    }

    public void setAlerts(String alerts) {
        this.alerts = alerts;
    }

    public void setBat_team(TeamScore bat_team) {
        this.bat_team = bat_team;
    }

    public void setBow_team(TeamScore bow_team) {
        this.bow_team = bow_team;
    }

    public void setData_path(String data_path) {
        this.data_path = data_path;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}
