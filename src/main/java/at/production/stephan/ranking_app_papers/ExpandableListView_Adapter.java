/*
 * Feeds an expandable list whose group rows show an event name with a country flag and whose child
 * rows show the detailed result of that event. Groups come from parentList and children from
 * listItems, matched by index, so element i of listItems is the child list (or null) for group i.
 * SetInflater must be called before the list asks for any row, since the inflater and the activity
 * used to load flag assets are only set there. Rows are identified by position alone: getGroup and
 * getChild return null, and every id is 0.
 */
package at.production.stephan.ranking_app_papers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class ExpandableListView_Adapter extends BaseExpandableListAdapter {
    /**
     * Each element is an ArrayList of ListViewExploreItem for the group at the same index, or null
     * for a group without details.
     */
    private ArrayList<Object> listItems;
    private ArrayList<ListViewExploreParent> parentList;
    /**
     * Static, so every adapter instance shares the activity from the most recent SetInflater call,
     * and FindFlag reads assets through it.
     */
    private static Activity activity;
    private LayoutInflater inflater;
    private String TAG = "#####################LIST_ADAPTER: ";

    public ExpandableListView_Adapter(ArrayList<Object> listItems, ArrayList<ListViewExploreParent> parentList) {
        this.listItems = listItems;
        this.parentList = parentList;
    }

    /**
     * Both getGroupView and getChildView inflate through the inflater stored here, so this must
     * run before the list draws rows.
     */
    public void SetInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        ExpandableListView_Adapter.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group past the end of listItems, or with a null entry, counts as having no children.
        // For example, with 3 parents and 2 child lists, group 2 reports 0.
        if(!((groupPosition>=listItems.size())||(listItems.get(groupPosition)==null))) {
            return ((ArrayList)listItems.get(groupPosition)).size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so ids cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated only when the list offers no recycled one. A recycled row
            // keeps its views, and their content is overwritten below.
            if (convertView ==null) {
                convertView = inflater.inflate(R.layout.listview_item_overview, null);
            }
            // Padding is set in both branches because a recycled row may still carry the padding
            // of the other state. Collapsed groups get 80 px of bottom padding as spacing.
            if(isExpanded){
                convertView.setPadding(0,0,0,0);
            }else{
                convertView.setPadding(0,0,0,80); // Make a margin between Items if they not Expanded
            }

            TextView nameView = (TextView) convertView.findViewById(R.id.exp_overView_text);
            nameView.setText(parentList.get(groupPosition).eventName);
            FindFlag(convertView,parentList.get(groupPosition).flagcode); // Finds the correct flag from assets with the recieved country code string

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The list asks only for children that getChildrenCount reported, so this index and cast
        // hold whenever that count was above 0.
        ArrayList tempChild = (ArrayList) listItems.get(groupPosition);
        if (convertView ==null){
            convertView = inflater.inflate(R.layout.listview_item_for_detailedinfo,null);
        }
        // Find all TextViews and set the text
        TextView cat_name_explore = (TextView) convertView.findViewById(R.id.catname_exp_item);
        TextView country_code_explore = (TextView) convertView.findViewById(R.id.eventcountry_exp_item);
        TextView event_date_explore = (TextView) convertView.findViewById(R.id.eventdate_exp_item);
        TextView event_type_explore = (TextView) convertView.findViewById(R.id.eventtype_exp_item);
        TextView fights_won_explore = (TextView) convertView.findViewById(R.id.fightswon_exp_item);
        TextView total_points_explore = (TextView) convertView.findViewById(R.id.total_points_exp_item);
        TextView actual_points_explore = (TextView) convertView.findViewById(R.id.actual_points_exp_item);
        TextView result_explore = (TextView) convertView.findViewById(R.id.result_exp_item);
        // Add Text to the different Views recieves by tempChild
        if(tempChild != null) {
            ListViewExploreItem child = (ListViewExploreItem) tempChild.get(childPosition);
            cat_name_explore.setText(child.getCat_name());
            event_date_explore.setText(child.getEvent_date());
            country_code_explore.setText(child.getCountry_code());
            event_type_explore.setText(child.getEvent_type());
            fights_won_explore.setText("Fights won: " + child.getFights_won());
            // Makes a distinction if user has got a Place and which or if he was only participation
            result_explore.setText("Result: " + ((!child.getResult().equals("")) && !child.getResult().equals("0")? child.getResult() + ". Place" : "participation"));
            total_points_explore.setText("Total points: " + child.getTotal_points());
            actual_points_explore.setText("Actual points: " + child.getActual_points());
        }
        return convertView;
    }

    /**
     * Recieved countryCode from childs model and loads from Assets the right flag, then sets picture
     */
    private void FindFlag(View view, String code){
        try {
            ImageView flag = (ImageView) view.findViewById(R.id.flag_picture_overView);
            // The country code is lowercased to build the asset path, so "AUT" opens
            // "WKF-Flags/aut.png".
            String NamePng = code.toLowerCase();
            Drawable d = Drawable.createFromStream(activity.getResources().getAssets().open("WKF-Flags/"+ NamePng + ".png"), null);
            flag.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are for display only and cannot be selected.
        return false;
    }
}
