/*
 * Loads ranking reports as XML (the category list, one category's ranking, one competitor's
 * details and the country list), turns them into report objects with XStream, and caches each one
 * as a file in the app's files directory. Each public entry method calls a private getter. The
 * getter builds a URL from the static base and path strings and then calls a loader for that
 * report. The loader reads the cached file unless updates are forced or the file is missing;
 * otherwise it downloads the report and writes it back to disk. Results go into the shared Reports
 * object that getReports returns, and it becomes null when loading fails. The constructor puts the
 * context and update flag in static fields, so every instance shares the last values set.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import android.content.Context;
import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * This Class:
 * - Managing the requests to the stream servers,
 * - works thread-less
 * - Provides Catcher for Exceptions, which are getting thrown in the queries
 * - Includes the static variables for context, update mode and links
 */
public class XStreamHelper {

    /**
     * Holds the results of the latest loads. The constructor and getDetailedInfo replace it with a
     * new Reports, and a caught failure sets it to null.
     */
    Reports reports;

    HashMap<String, LinkedList> hashMap = new HashMap<>();

    String TAG = "########### XSTREAM: ";

    /**
     * These are static, so each constructor call changes them for all instances. Every file path
     * is resolved under this context's files directory.
     */
    static Context AppContext;
    /**
     * When true, the loaders skip cached files and always download, and SaveReportOnDevice
     * overwrites files that already exist.
     */
    static boolean FileUpdates = false;
    static String mainLink = "http://setopen.sportdata.org/wkfranking/";
    static String categoriesLink = "ranking_category_actual_xml.php";
    /**
     * A category id or competitor id is appended directly to these query paths to form the request
     * URL.
     */
    static String categoryRankingLink = "ranking_main_xml.php?ranking_category_id=";
    static String detailedInformationLink = "ranking_main_competitor_xml.php?ranking_competitor=";
    static String countriesLink = "ranking_country_xml.php";


    public XStreamHelper(Context context, boolean updates) {
        this.AppContext = context;
        this.FileUpdates = updates;

        initialise();
    }

