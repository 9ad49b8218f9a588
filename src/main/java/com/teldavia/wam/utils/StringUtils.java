package com.teldavia.wam.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import com.teldavia.wam.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StringUtils call
 * This help with the string parsing mostly for hashtag detection
 */
public class StringUtils {

    /**
     * Collects the text after '#' up to space, tab, CR or LF, so "#a #b" gives [a, b] and "#hi!"
     * gives [hi!]. Another '#' inside a tag is dropped and the tag continues, so "#a#b" gives
     * [ab]. A lone "#" adds nothing, and null text throws.
     */
    public static List<String>  extractTagsFromString(String text)
    {
        List<String> tags = new ArrayList<>();

        char[] arrayChars = text.toCharArray();
        String currentTag = new String();
        boolean gettingTag = false;

        for(int i=0; i < arrayChars.length; i++){
            if (arrayChars[i] == '#'){
                gettingTag = true;
            }
            else if(arrayChars[i] == ' ' || arrayChars[i] == '\t' || arrayChars[i] == '\n' || arrayChars[i] == '\r')
            {
                // whitespace ends the current tag
                if (gettingTag && !currentTag.isEmpty()){
                    tags.add(currentTag);
                }
                gettingTag = false;
                currentTag = new String();
            }
            else{
                if(gettingTag){
                    currentTag += String.valueOf(arrayChars[i]);
                }
            }

        }
        if (gettingTag == true){
            if (!currentTag.isEmpty()){
                tags.add(currentTag);
            }
        }

        return tags;
    }

    /**
     * Counts characters other than space, tab, LF and CR, so "a b\n" gives 2.
     */
    public static int getCountWithoutSpaces(String text){
        return text.replace(" ","").replace("\t","").replace("\n","").replace("\r","").length();
    }

    /**
     * The the hashtags from the body handler
     * @param s his is the string which evaluates #
     * @return Spannable returns where the hashtag is into the body
     */
    public static Spannable hashTagColor(Context c,String s){
        // Null input gives an empty Spannable rather than null.
        Spannable text;
        if (s==null){
            text = new SpannableString("");
        }
        else {
            text = new SpannableString(s);
            final int color = ContextCompat.getColor(c,R.color.orange_wam); // Hash tag color


            // lets make some pattern #hashtag
            Pattern pattern = Pattern.compile("\\#\\S+");
            // Matches '#' plus one or more non-whitespace characters, so "#tag," includes the
            // comma, "#a#b" is one match, and a lone "#" is not highlighted.
            Matcher matcher = pattern.matcher(s);
            if(s.contains("#")) {
                while (matcher.find()) {
                    // Each match gets new span objects, because setting an existing span again
                    // moves it instead of adding a copy.
                    text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher
                            .end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD),  matcher.start(),
                            matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    /**
     * This convert the meters to kmeters
     * @param distanceInput
     * @return
     */
    public static String getFormattedDistance(Integer distanceInput, String locationName){

        // Values under 1000 show in metres; otherwise whole kilometres, truncated, so 999 gives
        // "999m" and 1999 gives "1km". A null distance with a name gives " (name)". A null name
        // leaves the distance alone, and both null give "".
        String distance = "";
        // lets see if is mwters or kmeters
        if (distanceInput != null && distanceInput < 1000){
            distance = distanceInput+ "m";
        }
        else if (distanceInput != null){
            distance = distanceInput / 1000 + "km";
        }

        if (locationName != null){
            if(locationName != null) {
                distance = distance + " ("+ locationName+")";
            }
            else{
                distance = locationName;
            }

        }



        return distance;
    }

    /**
     * Return a correct URL for the Avatar picture with the given Screen DPI
     *
     * @param avatarUrl url of the original avatar picture
     * @param dpiClassification
     * @return modified url for the desired size
     */
    public static String getCorrectAvatarUrl(String avatarUrl, int dpiClassification){
        // Low and medium densities replace every "_orig" with "_sm". All other densities keep the
        // URL as is, and null gives null.
        String correctedUrl = null;
        String SM_SUFFIX = "_sm";
        if (avatarUrl != null) {
            switch (dpiClassification) {
                case DisplayMetrics.DENSITY_LOW:
                    correctedUrl = avatarUrl.replace("_orig", SM_SUFFIX);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    correctedUrl = avatarUrl.replace("_orig", SM_SUFFIX);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    correctedUrl = avatarUrl;
                    break;
                //Will use the default original URL for the rest of screens
                default:
                    correctedUrl = avatarUrl;
                    break;
            }
        }
        return correctedUrl;
    }

    /**
     * Specific Method to get only the xs with username as ID, this is for toolbar case only
     * @param avatarUrl
     * @return
     */
    public static String getToolbarAvatarUrl(String avatarUrl) {
        // For URLs with "picture?" after index 0, the query and the character before it are
        // dropped and "/picture/xs" appended, so ".../123/picture?type=large" becomes
        // ".../123/picture/xs". Other URLs swap "_orig" for "_xs".
        String resizedCover = null;
        String XS_SUFFIX = "xs";

        if (avatarUrl == null) {
            return null;
        }

        // If is from facebook will have picture? in the url
        int cutIndex = avatarUrl.indexOf("picture?");

        // If it is from Facebook, will get the username
        if (cutIndex > 0) {
            String splitedUrl = avatarUrl.substring(0, cutIndex);
            resizedCover = splitedUrl.substring(0, splitedUrl.length() - 1);
            resizedCover = resizedCover + "/picture/" + XS_SUFFIX;
        }
        else{
            resizedCover = avatarUrl.replace("_orig", "_xs");
        }
        return resizedCover;
    }
}
