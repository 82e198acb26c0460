/*
 * Holds the event name and flag country code for one group row. The adapter reads both fields
 * directly rather than through the getters.
 */
package at.production.stephan.ranking_app_papers;

public class ListViewExploreParent {
    String eventName;
    String flagcode;

    public ListViewExploreParent(String eventName, String flagcode) {
        this.eventName = eventName;
        this.flagcode = flagcode;
    }

    public String getEventName() {
        return eventName;
    }

    public String getFlagcode() {
        return flagcode;
    }

}