    /**
     * Only Load the Categories, not the Detailed Information.
     */
    public void getPrioritisedReports() {
        // Only the category list is fetched. If the URL is malformed or XStream fails, reports
        // becomes null and the message is logged.
        try {
            getCategories();
        } catch (MalformedURLException | XStreamException e) {
            e.printStackTrace();
            reports = null;
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Only get Information for 1 Specific Competitor
     *
     * @param competitor_id id of the competitor
     */
    public void getDetailedInfo(String competitor_id) {
        // Starts from a new Reports, so results loaded earlier through this instance are no longer
        // returned by getReports.
        initialise();
        try {
            getReportDetailedRanking(competitor_id);

            Log.d(TAG, "After DETAILED");
        } catch (MalformedURLException | XStreamException e) {
            e.printStackTrace();
            reports = null;
        }
    }

    /**
     * Loads one category's ranking into the existing Reports, so categories loaded earlier stay
     * available next to it.
     */
    public void getRanking(String ID) {
        try {
            getRankingToID(ID);
        } catch (MalformedURLException | XStreamException e) {
            e.printStackTrace();
            reports = null;
        }
    }

    private void initialise() {
        reports = new Reports();
    }

    private static void allowReportTypes(XStream xstream) {
        // NONE clears every permission first. Only null, primitives, collections, String and types
        // in the app's package are then allowed. Any other type named in the XML makes fromXML
        // throw an XStreamException, which the entry methods catch.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypes(new Class[]{String.class});
        xstream.allowTypesByWildcard(new String[]{"at.production.stephan.ranking_app_papers.**"});
    }


    /**
     * Method which saves the reports on the device so as fast as possible to retrieve data
     *
     * @return always true
     */
    private boolean SaveReportOnDevice(String filename, String xmlStringReport) {
        XStream xStream =new XStream(new DomDriver());

        // Builds the same path as FileExists and ReadReportFromDevice: the files directory plus
        // the name with ".xml" added. For example, "Countries-Report" becomes
        // Countries-Report.xml.
        File file = new File(AppContext.getFilesDir().getAbsolutePath(), filename + ".xml");
        Log.d(TAG, "SaveReportOnDevice:   Updates: " + FileUpdates + " File: " + file.exists() + "   Filename: " + filename);

        // A file is written only if updates are forced or no cached copy exists yet. Otherwise the
        // existing file is left as it is.
        if (FileUpdates || !file.exists()) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                // The output of toXML has no XML declaration, so one is written before the report
                // body.
                stream.write("<?xml version=\"1.0\"?>".getBytes("UTF-8"));
                stream.write(xmlStringReport.getBytes("UTF-8"));
                stream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Write errors are only printed, so callers get true even when nothing was saved.
        return true;
    }

    /**
     * Method which returns xml File from the app's files directory
     *
     * @param filename name of the report without extension
     * @return the report file
     */
    private File ReadReportFromDevice(String filename) {
        return new File(AppContext.getFilesDir().getAbsolutePath(), filename + ".xml");
    }

    // -----------------------------------------------------------------------------------------------------------
    //
    // Methods which get the Data from the local storage or the internet
    //
    // -----------------------------------------------------------------------------------------------------------

    private Report_Countries getFileReportCountries(URL url) {
        // Each load creates its own XStream, set up with the aliases for that report's root
        // element and entry elements.
        XStream xstream = new XStream(new DomDriver());

        allowReportTypes(xstream);
        xstream.ignoreUnknownElements();
        // Repeated Country elements directly under the root are gathered into the countries list
        // without needing a wrapper element.
        xstream.addImplicitCollection(Report_Countries.class, "countries");
        xstream.alias("Country", Country.class);
        xstream.alias("Filereport", Report_Countries.class);

        Report_Countries reportCountries;
        String filename = "Countries-Report";

        // The cached copy is read only when updates are off and the file exists. A downloaded
        // report is serialized again with the same aliases, so the cached file can be parsed later
        // by this same setup. Elements dropped by ignoreUnknownElements are not kept in the cache.
        if (!FileUpdates && FileExists(filename)) {
            reportCountries = (Report_Countries) xstream.fromXML(ReadReportFromDevice(filename));

        } else {
            reportCountries = (Report_Countries) xstream.fromXML(url);
            SaveReportOnDevice(filename, xstream.toXML(reportCountries));
        }
        return reportCountries;
    }

    /**
     * Check if File exists, used to check, if file already imported in Device, or if new Download is needed
     *
     * @param filename name of the report without extension
     * @return true if the file exists
     */
    private boolean FileExists(String filename) {
        // Uses the same naming rule as SaveReportOnDevice, so a report that was saved is found
        // here.
        File file = new File(AppContext.getFilesDir().getAbsolutePath(), filename + ".xml");
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private FileReportCategories getFileReportCategories(URL url) {
        XStream xstream = new XStream(new DomDriver());

        allowReportTypes(xstream);
        xstream.ignoreUnknownElements();
        // Category elements under the root are gathered into the categories list, the same way
        // countries are.
        xstream.addImplicitCollection(FileReportCategories.class, "categories");
        xstream.alias("Filereport", FileReportCategories.class);
        xstream.alias("Category", Category.class);

        FileReportCategories reportCategory;
        String filename = "Categories-Report";

        if (!FileUpdates && FileExists(filename)) {
            reportCategory = (FileReportCategories) xstream.fromXML(ReadReportFromDevice(filename));

        } else {
            reportCategory = (FileReportCategories) xstream.fromXML(url);
            SaveReportOnDevice(filename, xstream.toXML(reportCategory));

        }
        return reportCategory;
    }

    private Report_RankingCategory getFileReportRanking(URL url, String category_id) {
        Report_RankingCategory reportRankingCategory;
        // Each category has its own cache file. For example, id "12" maps to
        // RankingCategory-Report-12.xml.
        String filename = "RankingCategory-Report-" + category_id;

        XStream xstream = new XStream(new DomDriver());

        allowReportTypes(xstream);
        xstream.ignoreUnknownElements();
        // RankingEntry elements under the root are gathered into rankingEntries, which
        // SetPicturesForWinners walks later.
        xstream.addImplicitCollection(Report_RankingCategory.class, "rankingEntries");
        xstream.alias("Filereport", Report_RankingCategory.class);
        xstream.alias("RankingEntry", RankingEntry.class);

        if (!FileUpdates && FileExists(filename)) {
            Log.d(TAG, "In File Read");
            reportRankingCategory = (Report_RankingCategory) xstream.fromXML(ReadReportFromDevice(filename));

        } else {
            Log.d(TAG, "In URL Download");
            reportRankingCategory = (Report_RankingCategory) xstream.fromXML(url);
            SaveReportOnDevice(filename, xstream.toXML(reportRankingCategory));
        }
        return reportRankingCategory;
    }


    private Filereport_Detailed_Ranking getFileReportRankDetailed(URL url, String id) {
        Filereport_Detailed_Ranking reportDetailedRank;
        // Each competitor has its own cache file, named after the id in the same way as the
        // category files.
        String filename = "DetailedRanking-Report-" + id;

        XStream xstream = new XStream(new DomDriver());

        allowReportTypes(xstream);
        xstream.ignoreUnknownElements();
        xstream.addImplicitCollection(Filereport_Detailed_Ranking.class, "rankingEntryDetail");
        xstream.alias("Filereport", Filereport_Detailed_Ranking.class);
        xstream.alias("RankingEntryDetail", RankingEntryDetail.class);

        if (!FileUpdates && FileExists(filename)) {
            Log.d(TAG, "In File Read");
            reportDetailedRank = (Filereport_Detailed_Ranking) xstream.fromXML(ReadReportFromDevice(filename));

        } else {
            Log.d(TAG, "In URL Download");
            reportDetailedRank = (Filereport_Detailed_Ranking) xstream.fromXML(url);
            SaveReportOnDevice(filename, xstream.toXML(reportDetailedRank));
        }
        return reportDetailedRank;
    }

    // -----------------------------------------------------------------------------------------------------------
    //
    // Methods which get called to pull information from url or local storage
    //
    // -----------------------------------------------------------------------------------------------------------


    private void getReportDetailedRanking(String id_competitor) throws MalformedURLException {
        Log.d(TAG, "#######ID: " + id_competitor);

        // The competitor id is appended to the base and query path as it is given.
        URL urlDetailedRanking = new URL(mainLink + detailedInformationLink + id_competitor);

        reports.filereport_DetailedRanking = getFileReportRankDetailed(urlDetailedRanking, id_competitor);

    }

    private void getRankingToID(String ID) throws MalformedURLException {
        // The ranking must be stored first, because SetPicturesForWinners reads it back through
        // reports.
        reports.report_RankingCategory = getFileReportRanking(new URL(mainLink + categoryRankingLink + ID), ID);

        //setting the pictures of the 3 winners to Show on Front-site
        SetPicturesForWinners();
    }


    private void SetPicturesForWinners() {
        Log.d(TAG, "Set Pictures for Winners");
        // Only the first four entries are checked, and those with a rank of 3 or lower get a
        // bitmap. For example, ranks 1, 2, 2, 3, 4 give bitmaps to the first four entries only. A
        // rank that is not a number makes parseInt throw NumberFormatException.
        int counter = 0;

        for (RankingEntry ranking : reports.getReport_RankingCategory().getRankingEntries()) {
            if (counter == 4) {
                break;
            }
            if (Integer.parseInt(ranking.getRank()) <= 3) {
                ranking.MakeBitmap();
            }
            counter++;
        }
    }

    private void getCategories() throws MalformedURLException {
        URL urlCategories = new URL(mainLink + categoriesLink);

        // Stores the category list, which comes from the cache or a download as decided in
        // getFileReportCategories.
        reports.fileReportCategories = getFileReportCategories(urlCategories);
    }


    private void getCountries() throws MalformedURLException {
        URL urlCountries = new URL(mainLink + countriesLink);

        // Stores the country list in reports, read from the cache or downloaded under the same
        // rule as the other reports.
        reports.report_countries = getFileReportCountries(urlCountries);
    }

    // -----------------------------------------------------------------------------------------------------------
    //
    // Getter
    //
    // -----------------------------------------------------------------------------------------------------------

    public Reports getReports() {
        // Returns null after a caught load failure, until getDetailedInfo or a new instance
        // creates a fresh Reports.
        return reports;
    }
}
