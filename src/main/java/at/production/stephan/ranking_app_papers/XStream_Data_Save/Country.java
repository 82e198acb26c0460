/*
 * Plain holder for a country's id and title, exposed only through getters.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

public class Country{
    String CountryID;
    String CountryTitle;

    public String getCountryID() {
        return CountryID;
    }

    public String getCountryTitle() {
        return CountryTitle;
    }
}
