/*
 * Typed accessors over the Parse "_User" object that map profile text, credit and token counters,
 * premium dates, privacy and push flags, and match preferences to fields by string key. Setters
 * and counter methods only change this object locally through put, remove and increment, and
 * nothing here saves it. Most getters read data that is already loaded and replace a missing value
 * with a default such as "" or a fixed number. The name, email, last-online and installation
 * getters first call fetchIfNeeded, which blocks while it loads, and they turn a ParseException
 * into an empty or null result. query and fetchCurrent are how callers obtain instances.
 */
package app.model;

import android.util.Log;

import app.util.AppConstants;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ParseClassName("_User")
public class AppUser extends ParseUser {

    /**
     * Starts a query whose results come back as AppUser objects of the "_User" class.
     */
    public static ParseQuery<AppUser> query() {
        return new ParseQuery<>(AppUser.class);
    }

    /**
     * Returns the cached current user at once, or null when nobody is logged in; the refresh runs
     * in the background, so fields read right after this call can still hold old or unloaded
     * values.
     */
    public static AppUser fetchCurrent() {
        AppUser user = (AppUser) AppUser.getCurrentUser();
        if (user != null) {
            user.fetchIfNeededInBackground();
        }
        return user;
    }

    /**
     * Loads the object first if it has no data yet, which blocks the calling thread, then returns
     * the email, or "" when the field is unset or the load throws.
     */
    public String getAccountEmail() {
        try {
            String email = this.fetchIfNeeded().getString("email");
            if (email != null) {
                return email;
            }
            return "";
        } catch (ParseException e) {
            return "";
        }
    }

    public String getPasswordSecondary() {
        return getString("password_secondary");
    }

    public int getCredit() {
        return getInt("credit");
    }

    public int getTokens() {
        return getInt("tokens");
    }

    /**
     * Takes a positive amount and records it as a negative increment, so removeTokens(3) adds -3
     * to "tokens"; like addCredit and removeCredit, it changes only this object until it is saved.
     */
    public void removeTokens(int t) {
        increment("tokens", -t);
    }

    public void addCredit(int t) {
        increment("credit", t);
    }

    public void removeCredit(int c) {
        increment("credit", -c);
    }

    public String getFbId() {
        return getString("fbId") != null ? getString("fbId") : "";
    }

    /**
     * A null id deletes the key instead of storing null, so getFbId then falls back to "".
     */
    public void setFbId(String id) {
        if (id == null) {
            remove("fbId");
        } else put("fbId", id);
    }

    /**
     * Does the same blocking load, and returns null both when the pointer is unset and when the
     * load fails.
     */
    public ParseInstallation getInstallation() {
        try {
            if (this.fetchIfNeeded().get("installation") != null) {
                return (ParseInstallation) get("installation");
            }
        } catch (ParseException e) {
            return null;
        }
        return null;
    }

    public void setInstallation(ParseInstallation installation) {
        put("installation", installation);
    }

    public int getUid() {
        return getInt("uid");
    }

    public void setUid(int id) {
        put("uid", id);
    }

    public List<AppUser> getBlockedUsers() {
        return getList("blockedUsers");
    }

    public ParseGeoPoint getGeopoint() {
        return (ParseGeoPoint) get("geopoint");
    }

    public void setHasPassword(boolean hasPassword) {
        put("has_password", hasPassword);
    }

    public Date getBirthday() {
        return getDate("birthday");
    }

    public String getGender() {
        return getString("gender") != null ? getString("gender") : "";
    }

    public boolean isActivated() {
        return getBoolean("activationStatus");
    }

    /**
     * Maps a stored -1 to position 0; every other value, including the 0 that getInt gives for an
     * unset field, is returned as it is.
     */
    public int getAvatarPosition() {
        return getInt("avatar_position") == -1 ? 0 : getInt("avatar_position");
    }

    public void setAvatarPosition(int position) {
        put("avatar_position", position);
    }

    /**
     * Writes the "email" key directly with put instead of passing it to the inherited setter.
     */
    @Override
    public void setEmail(String email) {
        put("email", email);
    }

