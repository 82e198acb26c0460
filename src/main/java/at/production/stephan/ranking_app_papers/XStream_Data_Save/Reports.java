/*
 * Groups the four report objects a download can produce: categories, one category's ranking, the
 * detailed ranking and countries. Getters exist for the first three. None of the fields is
 * initialised here, so any that is not filled stays null.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

public class Reports  {
    FileReportCategories fileReportCategories;
    Report_RankingCategory report_RankingCategory;
    Filereport_Detailed_Ranking filereport_DetailedRanking;
    Report_Countries report_countries;

    public FileReportCategories getFileReportCategories() {
        return fileReportCategories;
    }


    public Report_RankingCategory getReport_RankingCategory() {
        return report_RankingCategory;
    }

    public Filereport_Detailed_Ranking getFilereport_DetailedRanking() {
        return filereport_DetailedRanking;
    }
}
