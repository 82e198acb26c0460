/*
 * Serializable record of one event result within a competitor's ranking. It covers the event name,
 * date, type and factor, the category, the placing, fights won, total and actual points and the
 * country code, all kept as strings. It has no setters, and toString prints all thirteen fields in
 * declaration order. Callers that need numbers, such as the points, must parse them.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import java.io.Serializable;

public class RankingEntryDetail implements Serializable {
    String RankingID;
    String Name;
    String Eventdate;
    String Event;
    String Eventtype;
    String Catname;
    String Eventfactor;
    String Category;
    String Rank;
    String Fightswon;
    String TotalPoints;
    String ActualPoints;
    String CountryCode;

    @Override
    public String toString() {
        return "RankingEntryDetail{" +
                "RankingID=" + RankingID +
                ", Name=" + Name +
                ", Eventdate=" + Eventdate +
                ", Event=" + Event +
                ", Eventtype=" + Eventtype +
                ", Catname=" + Catname +
                ", Eventfactor=" + Eventfactor +
                ", Category=" + Category +
                ", Rank=" + Rank +
                ", Fightswon=" + Fightswon +
                ", TotalPoints=" + TotalPoints +
                ", ActualPoints=" + ActualPoints +
                ", CountryCode=" + CountryCode +
                '}';
    }

    public String getRankingID() {
        return RankingID;
    }

    public String getName() {
        return Name;
    }

    public String getEventdate() {
        return Eventdate;
    }

    public String getEvent() {
        return Event;
    }

    public String getEventtype() {
        return Eventtype;
    }

    public String getCatname() {
        return Catname;
    }

    public String getEventfactor() {
        return Eventfactor;
    }

    public String getCategory() {
        return Category;
    }

    public String getRank() {
        return Rank;
    }

    public String getFightswon() {
        return Fightswon;
    }

    public String getTotalPoints() {
        return TotalPoints;
    }

    public String getActualPoints() {
        return ActualPoints;
    }

    public String getCountryCode() {
        return CountryCode;
    }
}
