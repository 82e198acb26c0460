package at.production.stephan.ranking_app_papers;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import at.production.stephan.ranking_app_papers.XStream_Data_Save.RankingEntry;
import at.production.stephan.ranking_app_papers.XStream_Data_Save.Reports;
import at.production.stephan.ranking_app_papers.XStream_Data_Save.XMLHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends ActionBarActivity{

    //The base URL to the XML database and a test URL to the competitor xml
    //Only to debugging and testing
    static String base_URL = "http://setopen.sportdata.org/wkfranking";
    protected String test_URL = base_URL + "/ranking_main_competitor_xml.php?ranking_competitor=AUT124";
    /**
     * View elements in the RecyclerView layout.
     */
    //RecyclerView is the main view where all information is shown
    private RecyclerView mRecyclerView;
    //LayoutManager of the RecyclerView
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Adapter
     */
    //Adapter used by the RecyclerView
    private RecyclerView.Adapter mAdapter;



    //The main list of card information in which all information about the
    //competitors are put in from the generation of the Reports
    //The RecyclerAdapter uses information from this list of information
    public static List<TournamentInfoSmall> CardInfo;
    //The Photos of the competitors are in here
    private static HashMap<String,Bitmap> WinnerPics;

    //A Toolbar at the top to display search / title fields...
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    //Drawer wich opens from the side
    NavigationDrawerFragment drawerFragment;
    int count = 0;
    //The adapter which the RecyclerView is using at the moment.
    private RecyclerAdapter rAdapter;


    private String FavCategory;

    //The last taken category the user clicked on
    private static String lastCategory = "";

    //Transfer variables to pictureFragment used for  the facebook share intent
    public static Intent shareIntent;

    //Set on the startUp first and on every Category change
    SharedPreferences preferences;
    //Searchview for searching in the categories
    private static SearchView searchView;

    //TAG for debugging
    protected String TAG = "############## Main";
    private Activity activity = this;
    private ActionBarActivity mainActivity = this;
    private static int screenOrientation;
    private static Boolean startUp = true;
    private static String ExtraInfoName = "TournamentCards";
    private static String ToolbarTitle = "WKF Ranking";

    SharedPreferences.OnSharedPreferenceChangeListener listener;

    private static boolean changedColor = false;
    private static boolean searchedCompet = false;
    private static boolean backSearched = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /** Setting the right Theme for the application */
        new SetTheme(MainActivity.this);
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up. PreparePreferences must run before setStartUp, which reads FavCategory.
        PreparePreferences();
        super.onCreate(savedInstanceState);
        // setupView creates drawerFragment, mRecyclerView and rAdapter, so it has to come before
        // setListeners, handleSearch and handleColorChanges, which all use them.
        setupView();
        // Case 1 only loads the category list for the drawer. Without a connection the drawer
        // stays empty, and the check shows a toast.
        if(CheckInternetConnection()) refreshHelper(1,null);
        setListeners();
        // startUp is static, so the favourite category is loaded once per process, not on every
        // recreate. onResume clears the flag after the first resume.
        if(startUp) setStartUp();
        handleSearch(getIntent(),savedInstanceState);
        handleAds();
        // shareIntent is static so other screens can reach it, and it is rebuilt on every
        // onCreate.
        shareIntent = new Intent(getApplicationContext(), FacebookConnect.class);
        // changedColor is set when the settings screen is opened, and it makes onResume recreate
        // the activity. It is reset inside handleColorChanges so the recreated instance does not
        // recreate again.
        if(changedColor) handleColorChanges();

    }

    private void PreparePreferences(){
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "XXX" marks that no favourite has been chosen yet. setStartUp and setListViewData both
        // test for exactly this string.
        FavCategory =  preferences.getString("FavouriteCat","XXX");
    }

    private void setStartUp() {
        if(!FavCategory.equals("XXX")) {
            setLastCategory(FavCategory);
            final XMLHelper helper = new XMLHelper(2,FavCategory);
            helper.setDataDownloadListener(new XMLHelper.DataDownloadListener() {
                @Override
                public void dataDownloadedSuccessfully(Reports data) {
                    setContentData(data);
                }

                @Override
                public void dataDownloadFailed() {

                }
            });
            helper.execute(getActivity());
        }
    }


    private void handleColorChanges(){
        changedColor = false;
        PrepareAdapter();
        // The last category is reloaded because PrepareAdapter has just emptied the shared list.
        // Nothing is loaded when no category has been picked yet.
        if(!getLastCategory().equals("")) refreshHelper(2,getLastCategory());
        rAdapter.setWinnerPics(WinnerPics);
    }

    //When a search request came from the searchfield you can handle the query
    private void handleSearch(Intent intent, Bundle savedInstanceState){
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String search = intent.getStringExtra(SearchManager.QUERY);
            Log.d(TAG,"Search " + search);
            doSearch(search);
        }
    }

    //You just check which names contain the searchquery and put the information in a
    //list of TournamentInfoSmall
    private void doSearch(String search) {
        rAdapter.setSearched(true);
        searchedCompet =true;
        // Matching is a case-insensitive substring test, e.g. "ali" matches "Alice". An empty
        // query shows the full CardInfo again. The filtered list is a new list, so CardInfo itself
        // keeps all entries.
        if(search.length()>0){
            List<TournamentInfoSmall> temp = new ArrayList<>();
            for (int i=0;i<CardInfo.size();i++){
                if(CardInfo.get(i).competitor_name.toLowerCase().contains(search.toLowerCase())){
                    temp.add(CardInfo.get(i));
                }
            }
            rAdapter.setInfos(temp);
            rAdapter.notifyDataSetChanged();
        }
        else{
            rAdapter.setInfos(CardInfo);
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * GoogleAds are handled here
     */
    private void handleAds(){

        //Searchs for the AdView in the activities
        AdView mAdView = (AdView) findViewById(R.id.adView);
        //Initialises an AddView through a builder
        //For debugging purposes you can add your testDeviceId
        //Simply add it as a parameter to addTestDevice method and it's in TestMode
        AdRequest adRequest = new AdRequest.Builder().build();

        //Ad metrics are put into the adview
        mAdView.loadAd(adRequest);
    }

    /**
     * To be sure that there is an internet connection established before
     * some functionalities are working
     * @return true/false
     */
    private boolean CheckInternetConnection(){
        // When no network is active, getActiveNetworkInfo returns null and isConnected throws. The
        // catch turns that into false plus a toast, so callers get true only for a connected
        // network.
        boolean InternetConnection = false;
        try {
            //Connection manager of the system
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            //All current information of an active network
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            //If there is a intent connected it's stored in the boolean variable
            InternetConnection = activeNetwork.isConnected();
            Log.d(TAG,"Internet connection is active.");
            //If there is no connection the user can't use the ability to refresh
        } catch (Exception e) {
            Log.d(TAG,"Internet connection is not availiable.");
            Toast.makeText(this, "You're not connected to the internet.", Toast.LENGTH_LONG).show();
        }
        return InternetConnection;
    }

    /**
     * Is only used for the nice Transitions from this activity to the following.
     * This transition is handled globally
     */
    private void setupView(){

        // CardInfo and WinnerPics are static and outlive the activity. After a recreate the loaded
        // cards and photos are kept, and the new adapter gets the same list.
        if(CardInfo == null) {
            CardInfo = new ArrayList<>();
            WinnerPics = new HashMap<>();
        }
        Transition transition =  TransitionInflater.from(this).inflateTransition(R.transition.transition);
        getWindow().setExitTransition(transition);
        //Setting A contentView which has a RecyclerView / toolbar / DrawerLayouts
        setContentView(R.layout.activity_main);
        //Getting the references to the toolbar and give all functionalities to it
        setupToolbar();
        //Reference to the NavigationDrawerFragment
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigationdrawerfragment);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        drawerFragment.setUp( drawerLayout,toolbar);

        //Get the RecyclerView which will show the content of the listed tournaments
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //In contrast to a Listview of the previous life the RecyclerView have a LayoutManager
        //The LayoutManager is responsible for Measuring and positioning item views within a RecyclerView
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //And the adapter via following code
        rAdapter =  new RecyclerAdapter(CardInfo,mRecyclerView,MainActivity.this);
        mAdapter = rAdapter;
        mRecyclerView.setAdapter(mAdapter);
        rAdapter.notifyDataSetChanged();
    }
    /**
     * Init Toolbar and getting a reference to it
     * Sets the Toolbar to the actionbar so that the design of the menubuttons are correct
     */
    private void setupToolbar(){
        toolbar =(Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    /**
     * Registers the listeners of the drawer list, the RecyclerView scrolling and the card buttons
     */
    private void setListeners() {

        drawerFragment.getCatlist().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is emptied before the download starts, so the old category's cards
                // never mix with the new ones.
                PrepareAdapter();
                CardInfo.clear();
                drawerLayout.closeDrawers();
                DrawerItem temp = (DrawerItem)parent.getItemAtPosition(position);
                setLastCategory(temp.getCategoryID());
                ToolbarTitle = temp.getCategoryName();
                toolbar.setTitle(ToolbarTitle);
                XMLHelper helper = new XMLHelper(2, temp.getCategoryID());
                helper.setDataDownloadListener(new XMLHelper.DataDownloadListener() {
                    @Override
                    public void dataDownloadedSuccessfully(Reports data) {
                        setContentData(data);
                    }

                    @Override
                    public void dataDownloadFailed() {

                    }
                });
                helper.execute(getActivity());
            }
        });



        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean loading = true;
            int pastVisiblesItems, visibleItemCount, totalItemCount;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                if (loading) {
                    // This fires when the last item is on screen, e.g. 5 visible items from
                    // position 15 with 20 items in total: 15 + 5 >= 20. loading is never set back
                    // to true, so this logs only once per listener.
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        Log.v(TAG, "Last Item!");
                    }
                }
            }
        });

        rAdapter.setOnExpandClickListener(new RecyclerAdapter.ExpandClickListener() {
            @Override
            public void buttonClicked(RecyclerAdapter.TournamentCard card) {
                setDataDetailed(card);
            }
        });


    }

    private void PrepareAdapter() {
        // This does nothing before the adapter exists. Otherwise the cards are removed and the
        // adapter is told, so the view shows an empty list.
        if(rAdapter!=null) {
            count = 0;
            CardInfo.clear();
            rAdapter.setmCurrentPosition(-1);
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts the Content of the Reports (used for an XStream technique) to a List of contents
     * which can be viewed through the RecyclerView
     * @param data
     */
    private void setContentData(Reports data){
        // A null report is ignored and leaves the list as it is. Entries are appended, not
        // replaced, so callers empty CardInfo first via PrepareAdapter.
        if(data!=null) {
            List<RankingEntry> re = data.getReport_RankingCategory().getRankingEntries();
            for (RankingEntry entry : re) {
                TournamentInfoSmall temp = new TournamentInfoSmall();
                temp.competitor_name = entry.getName();
                temp.WKFID = entry.getWKFID();
                // Rank 3 gives the label "3.Rank", while rank_number keeps the raw value.
                temp.rank = entry.getRank()+".Rank";
                temp.rank_number = entry.getRank();
                temp.country = entry.getCountry();
                temp.total_points = "Total Points: " + entry.getTotalPoints();
                // Only entries that carry a fighter bitmap get a photo, keyed by WKFID. A later
                // entry with the same WKFID replaces the earlier bitmap.
                if(entry.getFighter()!=null)WinnerPics.put(entry.getWKFID(), entry.getFighter());
                temp.photo_link = entry.getPHOTO();
                temp.CountryCode = entry.getCountryCode();
                CardInfo.add(temp);
            }
            rAdapter.setWinnerPics(WinnerPics);
            rAdapter.setInfos(CardInfo);
            rAdapter.notifyDataSetChanged();
            Log.d(TAG,"Finished Fill");
        }
    }

    /**
     * Give the extra information to the following activity
     * @param card
     */
    private void setDataDetailed(RecyclerAdapter.TournamentCard card) {
        //If an Internet Connection is established the activity is started
        if(CheckInternetConnection()) {
            //building Transitions
            ActivityOptionsCompat options =  ActivityOptionsCompat.makeSceneTransitionAnimation(this,null);
            //starting an activity via Options
            Intent intent =  PrepareIntent(card);
            // Passing null shared elements gives only the window transitions. Nothing is started
            // when offline.
            startActivity(intent,options.toBundle());
        }
    }

    private Intent PrepareIntent(RecyclerAdapter.TournamentCard card) {
        Intent intent = new Intent(MainActivity.this, ExploreActivity.class);
        // The detail screen receives its data only through these four extras, so the key names
        // must match what the receiver reads.
        intent.putExtra("WKFID", card.WKFID);
        intent.putExtra("Name", card.competitor_name.getText());
        intent.putExtra("Country", card.country.getText());
        intent.putExtra("Picture", card.photo_link);
        return intent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle(ToolbarTitle);
        if(startUp) {
            startUp = false;
           // The first resume after start shows "Favourite" instead of the stored title, since the
           // favourite category is what setStartUp loads.
           toolbar.setTitle("Favourite");
        }
        if(searchedCompet) {
            Log.d(TAG, "Was in Search this is know back: " + getLastCategory());
            backSearched = true;

        }
        if(changedColor){
            Log.d(TAG, "Changed Color");
            // recreate runs onCreate again, where handleColorChanges resets changedColor and
            // reloads the last category.
            MainActivity.this.recreate();
        }
        if(WinnerPics!=null) rAdapter.setWinnerPics(WinnerPics);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupSearch(menu);
        return true;
    }

    private void setupSearch(Menu menu) {
        SearchManager manager =  (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search_option);
        searchView = (SearchView) item.getActionView();
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.action_settings) {
            // This is set before leaving so that onResume, on return, recreates this activity with
            // the new theme.
            changedColor = true;
           Intent intent =  new Intent(MainActivity.this, MyPrefs.class);
            Bundle toItem = new Bundle();
            // The current drawer items go along under "Categories", the key MyPrefs reads. If the
            // category list has not loaded yet, the favourite list there is empty.
            toItem.putSerializable("Categories",drawerFragment.getDrawerItems());
            intent.putExtras(toItem);
            startActivity(intent);
            return true;
        }
        if(id == R.id.about) {
            ActivityOptionsCompat options =  ActivityOptionsCompat.makeSceneTransitionAnimation(this,null);
            startActivity(new Intent(MainActivity.this, About.class),options.toBundle());
            return true;
        }
        if( id == R.id.refresh){
            //When the user clicks to refresh all the data gets deleted and it loads new data from the lastCatekgory
            PrepareAdapter();
            //Checks internet connection
            XMLHelper.refreshClicked = true;
                if (CheckInternetConnection()) {
                    if (getLastCategory() != null){
                        if (getLastCategory() != "") refreshHelper(2,getLastCategory());
                    }
                }
            Toast.makeText(this, "Refresh", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //Performs different refresh mechanisms depending on the Case
    private void refreshHelper(int CASE, String lastCategory){
        Log.d(TAG,"refreshHelper initialised" + " :"+CASE + "  LastCategory: " + lastCategory);
        // Case 1 loads the category list into the drawer, and case 2 loads the rankings of the
        // given category. Any other value does nothing.
        switch (CASE){
            case 1:
                final XMLHelper helper = new XMLHelper(1,null);
                helper.setDataDownloadListener(new XMLHelper.DataDownloadListener() {
                    @Override
                    public void dataDownloadedSuccessfully(Reports data) {
                        // A report without a categories part is ignored, leaving the drawer as it
                        // is.
                        if(data.getFileReportCategories()!=null) {
                            Log.d(TAG, "refreshHelper dataDownloadedSuccessfully");
                            setListViewData(data);
                        }
                    }

                    @Override
                    public void dataDownloadFailed() {
                        refreshFromDatabase();
                    }
                });
                helper.execute(MainActivity.this);
                break;
            case 2:
                XMLHelper helper1 = new XMLHelper(2,lastCategory);
                helper1.setDataDownloadListener(new XMLHelper.DataDownloadListener() {
                    @Override
                    public void dataDownloadedSuccessfully(Reports data) {
                        Log.d(TAG,"refreshHelper dataDownloadedSuccessfully");
                        setContentData(data);
                    }

                    @Override
                    public void dataDownloadFailed() {
                        refreshFromDatabase();
                    }
                });
                helper1.execute(MainActivity.this);
                break;
            default:
                break;
        }
    }

    //Called when downloading the Reports failed
    public void refreshFromDatabase(){
        Log.d(TAG, "refresh Failed");

    }

    public void setListViewData(Reports data){
        Log.d(TAG,"Report retrieved!");
        if(data.getFileReportCategories().getCategories()!=null) {
            Log.d(TAG,"There are Cats");
            drawerFragment.FillDrawerList(data.getFileReportCategories().getCategories(), MainActivity.this);
            // The drawer opens by itself only when the user has neither picked a category nor set
            // a favourite.
            if(lastCategory.equals("") && FavCategory.equals("XXX"))drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public static String getLastCategory() {
        return lastCategory;
    }

    public static void setLastCategory(String lastCategory) {
        MainActivity.lastCategory = lastCategory;
    }


}
