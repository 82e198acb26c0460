/*
 * Serializable wrapper around a list of detailed ranking entries. The list has no initial value
 * and stays null until the setter is called, unlike the other report wrappers, whose lists start
 * empty.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import java.io.Serializable;
import java.util.LinkedList;

public class Filereport_Detailed_Ranking implements Serializable {
    LinkedList<RankingEntryDetail> rankingEntryDetail;

    public LinkedList<RankingEntryDetail> getRankingEntryDetail() {
        return rankingEntryDetail;
    }


    public void setRankingEntryDetail(LinkedList<RankingEntryDetail> rankingEntryDetail) {
        this.rankingEntryDetail = rankingEntryDetail;
    }
}
