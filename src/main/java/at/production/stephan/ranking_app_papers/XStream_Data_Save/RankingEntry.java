/*
 * Holds one ranked competitor as strings: rank, country and its code, club, name, id, photo
 * address, total points and continent code. It also holds a decoded photo, which MakeBitmap fills
 * by downloading the image that PHOTO points to. There are only getters; toString prints every
 * field, including the bitmap reference.
 */
package at.production.stephan.ranking_app_papers.XStream_Data_Save;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RankingEntry{
    String Rank;
    String Country;
    String CountryCode;
    String Club;
    String Name;
    String WKFID;
    String PHOTO;
    String TotalPoints;
    String ContinentCode;
    Bitmap fighter;

    @Override
    public String toString() {
        return "RankingEntry{" +
                "Rank='" + Rank + '\'' +
                ", Country='" + Country + '\'' +
                ", CountryCode='" + CountryCode + '\'' +
                ", Club='" + Club + '\'' +
                ", Name='" + Name + '\'' +
                ", WKFID='" + WKFID + '\'' +
                ", PHOTO='" + PHOTO + '\'' +
                ", TotalPoints='" + TotalPoints + '\'' +
                ", ContinentCode='" + ContinentCode + '\'' +
                ", fighter=" + fighter +
                '}';
    }

    public String getRank() {
        return Rank;
    }

    public String getCountry() {
        return Country;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getName() {
        return Name;
    }

    public String getWKFID() {
        return WKFID;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public String getTotalPoints() {
        return TotalPoints;
    }

    public String getContinentCode() {
        return ContinentCode;
    }

    public Bitmap getFighter() {
        return fighter;
    }

    public String getClub() {
        return Club;
    }

    /**
     * Opens an HTTP connection to the address in PHOTO with a two-second connect timeout and
     * decodes the response body into fighter. This is network I/O on the calling thread, so on
     * Android it must run off the main thread. On an IOException, including a malformed address,
     * the stack trace is printed and fighter keeps its previous value. If the body cannot be
     * decoded as an image, decodeStream returns null and fighter becomes null.
     */
    public void MakeBitmap(){
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(PHOTO).openConnection();
            connection.setConnectTimeout(2000);
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            fighter = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
