package at.production.stephan.ranking_app_papers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import at.production.stephan.ranking_app_papers.XStream_Data_Save.RankingEntryDetail;
import at.production.stephan.ranking_app_papers.XStream_Data_Save.Reports;
import at.production.stephan.ranking_app_papers.XStream_Data_Save.XStreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shows one competitor: profile picture, name, country, summed points, and one expandable group
 * per ranking entry.
 */
public class ExploreActivity extends ActionBarActivity{
    private String WKFID,name,country,picture_link; // Variables that recieves the extras from Intent calls
    private Animation fadein;
    private Toolbar toolbar;
    private String TAG = "###############EXPLORE";
    private SharedPreferences preferences;
    private int all_points = 0;
    private String totalpoints;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before any view is created, so the layout
        // picks it up.
        new SetTheme(this); // Sets the choosed Theme from User
        super.onCreate(savedInstanceState);
        // Call this methods to start layout building up and calling the downloader master
        getBundleReports();
        setupView();
    }

    /**
     * Gets the extras and saves them into variables that are global
     */
    private void getBundleReports(){
        Bundle extras = getIntent().getExtras();
        // Without extras, all four fields stay null and are passed to the downloader as they are.
        if(extras != null){
            WKFID = extras.getString("WKFID");
            name = extras.getString("Name");
            country = extras.getString("Country");
            picture_link = extras.getString("Picture");
        }
    }
    private void setupView(){
        // The enter transition is set before setContentView. The toolbar and text lookups need the
        // layout, so they come after it.
        setupSlide();
        setContentView(R.layout.explorelay);
        setupToolbar();
        setupInits();
        setupTextContent(); // Downloads content and sets inits
    }

    /**
     * Init for later animation
     */
    private void setupInits(){
        fadein = AnimationUtils.loadAnimation(getBaseContext(),R.anim.fadeinanim);
    }

    /**
     * Finds the standard textfields and set their content
     */
    private void setupTextContent(){
        TextView name_txt = (TextView)findViewById(R.id.competitor_name_txt_explore);
        TextView country_txt = (TextView)findViewById(R.id.country_txt_explore);
        name_txt.setText(name);
        country_txt.setText(country);

        // Starting Asynctask to get content for detailed explore widgets
        ContentDownloader contentDownloader = new ContentDownloader();
        contentDownloader.setActivity(ExploreActivity.this); // Sets activity to Asynctask, later passed on to the adapter
        // Argument order matters: params[0] is the picture link and params[1] is the WKFID.
        contentDownloader.execute(picture_link,WKFID);
    }
    class ContentDownloader extends AsyncTask<String,Void,LinkedList<Object>>{
        private ArrayList<ListViewExploreParent> overViewItems; //Parent Listview is the Evenname and flage of the event
        private ArrayList<Object> exploreItemsPatched; // Childs of the Listview, one list of items per parent
        private Activity activity;

        @Override
        protected LinkedList<Object> doInBackground(String... params) {
            // Positional result: index 0 is always a Bitmap, and index 1 is Reports or null.
            // onPostExecute reads both entries by index.
            LinkedList<Object> list = new LinkedList<>();
            list.add(MakeBitmap(params[0])); // MakeBitmap returns the profile picturelink as Bitmap in scope
            list.add(XMLHelperDownloader(params[1])); // Downloads and parses data and returns Reports in scope
            return list;
        }

        /**
         * Creates a instance of XstreamHelper and downloads and parses data into Reports
         * @param WKFID is the WKFID from the competitor
         * @return Reports with the data of the competitor, or null if they could not be downloaded
         */
        public Reports XMLHelperDownloader(String WKFID){
            XStreamHelper xstreamhelper = new XStreamHelper(getApplicationContext(),false);
            xstreamhelper.getDetailedInfo(WKFID);
            return xstreamhelper.getReports();
        }

        /**
         *  Downloads the competitor profile picture and transforms it into Bitmap
         *  If no connection is established or no URL is founded then it returns the default user pic
         * @param Url for the competitor profile picture
         */
        public Bitmap MakeBitmap(String Url){
            // A link of length 0 or 1 skips the download. That case and any IOException fall back
            // to R.drawable.user.
            if(Url.length()>1){
                try {
                    URL url = new URL(Url);

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    return BitmapFactory.decodeStream(inputStream);
                }catch(IOException io){
                    io.printStackTrace();
                }
            }
            return BitmapFactory.decodeResource(getBaseContext().getResources(),R.drawable.user);
        }

        /** Method that initialize the 2 lists (Parent and Child list)
         *  Warning: Initialisation of the adapter is not here back to onPostExecute
         * @param Reports the full Report of the parsed competitor data
         */
        private void init(Reports Reports){
            overViewItems = new ArrayList<>();
            exploreItemsPatched = new ArrayList<>();
            // Each ranking entry adds one parent and a one-item child list at the same index,
            // which keeps the two lists aligned as the adapter expects. The rank is passed in as
            // the child's result.
            for(RankingEntryDetail Item : Reports.getFilereport_DetailedRanking().getRankingEntryDetail()){
                overViewItems.add(new ListViewExploreParent(Item.getEvent(),Item.getCountryCode()));
                // Singel childItem wrapper
                ArrayList<ListViewExploreItem> exploreItemList = new ArrayList<ListViewExploreItem>();
                exploreItemList.add(new ListViewExploreItem(Item.getCatname(),Item.getEventdate(),Item.getEventtype(),
                        Item.getFightswon(),Item.getTotalPoints(), Item.getCountryCode(), Item.getRank(), Item.getActualPoints()));
                // Adds to the activity field all_points. That field starts at 0 and is never reset
                // in this class.
                getAllPoints(Item.getActualPoints()); // used to sum up all points for the total points textView
                exploreItemsPatched.add(exploreItemList);
            }
        }

        /**
         * Sums up all the actual points for later display in the total points text field
         */
        private void getAllPoints(String points){
            // The cast truncates after every addition. For example, 0 + 12.5 gives 12, then 12 +
            // 7.75 gives 19, while the exact sum is 20.25. Float.valueOf throws
            // NumberFormatException for an empty or non-numeric string.
            all_points = (int)(all_points + Float.valueOf(points));
        }

        @Override
        protected void onPostExecute(LinkedList<Object> result) {
            // Runs on the UI thread, so touching views here is allowed.
            super.onPostExecute(result);
            // Finds the Views and adds then the correct data
            ExpandableListView list = (ExpandableListView)findViewById(R.id.competitor_fought_list);
            ImageView pic = (ImageView)findViewById(R.id.profile_picture_explore);
            TextView total_points = (TextView)findViewById(R.id.total_points_txt_explore);
            pic.setImageBitmap((Bitmap)result.get(0));
            pic.setBackgroundColor(Color.BLACK);
            pic.startAnimation(fadein);
            // The picture is still shown; the total points text and the list stay empty.
            if(result.get(1) == null) return; // The report could not be downloaded

            // Put the downloaded and parsed XML Report data into a nice List
            init((Reports)result.get(1));
            total_points.setText("Total Points: " + all_points);
            total_points.setAnimation(fadein);

            // Create adapter and init the inflator, then set the adapter to the created listview
            ExpandableListView_Adapter adapter = new ExpandableListView_Adapter(exploreItemsPatched,overViewItems);
            // getActivity returns the activity given through setActivity before execute. The
            // adapter needs it to open the flag assets.
            adapter.SetInflater((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE),getActivity());
            list.setAdapter(adapter);
            list.setAnimation(fadein);
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }
    }

    /**
     * Sets up the fade enter transition
     */
    private void setupSlide(){
        Fade fade = new Fade();
        // Duration in milliseconds.
        fade.setDuration(1200);
        getWindow().setEnterTransition(fade);
    }

    /**
     * Sets up the Toolbar as action bar and its back navigation listener
     */
    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
