/*
 * Downloads ranking reports on a background thread and passes the result to a listener on the UI
 * thread. The code given at construction picks the job: 1 loads the prioritised reports, and 2
 * loads the ranking for the given category id. Before either job it fetches the server's last
 * update date. When that date differs from the one stored in shared preferences, it deletes the
 * app's saved files and tells XStreamHelper that fresh data is needed. A null result, for example
 * from an unknown code, is reported to the listener as a failure.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This should be the central class for (auto)downloading and saving our data
 */

public class XMLHelper extends AsyncTask<Activity,Void,Reports> {
    /**
     * Static flag set from outside to force a refresh. The next CheckForUpdate clears it and
     * deletes the saved files once.
     */
    public static boolean refreshClicked;
    protected String base_URL ="http://setopen.sportdata.org/wkfranking";
    protected String parent_Node ="Filereport";
    protected String TAG = "########### XMLHelper";
    /**
     * Selects the job in StartHelper: 1 or 2. Any other value yields no reports.
     */
    int code ;
    /**
     * Used only by job 2. It stays empty when the one-argument constructor is used.
     */
    String categoryID = "";
    DataDownloadListener dataDownloadListener;

    public interface DataDownloadListener{
        void dataDownloadedSuccessfully(Reports reports);
        void dataDownloadFailed();
    }

    public XMLHelper(int pCode){
        code = pCode;
    }

    public XMLHelper(int pCode, String categoryID){
        code = pCode;
        this.categoryID = categoryID;
    }

    @Override
    protected Reports doInBackground(Activity... params) {
        Log.d(TAG, "LENGTH: "+ params.length);
        // Only the first Activity is used. execute must be given at least one, otherwise indexing
        // params throws.
        return StartHelper(params[0]);
    }

    private Reports StartHelper(Activity mActivity){
        XStreamHelper xStreamHelper;
        switch (code) {
            case 1:
                xStreamHelper = new XStreamHelper(mActivity.getApplicationContext(), CheckForUpdate(mActivity));
                xStreamHelper.getPrioritisedReports();
                return xStreamHelper.getReports();
            case 2:
                xStreamHelper = new XStreamHelper(mActivity.getApplicationContext(), CheckForUpdate(mActivity));
                xStreamHelper.getRanking(categoryID);
                return xStreamHelper.getReports();
        }
        return null;
    }

    /**
     * Returns true only when the server's date differs from the stored one. On a first run nothing
     * is stored, so "" is compared with the fetched date; they differ, the files are deleted, the
     * date is saved and true is returned. If the fetch fails, GetUpdateDate returns the stored
     * value, the two match and false is returned.
     */
    private boolean CheckForUpdate(Activity mActivity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getBaseContext());
        boolean update = false;
        String prefUpdate = prefs.getString("updated", "");
        String date = GetUpdateDate(prefs);
        Log.d(TAG, "#######PREFS: "+ prefUpdate + " NEW: "+ date);
        // A forced refresh deletes the files but does not by itself make the result true.
        if(refreshClicked){
            refreshClicked = false;
            DeleteFiles(mActivity);
        }
        if (!prefUpdate.equals(date)) {
            DeleteFiles(mActivity);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("updated", date);
            // commit writes synchronously, which is acceptable here because this code runs on the
            // background thread.
            edit.commit();
            update = true;
        }
        return update;
    }

    /**
     * Deletes only the direct entries of the app's private files directory. File.delete returns
     * false for a subdirectory that is not empty, and such failures are ignored.
     */
    private void DeleteFiles(Activity mainActivity) {
        File dir = new File(mainActivity.getFilesDir().getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Fetches app.xml and takes the text of the first LastUpdate element as the date. It falls
     * back to the stored "updated" value when the download or the parse fails.
     */
    private String GetUpdateDate(SharedPreferences prefs){
        NodeList nodeList = null;
        try {
            URL url = new URL(base_URL + "/app.xml");
            URLConnection urlConnection = url.openConnection();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(urlConnection.getInputStream());
            nodeList = doc.getElementsByTagName("LastUpdate");
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        String date = prefs.getString("updated", "");
        if(nodeList!= null){
            Node updatesNode = nodeList.item(0);
            NodeList children = updatesNode.getChildNodes();
            Node lastChild = children.item(0);
            date = lastChild.getNodeValue();
        }
        Log.d(TAG, "UpdateDate: " + date );
        return date;
    }

    /**
     * Must be set before execute, because onPostExecute calls the listener without a null check.
     */
    public void setDataDownloadListener(DataDownloadListener pDataDownloadListener){
        dataDownloadListener = pDataDownloadListener;
    }


    @Override
    protected void onPostExecute(Reports reports) {
        super.onPostExecute(reports);
        if(reports== null){
            dataDownloadListener.dataDownloadFailed();
        }else{
            Log.d(TAG, "IN DOWNLOADER AND IT WAS SUCCESSFUL");
            dataDownloadListener.dataDownloadedSuccessfully(reports);
        }
    }
}
