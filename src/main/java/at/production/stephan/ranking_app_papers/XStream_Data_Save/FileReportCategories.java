/*
 * Wraps a list of categories that starts empty. The getter returns the list itself, so changes
 * made through it alter this object.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import java.util.LinkedList;

public class FileReportCategories {
    private LinkedList<Category> categories = new LinkedList<>();

    public LinkedList<Category> getCategories() {
        return categories;
    }
}
