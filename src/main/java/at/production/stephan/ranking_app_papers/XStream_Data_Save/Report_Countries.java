/*
 * Wraps a list of countries that starts empty. The getter hands out the list itself.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import java.util.LinkedList;

public class Report_Countries {
    LinkedList<Country> countries = new LinkedList<>();

    public LinkedList<Country> getCountries() { return countries; }
}
