/*
 * Bundles a status flag, a message and two ListPlayer lists named popular and responseResults,
 * each with a getter and setter. The constructor gives both lists an empty ArrayList, so a fresh
 * instance returns an empty list rather than null from either list getter.
 */
package worldcup2019.cricket.livescore.model.playerprofile;

import java.util.ArrayList;
import java.util.List;

public class ListResult {
    private String responseMsg;
    /**
     * Primitive boolean, so it is false until setStatus runs and can never be null.
     */
    private boolean status;
    private List<ListPlayer> popular;
    private List<ListPlayer> responseResults;

    public ListResult() {
        this.popular = new ArrayList<>();
        this.responseResults = new ArrayList<>();
    }

    public List<ListPlayer> getPopular() {
        return this.popular;
    }

    public String getResponseMsg() {
        return this.responseMsg;
    }

    public List<ListPlayer> getResponseResults() {
        return this.responseResults;
    }

    public boolean isStatus() {
        return this.status;
    }

    /**
     * Stores the caller's list reference as is, which can replace the empty default with null;
     * later changes the caller makes to that list show through getPopular.
     */
    public void setPopular(List<ListPlayer> popular) {
        this.popular = popular;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setResponseResults(List<ListPlayer> responseResults) {
        this.responseResults = responseResults;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
