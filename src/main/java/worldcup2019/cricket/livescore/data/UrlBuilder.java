/*
 * Builds the request and image URLs by appending fixed path segments and caller ids to one of five
 * static host fields. Each builder first overwrites its host field with a copy that has the
 * characters named in that method removed, and only then concatenates the path. Because the field
 * itself is replaced, the first call leaves the cleaned value in place, and a later removal within
 * this class finds nothing left to remove. The host fields are shared mutable state across every
 * caller.
 */
package worldcup2019.cricket.livescore.data;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.URLEncoder;

public class UrlBuilder {
    // Each builder strips its listed characters from the stored host before use.
    public static String primaryHost = "xhtwtpdsy://mxapwpds.ycxrdicbyuwzyz.ywcxodm";
    public static String apiVersionPath="v1/";
    public static String secondaryHost = "whqtwtpesy:/e/wqapwyiey.wcrqicybyuzezy.ywceoqmy";
    public static String imageHost = "zhvtnytpnvs:/n/in.ycvryniczkyentvcbz.ncvoynzm";
    public static String statsHost = "lhntjytpnls:/ly/lm.lcynrijcbnuyjzlz.ycnlojm";
    public static String rankingsHost = "hktvtpdvysk:/vy/wkyebcldikenyvt.ycvrkicbydukzvzy.vckodmy";
    public static String legacyPath ="legacy/";
    public static String teamSegment="team";
    public static String imagesPath="images/";
    public static String jpgExtension =".jpg";
    public static String homePath="home/";
    public static String flagsPath="flags/";
    public static String indexPath="index/";
    public static String mcenterPath="mcenter/";

    public static String squadsUrl(Context context, String matchId, String squadType) {
        // Example: squadsUrl(ctx, "10", "5") ends in "/series/10/teams/5/squads"; matchId fills
        // the series position.
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/cbzios/series/" + matchId + "/teams/" + squadType + "/squads";
    }
    public static String rankingsUrl(Context context, String formatId) {
        rankingsHost = rankingsHost.replace("k", "").replace("v", "").replace("d", "").replace("y", "");
        return
                rankingsHost
                        + "//statistics/" + formatId + "/ranks/current/json/" ;
    }
    public static String newsIndexUrl(Context context) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return primaryHost + "/cricbuzz-android/news/index/";
    }

    public static String seriesMatchesUrl(Context context, String seriesId, int page){
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        // The page number goes into the query string, so page 2 ends in "?page=2".
        return primaryHost + "/cricbuzz-android/series/matches/" + seriesId + "?page=" + page ;
    }
    public static String newsDetailsUrl(Context context, String newId){
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return primaryHost+"/cricbuzz-android/news/details-html/"+newId;
    }
    public static String teamImageUrl(Context context,String teamId){
        // secondaryHost has its own set of characters to remove, separate from primaryHost's set.
        secondaryHost = secondaryHost.replace("q", "").replace("w", "").replace("e", "").replace("y", "");
        // Example: teamId "7" gives secondaryHost + "/a/legacy/images/flags/team_7.jpg".
        return secondaryHost+"/a/"+ legacyPath + imagesPath + flagsPath + teamSegment +"_"+ teamId +
                jpgExtension;
    }
    public static String teamUrl(Context context,String teamId){
        // Builds on newsIndexUrl, which cleans primaryHost itself, so the result is the news index
        // URL (ending in "index/") followed by "team/7" for team 7.
        return newsIndexUrl(context)+"team/"+teamId;
    }
    public static String seriesUrl(Context context, String seriesId) {
        return newsIndexUrl(context) + "series/" + seriesId;
    }
    public static String currentMatchesUrl(Context context) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/cbzandroid/2.0/currentmatches.json";
    }
    public static String pointsTableUrl(Context context, String seriesId){
        statsHost = statsHost.replace("j", "").replace("n", "").replace("l", "").replace("y", "");
        return
                statsHost+"/cricbuzz-android/pointstable/series/"+seriesId;
    }
    public static String popularProfilesUrl(Context context) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/android/profiles/popular/json";
    }
    public static String playerSearchUrl(Context context, String query) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        // The single-argument URLEncoder.encode uses the platform default charset and form
        // encoding, so "joe root" becomes "joe+root"; a null query throws NullPointerException.
        return primaryHost
                + "/android/profiles/search?json=0&ipstrng=" + URLEncoder.encode(query);
    }
    public static String seriesTeamMatchesUrl(Context context, String seriesId, String teamId) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return primaryHost + "/cbzios/series/" + seriesId + "/teams/" + teamId + "/matches";
    }
    public static String scorecardUrl(Context context, String matchId) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        // matchId is joined straight onto "scorecard.json" with no separator, so the caller's id
        // must carry any needed slash; "100/" gives ".../match/100/scorecard.json".
        return
                primaryHost
                        + "/cbzandroid/3.0/match/" + matchId + "scorecard.json";
    }
    public static String seriesTeamsUrl(Context context, String seriesId) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost + "/cricbuzz-android/series/" + seriesId + "/teams";
    }

    public static String playerStatsUrl(Context context, String webUrl) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/cricbuzz-android/stats/player/" + webUrl;
    }
    public static String playerImageUrl(Context context,String faceImageId){
        imageHost = imageHost.replace("z", "").replace("v", "").replace("n", "").replace("y", "");
        // Always asks for the fixed 640x320 image size.
        return imageHost+"/i/stats/fw/640x320/img/"+faceImageId;
    }
    public static String faceImageUrl(Context context,String faceImageId){
        imageHost = imageHost.replace("z", "").replace("v", "").replace("n", "").replace("y", "");
        // ".jpg" is appended here, so callers pass the image id without an extension.
        return imageHost+"/stats/img/faceImages/"+faceImageId+".jpg";
    }
    public static String statisticsUrl(Context context,String seriesId,String type){
        statsHost = statsHost.replace("j", "").replace("n", "").replace("l", "").replace("y", "");
        // The type segment comes before the series id: ("55", "bestbowling") ends in
        // "/statistics/bestbowling/55".
        return statsHost+"/cricbuzz-android/statistics/"+type+"/"+seriesId;
    }
    public static String commentaryUrl(Context context, String matchId) {
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/cbzandroid/3.0/match/" + matchId + "commentary.json";
    }
    public static String seriesStatsUrl(Context context){
        primaryHost = primaryHost.replace("d", "").replace("x", "").replace("w", "").replace("y", "");
        return
                primaryHost
                        + "/cricbuzz-android/series-stats";
    }

    /**
     * Returns true whenever the ConnectivityManager reports a non-null active network; that
     * network's connection state is not looked at.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
