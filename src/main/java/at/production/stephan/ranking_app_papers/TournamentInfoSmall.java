/*
 * Serializable value object for one ranking row as shown in the card list. Its fields have package
 * access and are assigned directly by code in the same package.
 */
package at.production.stephan.ranking_app_papers;

import android.graphics.Bitmap;
import android.support.v4.graphics.BitmapCompat;

import java.io.Serializable;

public class TournamentInfoSmall implements Serializable {
    String competitor_name;
    String rank;
    String country;
    String CountryCode;
    String total_points;
    String WKFID;
    String rank_number;
    String photo_link;
    Bitmap image;
    BitmapCompat bitmapCompat;

    /**
     * Fills placeholder texts and empty strings for the id, country code and rank number, so these
     * are never null unless overwritten. photo_link and image are not set here and stay null until
     * assigned.
     */
    public TournamentInfoSmall(){
        this.competitor_name = "Test Competitor";
        this.rank = "Rank";
        this.country = "country";
        this.total_points = "total_points";
        this.WKFID = "";
        this.CountryCode= "";
        this.rank_number ="";
    }

    public String getPhoto_link() {
        return photo_link;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getWKFID() {
        return WKFID;
    }

    public String getCompetitor_name() {
        return competitor_name;
    }

    public String getRank() {
        return rank;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() { return CountryCode; }

    public String getTotal_points() {
        return total_points;
    }

    public String getRank_number(){return rank_number;}
}
