/*
 * Plain holder for one category's id, title and sex, all kept as strings. It has no setters;
 * values are read through the getters and printed together by toString.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

public class Category{
    String CategoryID;
    String CategoryTitle;
    String CategorySex;

    @Override
    public String toString() {
        return "Category{" +
                "CategoryID=" + CategoryID +
                ", CategoryTitle=" + CategoryTitle +
                ", CategorySex=" + CategorySex +
                '}';
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public String getCategorySex() {
        return CategorySex;
    }
}