    // Active until two days past the stored premium date; the lifetime flag is the fallback.
    public boolean isPremiumActive() {
        boolean premium = false;
        if (this.getDate("premium") != null) {
            Date currentDate = Calendar.getInstance().getTime();
            Calendar premCalendar = Calendar.getInstance();
            premCalendar.setTime(this.getDate("premium"));
            premCalendar.add(Calendar.DATE, 2);
            Date premDate = premCalendar.getTime();
            // The check is inclusive, since a premDate equal to now still counts; a premium date
            // of 10:00 on one day keeps this true until 10:00 two days later.
            premium = premDate.compareTo(currentDate) > 0 || premDate.compareTo(currentDate) == 0;
        } else premium = false;
        // The lifetime flag is read only when the dated check fails, and an unset flag gives
        // false.
        return premium ? true : getBoolean("premium_lifetime");
    }

    public void setPremiumLifetime(boolean premium) {
        put("premium_lifetime", premium);
    }

    /**
     * Gives null when the field is unset, as do the other date getters below it.
     */
    public Date getPremium() {
        return this.getDate("premium") != null ? this.getDate("premium") : null;
    }

    public Date get3xPopular() {
        return this.getDate("popular3x") != null ? this.getDate("popular3x") : null;
    }

    public Date getExtraShows() {
        return this.getDate("extraShows") != null ? this.getDate("extraShows") : null;
    }

    public Date getMoreVisitsDate() {
        return this.getDate("getMoreVisits") != null ? this.getDate("getMoreVisits") : null;
    }

    public Date getMoveToTopDate() {
        return this.getDate("moveToTop") != null ? this.getDate("moveToTop") : null;
    }

    public Date getShowOnlineDate() {
        return this.getDate("showOnline") != null ? this.getDate("showOnline") : null;
    }

    public Date getCrushAdsDate() {
        return this.getDate("crush_ads_date") != null ? this.getDate("crush_ads_date") : null;
    }

    public boolean isPrefLocationType() {
        return getBoolean("prefLocationType");
    }

    public void setPrefLocationType(boolean isCurrent) {
        put("prefLocationType", isCurrent);
    }

    public String getLocation() {
        return getString("location") != null ? getString("location") : "";
    }

    public void setFbLink(String fbLink) {
        if (fbLink == null) {
            remove("fbLink");
        } else put("fbLink", fbLink);
    }

