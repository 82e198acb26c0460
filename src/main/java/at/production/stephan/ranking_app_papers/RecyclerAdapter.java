/*
 * Shows a list of ranking rows as cards in a RecyclerView. onCreateViewHolder inflates a row
 * layout once per card and keeps its child views in a TournamentCard. onBindViewHolder then copies
 * one TournamentInfoSmall entry into those views, loads its flag from the app's assets, decides
 * whether a profile picture is shown, sets up the explore and share buttons and slides the card in
 * the first time it appears. The hosting code steers binding through shared state that it changes
 * with the setters below: the infos list, the winner picture map, the searched flag and the
 * highest position animated so far.
 */
package at.production.stephan.ranking_app_papers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter {
    String TAG = "############### RECYCLER";
    List<TournamentInfoSmall> infos;
    private RecyclerView mRecyclerView;
    private Context appContext;
    /**
     * Winner pictures keyed by WKFID. The map stays null until setWinnerPics is called, and until
     * then every visible top-three card shows the default user icon.
     */
    private HashMap<String,Bitmap> WinnerPics;
    /**
     * When true, no card shows a profile picture, whatever its rank.
     */
    private Boolean searched = false;
    private static int cardcounter;
    Bitmap UserIco;
    /**
     * Highest adapter position that has already played the slide-in animation. Starting at -1 lets
     * position 0 animate on the first bind.
     */
    private int mCurrentPosition = -1;
    /**
     * Receives explore clicks. It must be set through setOnExpandClickListener before any explore
     * button is pressed, because the click handler calls it without a null check.
     */
    ExpandClickListener expListener;

    /**
     * The callback is handed the whole card, so the receiver can read the bound WKFID, the photo
     * link and the visible texts of the pressed row.
     */
    public interface ExpandClickListener {
        void buttonClicked(TournamentCard card);
    }

    public RecyclerAdapter(List<TournamentInfoSmall> infos, RecyclerView mRecyclerView,Context appContext) {
        this.infos = infos;
        this.mRecyclerView = mRecyclerView;
        this.appContext = appContext;
        // Decoded once here and reused as the fallback image for every card, so the resource is
        // not decoded again on each bind.
        UserIco = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.user);
    }

    /**
     * Holds direct references to a row's child views so that binding needs no repeated view
     * lookups. WKFID and photo_link are copied in on each bind and change when the card is reused
     * for another entry.
     */
    public class TournamentCard extends RecyclerView.ViewHolder {
        public TextView competitor_name;
        public TextView rank;
        public TextView country;
        public TextView total_points;
        public ImageView profile_picture;
        public ImageView flag;
        public TextView rank2;
        String photo_link;
        String WKFID = "";
        public Button share;
        public Button explore;
        public View mainView;

        public TournamentCard(View itemView) {
            super(itemView);
            mainView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout parameters are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ranked, parent, false);
        TextView competitor_name = (TextView) itemView.findViewById(R.id.competitor_name_txt);
        TextView rank = (TextView) itemView.findViewById(R.id.rank_txt);
        TextView country = (TextView) itemView.findViewById(R.id.country_txt);
        TextView total_points = (TextView) itemView.findViewById(R.id.total_points_txt);
        ImageView profile_picture = (ImageView) itemView.findViewById(R.id.profile_picture);
        ImageView flag = (ImageView) itemView.findViewById(R.id.flag_picture);
        Button share = (Button) itemView.findViewById(R.id.share_btn);
        Button explore = (Button) itemView.findViewById(R.id.explore_btn);
        TextView rank2 = (TextView) itemView.findViewById(R.id.rank_txt_2);
        TournamentCard result = new TournamentCard(itemView);
        result.competitor_name = competitor_name;
        result.rank = rank;
        result.country = country;
        result.total_points = total_points;
        result.profile_picture = profile_picture;
        result.flag = flag;
        result.share = share;
        result.explore = explore;
        result.rank2 = rank2;
        return result;

    }

    private void setupShare(Button share){
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mRecyclerView.getId();
                TournamentInfoSmall info = infos.get(position);
                String shareMessage = info.competitor_name + "\r\n" + "Rank: "+ info.rank + "\r\n" + "Country: "+ info.country + "\r\n" +
                        "Total Points: " + info.total_points;
                invokeShare(appContext, "www.sportdata.org", "www.sportdata.org", shareMessage);
        }
        });
    }

    public void nativShare(){
        String urlToShare ="www.sportdata.org";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "this is a test"+urlToShare);
        PackageManager pm = appContext.getPackageManager();
        boolean found=false;
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        for(final ResolveInfo app : activityList) //loop through the available application packages one by one to find whose name startsWith com.facebook.katana
        {
            if(app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))
            {
                intent.setPackage(app.activityInfo.packageName);
                found=true;
                break;
            }
        }
        if(!found)
        {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare; //if the facebook app is not installed we will open the web browser for the facebook share dialog
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        appContext.startActivity(intent);
    }

    /**
     * Builds a plain-text send intent and shows the system chooser titled with subject. message
     * becomes the subject extra and is also put in front of text, separated from it by a line
     * break and a blank line.
     */
    public void invokeShare(Context context, String message, String subject, String text)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, message);
        i.putExtra(Intent.EXTRA_TEXT, message + " \r\n\n" + text);
        i.putExtra("com.facebook.platform.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
        context.startActivity(Intent.createChooser(i, subject));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TournamentCard instances.
        TournamentCard holderCard = (TournamentCard) holder;
        holderCard.competitor_name.setText(infos.get(position).competitor_name);
        holderCard.rank.setText(infos.get(position).rank);
        holderCard.country.setText(infos.get(position).country);
        holderCard.total_points.setText(infos.get(position).total_points);
        holderCard.WKFID = infos.get(position).WKFID;
        holderCard.photo_link = infos.get(position).photo_link;
        // rank2 shows the separate rank_number value, while rank holds the rank text that
        // SetPicture later parses.
        holderCard.rank2.setText(infos.get(position).getRank_number());
        String CC = infos.get(position).getCountryCode();
        FindFlag(holderCard, CC);
        // Must run after rank has been set above, because SetPicture parses the rank from the
        // view's text rather than from the entry.
        SetPicture(holderCard, position);
        ExploreButtonClick(holderCard);
        ShareButtonClick(holderCard);
        // Only positions beyond the furthest one animated so far slide in, so scrolling back up
        // shows cards without animation. Calling setmCurrentPosition(-1) lets the whole list
        // animate again.
        if (position > mCurrentPosition) {
            SetAnimation(holderCard.mainView, R.animator.slide_down_up);
            mCurrentPosition = position;
        }
    }

    /**
     * Loads the flag image from the assets folder, using the lower-cased country code as the file
     * name: "AUT" opens WKF-Flags/aut.png. If the file cannot be opened, the stack trace is
     * printed and the flag view keeps whatever image it already showed.
     */
    private void FindFlag(TournamentCard holderCard, String CC){
        String path = CC.toLowerCase();
        Drawable d = null;
        try {
            d = Drawable.createFromStream(appContext.getResources().getAssets().open("WKF-Flags/" + path + ".png"), null);
            holderCard.flag.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void SetPicture(TournamentCard holderCard, int position){
        // Takes the text before the first dot and parses it: "2." gives 2 and "15" gives 15. Text
        // that is not all digits up to the dot makes parseInt throw a NumberFormatException.
        String rank_s = holderCard.rank.getText().toString().split("\\.")[0];
        int rank = Integer.parseInt(rank_s);
        Log.d(TAG, " THE POSITION IS: "+ position + "   ranked: " + rank + "   fighter: "+infos.get(position).competitor_name  );
        // The picture shows only for ranks of 3 or lower in an unsearched list. A winner photo is
        // used when the map holds one for the entry's WKFID; otherwise the default icon is shown.
        if(rank<= 3 && searched == false){
            holderCard.profile_picture.setVisibility(View.VISIBLE);
            if(WinnerPics != null && WinnerPics.containsKey(infos.get(position).WKFID))
                holderCard.profile_picture.setImageBitmap(WinnerPics.get(infos.get(position).WKFID));
            else
                holderCard.profile_picture.setImageBitmap(UserIco);
        }else {
            // Hidden with INVISIBLE rather than GONE, so the row keeps the same layout as
            // top-three rows. The icon is reset so that a reused card does not keep a winner
            // photo.
            holderCard.profile_picture.setVisibility(View.INVISIBLE);
            holderCard.profile_picture.setImageBitmap(UserIco);
        }
    }

    private void ExploreButtonClick(TournamentCard holderCard) {
        holderCard.explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Clicked", "Explore");
                // Passes the card itself rather than a position, so the listener sees the data
                // that was bound when the button was pressed.
                expListener.buttonClicked(holderCard);
            }
        });
    }

    private void ShareButtonClick(TournamentCard holderCard) {
        holderCard.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Share Clicked");
                // The message is built from the card's views at click time, so it always matches
                // the entry currently shown in that card.
                String shareMessage= holderCard.competitor_name.getText() + "\r\n" + "Rank: "+holderCard.rank.getText() + "\r\n" + "Country: "+ holderCard.country.getText() + "\r\n" +
                        holderCard.total_points.getText();
                invokeShare(appContext, "www.sportdata.org", "www.sportdata.org", shareMessage);
            }
        });
    }

    /**
     * Loads the animation resource on each call and starts it at once on the given view.
     */
    private void SetAnimation(View viewToAnimate, int anim_id) {
        Animation animation = AnimationUtils.loadAnimation(appContext, anim_id);
        viewToAnimate.startAnimation(animation);
    }

    public void setOnExpandClickListener(ExpandClickListener pListener) {
        this.expListener = pListener;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Stores the reference as given. Cards bound afterwards look up winner photos in this map;
     * cards already bound change only when they are bound again.
     */
    public void setWinnerPics(HashMap<String,Bitmap> incoming){
        WinnerPics = incoming;
    }

    /**
     * Takes effect only for cards bound after the call, because the adapter does not refresh
     * itself here.
     */
    public void setSearched(Boolean searched) {
        this.searched = searched;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a refresh.
     */
    public void setInfos(List<TournamentInfoSmall> infos) {
        this.infos = infos;
    }

    /**
     * Empties the list object itself, which also empties it for any other holder of the same
     * reference. No change notification is sent.
     */
    public void clearInfos(){
        infos.clear();
    }

    public void setmCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }
}
