/*
 * Holds one event result shown in a child row. Every value is kept as the string it was built
 * from, and the adapter adds labels when displaying it.
 */
package at.production.stephan.ranking_app_papers;

public class ListViewExploreItem {
    String cat_name;
    String event_date;
    String event_type;
    /**
     * These fields have package access, so code in this package can read or change them without
     * the getters.
     */
    String fights_won,total_points,country_code,result,actual_points;



    /**
     * All eight values are strings. The result carries a place, and the adapter shows "" or "0" as
     * participation.
     */
    public ListViewExploreItem(String cat_name, String event_date, String event_type, String fights_won, String total_points, String country_code, String result, String actual_points) {
        this.cat_name = cat_name;
        this.event_date = event_date;
        this.event_type = event_type;
        this.fights_won = fights_won;
        this.total_points = total_points;
        this.country_code = country_code;
        this.result = result;
        this.actual_points = actual_points;
    }

    public String getActual_points() {
        return actual_points;
    }

    public String getResult() {
        return result;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getFights_won() {
        return fights_won;
    }

    public String getTotal_points() {
        return total_points;
    }
}