    /**
     * Does the same blocking load as getAccountEmail, but a failed load is logged before "" is
     * returned; getFirstName works the same way.
     */
    public String getName() {
        try {
            String name = this.fetchIfNeeded().getString("name");
            if (name != null) {
                return name;
            }
        } catch (ParseException e) {
            Log.v(AppConstants.LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return "";
    }

    public String getFirstName() {
        try {
            String name = this.fetchIfNeeded().getString("first_name");
            if (name != null) {
                return name;
            }
        } catch (ParseException e) {
            Log.v(AppConstants.LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return "";
    }

    public void setHasGeopoint(boolean hasGeopoint) {
        put("hasGeopoint", hasGeopoint);
    }

    /**
     * These inverted flags treat an unset or false preference as hidden or disabled, because
     * getBoolean gives false for a missing key.
     */
    public boolean isDistanceHidden() {
        return !getBoolean("privacyShowDistance");
    }

    public boolean isOnlineStatusHidden() {
        return !getBoolean("privacyShowOnlineStatus");
    }

    public boolean isPushLiveDisabled() {
        return !getBoolean("pushLive");
    }

    public void setPushLive(boolean enable) {
        put("pushLive", enable);
    }

    public void setPushMessages(boolean enable) {
        put("pushMessages", enable);
    }

    public void setPushMatches(boolean enable) {
        put("pushMatches", enable);
    }

    public void setPushProfileVisitor(boolean enable) {
        put("pushProfileVisitor", enable);
    }
    public void setPushFavoritedYou(boolean enable) {
        put("pushFavoritedYou", enable);
    }

    public void setPushLikedYou(boolean enable) {
        put("pushLikedYou", enable);
    }

    public String getAboutMe() {
        return getString("aboutMe") != null ? getString("aboutMe") : "";
    }




    /**
     * Any stored value of 17 or less, such as 0 for an unset field, becomes 18, while 25 stays 25.
     */
    public int getPrefMinAge() {
        return this.getInt("prefMinAge") > 17 ? this.getInt("prefMinAge") : 18;
    }

    public void setPrefMinAge(int age) {
        put("prefMinAge", age);
    }

    /**
     * Uses the same above-17 test as the minimum but falls back to 80, so unset preferences give
     * an age range of 18 to 80.
     */
    public int getPrefMaxAge() {
        return this.getInt("prefMaxAge") > 17 ? this.getInt("prefMaxAge") : 80;
    }

    public void setPrefMaxAge(int age) {
        put("prefMaxAge", age);
    }

    /**
     * Falls back to "both" when unset, just as getPrefStatus falls back to "all".
     */
    public String getPrefGender() {
        return getString("prefGender") != null ? getString("prefGender") : "both";
    }

    public String getPrefStatus() {
        return getString("prefStatus") != null ? getString("prefStatus") : "all";
    }

    public String getProfileBodyType() {
        return getString("profile_boty_type") != null ? getString("profile_boty_type") : "";
    }

    public int getProfileBodyHeight() {
        return getInt("profile_body_height");
    }

    public String getProfileLiving() {
        return getString("profile_living") != null ? getString("profile_living") : "";
    }

    public String getProfileDrinking() {
        return getString("profile_drinking") != null ? getString("profile_drinking") : "";
    }

    public String getProfileSmoking() {
        return getString("profile_smoking") != null ? getString("profile_smoking") : "";
    }

    public String getProfileLanguage() {
        return getString("profile_language") != null ? getString("profile_language") : "";
    }

    public String getProfileRelationship() {
        return getString("profile_relationship") != null ? getString("profile_relationship") : "";
    }

    public String getProfileHonestlyWant() {
        return getString("profile_honestly_want") != null ? getString("profile_honestly_want") : "";
    }

    public String getProfileSexuality() {
        return getString("profile_sexuality") != null ? getString("profile_sexuality") : "";
    }

    public String getProfileKids() {
        return getString("profile_kids") != null ? getString("profile_kids") : "";
    }


    public void setPrivacyShowDistance(boolean enable) {
        put("privacyShowDistance", enable);
    }

    public void setPrivacyShowOnlineStatus(boolean enable) {
        put("privacyShowOnlineStatus", enable);
    }

    public void setPrivacyHidePremiumStatus(boolean enable) {
        put("privacyHidePremiumStatus", enable);
    }

    public void setPrivacyAlmostInvisible(boolean almostInvisible) {
        put("privacyAlmostInvisible", almostInvisible);
    }

    public void setPrivacyCloakedInvisibility(boolean privacyCloakedInvisibility) {
        put("privacyCloakedInvisibility", privacyCloakedInvisibility);
    }


    /**
     * A zero, negative or unset value falls back to 20000.
     */
    public int getDistanceFilter() {
        return getInt("distanceFilter") > 0 ? getInt("distanceFilter") : 20000;
    }

    public int getPopularity() {
        return getInt("popularity");
    }

    /**
     * The popularity bucketed into levels 0 to 4, a level each 20 points: 0-19 is 0, 80 and above
     * is 4.
     */
    public int getPopularityLevel() {
        // Integer division does the bucketing: 45 / 20 gives 2; 130 gives 6, which is clamped to
        // 4; -30 gives -1, which is clamped to 0.
        return Math.max(0, Math.min(4, getPopularity() / 20));
    }

    public void setPopularity(int popularity) {
        put("popularity", popularity);
    }

    /**
     * Blocking load that returns null both when the field is unset and when the load fails, and
     * callers cannot tell these apart.
     */
    public Date getLastOnline() {
        try {
            return this.fetchIfNeeded().getDate("lastOnline");
        } catch (ParseException e) {
            Log.v(AppConstants.LOG_TAG, e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public void setLastOnline(Date lastOnline) {
        put("lastOnline", lastOnline);
    }


    public void setAge(int age) {
        put("age", age);
    }

    /**
     * Always returns a non-null list: a new empty one when "photos" is unset or empty, otherwise
     * the list from getList.
     */
    public List<ParseFile> getPhotos() {
        List<ParseFile> photos = new ArrayList<>();
        if (this.getList("photos") != null && this.getList("photos").size() > 0) {
            photos = this.getList("photos");
        }
        return photos;
    }
}
