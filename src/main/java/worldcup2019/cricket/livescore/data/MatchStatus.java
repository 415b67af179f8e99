/*
 * Holds shared constants: numeric ids for four match formats, strings for match states and
 * sessions, and a refresh period. All fields are public static but not final, so any code can
 * reassign them.
 */
package worldcup2019.cricket.livescore.data;

public class MatchStatus {
    public static int testFormatId = 1;
    public static int odiFormatId = 2;
    public static int t20FormatId = 3;
    public static int fourFormatId = 4;

    public static String upcomingStatus = "upcomming";
    public static String inProgressStatus = "inprogress";
    public static String abandonedStatus = "abandon";
    public static String inningsBreakStatus = "innings break";
    public static String completedStatus = "complete";
    public static String rainStatus = "rain";
    public static String teaSession = "tea";
    public static String lunchSession = "LUNCH";
    public static String stumpsStatus = "stump";
    public static String previewStatus = "preview";
    /**
     * 15000 milliseconds, which is 15 seconds between refreshes.
     */
    public static long refreshIntervalMillis = 15000;
}
