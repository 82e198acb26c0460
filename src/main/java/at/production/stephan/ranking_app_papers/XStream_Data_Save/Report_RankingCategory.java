/*
 * Wraps the ranking entries of one category in a list that starts empty. The getter returns that
 * same list.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import java.util.LinkedList;

public class Report_RankingCategory {
    LinkedList<RankingEntry> rankingEntries = new LinkedList<>();

    public LinkedList<RankingEntry> getRankingEntries() { return rankingEntries; }
}
