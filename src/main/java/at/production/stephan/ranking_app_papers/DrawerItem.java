/*
 * Pairs a drawer category's display name with its ID. Being Serializable lets it be put into a
 * Bundle or an Intent extra.
 */
package at.production.stephan.ranking_app_papers;

import java.io.Serializable;

/**
 * One category in the navigation drawer, shown by its name
 */
public class DrawerItem implements Serializable {
    String CategoryName;
    String CategoryID;

    public DrawerItem(String categoryName, String categoryID) {
        this.CategoryName = categoryName;
        this.CategoryID = categoryID;
    }

    /**
     * Lists that render items through toString, such as ArrayAdapter, show the name and never the
     * ID.
     */
    @Override
    public String toString() {
        return CategoryName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getCategoryID() {
        return CategoryID;
    }
}
