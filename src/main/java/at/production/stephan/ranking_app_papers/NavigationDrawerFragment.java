/*
 * Fragment for the side drawer, which holds a ListView of categories. FillDrawerList builds one
 * DrawerItem per Category from its title and ID and shows them with a single-line ArrayAdapter, so
 * each row shows the item's toString(). The host reads the list view and items through the
 * getters, and setUp links the drawer to the toolbar through a toggle. FillDrawerList needs
 * onCreateView to have run first, since it uses the ListView found there.
 */
package at.production.stephan.ranking_app_papers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import at.production.stephan.ranking_app_papers.XStream_Data_Save.Category;

import java.util.ArrayList;
import java.util.LinkedList;

public class NavigationDrawerFragment extends Fragment{


    private DrawerLayout mDrawerlayout;
    private ActionBarDrawerToggle drawerToggle;
    String TAG = "############# NavigationDrawer";





    /**
     * Starts empty, so getDrawerItems returns an empty list until FillDrawerList runs.
     */
    private ArrayList<DrawerItem> drawerItems = new ArrayList<>();



    private ListView Catlist;



    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_navigation_drawer,container,false);
        Catlist = (ListView)view.findViewById(R.id.drawerListSingleLined);


        return view;
    }
    public void  FillDrawerList(LinkedList<Category> data,Context context){
        // A new list is made on each call instead of clearing the old one, so a list handed out
        // earlier by getDrawerItems keeps its old items.
        drawerItems = new ArrayList<>();
        for(Category c : data){
            drawerItems.add(new DrawerItem(c.getCategoryTitle(),c.getCategoryID()));
        }
        ArrayAdapter<DrawerItem> adapter = new
                ArrayAdapter<>(context, android.R.layout.simple_list_item_1, drawerItems);
        Catlist.setAdapter(adapter);
    }

    public ListView getCatlist() {
        return Catlist;
    }

    public ArrayList<DrawerItem> getDrawerItems() {
        return drawerItems;
    }

    public void setUp(DrawerLayout mDrawerlayout, Toolbar toolbar){
        this.mDrawerlayout = mDrawerlayout;
        // The toggle drives the toolbar's drawer button; opening or closing the drawer invalidates
        // the options menu so the activity builds it again.
        drawerToggle = new ActionBarDrawerToggle(getActivity(),mDrawerlayout,toolbar,R.string.drawer_open,R.string.drawer_closed){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
                Log.d(TAG, "OPEN");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
                Log.d(TAG,"CLOSED");

            }
        };
        this.mDrawerlayout.setDrawerListener(drawerToggle);
        // Posting syncState runs it after the layout's pending work, so the toolbar icon matches
        // the drawer's open or closed state at that point.
        this.mDrawerlayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }
}
