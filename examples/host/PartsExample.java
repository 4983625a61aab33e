/*
 * Builds each reusable part in a bare AppCompatActivity, or in ChatActivity for the photo tiles,
 * feeds it data made here and prints what its views show and what a tap does. show() is the shared
 * path: it puts a RecyclerView with a linear layout into the activity and waits through
 * Backend.await until the expected number of rows exists, so rows can then be looked up by index.
 * The language section signs up a user through Backend and later reads the saved value back from
 * it; the other sections use only local data.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.connections.ChatActivity;
import com.evvirio.apexcamchat.modules.autoimageslider.IndicatorView.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.model.AppUser;
import app.model.data.Language;
import app.model.data.TextTriple;
import app.ui.adapters.CountryList;
import app.ui.adapters.CountryListAdapter;
import app.ui.adapters.LanguageListAdapter;
import app.ui.adapters.UrlPhotoAdapter;
import app.ui.indicator.adapter.state.IndicatorState;
import app.utils.AppUtils;
import testutil.Backend;

/**
 * Hosts the app's reusable parts in activities, with data made here, as a screen would, and
 * prints what each shows and does. Needs the backend (for the language part).
 */
@RunWith(RobolectricTestRunner.class)
public class PartsExample {

    /**
     * Setting the list as the content view is what gets it measured and laid out. rows must match
     * the number of children the adapter lays out, or the wait's condition is never met.
     */
    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter, int rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Backend.await(() -> list.getChildCount() == rows);
        return list;
    }

    static Activity activity() {
        // setup() takes the activity through create, start and resume, so views later set into it
        // are attached and laid out.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void run() throws Exception {
        System.out.println("Country picker, searching \"an\":");
        Activity picker = activity();
        CountryList countries = new CountryList();
        countries.add(new TextTriple("DE", "Germany", "+49"));
        countries.add(new TextTriple("FR", "France", "+33"));
        countries.add(new TextTriple("JP", "Japan", "+81"));
        CountryListAdapter countryAdapter = new CountryListAdapter(picker);
        countryAdapter.countries = countries;
        // All three names contain "an", which is why show waits for 3 rows.
        countryAdapter.searchQuery = "an";
        RecyclerView list = show(picker, countryAdapter, 3);
        for (int i = 0; i < 3; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.country_name);
            TextView code = list.getChildAt(i).findViewById(R.id.country_code);
            // getSectionLetter takes the same adapter position i used to pick the row.
            System.out.println("  [" + countryAdapter.getSectionLetter(i) + "] " + name.getText() + " " + code.getText());
        }
        list.getChildAt(1).performClick();
        // The tap is checked through the picker's result code and the countryIso and countryName
        // extras of its result intent. indexOfCode is given "jp" in lower case while the list
        // holds "JP".
        Intent result = shadowOf(picker).getResultIntent();
        System.out.println("  tapped row 2: result " + shadowOf(picker).getResultCode() + ", countryIso=" + result.getStringExtra("countryIso")
                + ", countryName=" + result.getStringExtra("countryName") + "; index of \"jp\": " + countries.indexOfCode("jp"));

        System.out.println("Language, for a user whose language is de:");
        // The user starts with profile_language de, so the value read back after tapping English
        // shows whether the tap saved a change.
        AppUser user = Backend.signUp("profile_language", "de");
        Activity languages = activity();
        list = show(languages, new LanguageListAdapter(languages, List.of(new Language("en", "English"), new Language("de", "Deutsch"))), 2);
        list.getChildAt(0).performClick();
        // The saved value is read only after an AlertDialog has become the latest dialog. The user
        // is fetched again by object id rather than read from the local copy.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        System.out.println("  tapped English: saved profile_language=" + AppUser.query().get(user.getObjectId()).getProfileLanguage()
                + "; dialog says: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());

        System.out.println("Photo picker in ChatActivity:");
        // ChatActivity gets one photo path in its "photos" extra, but three tiles are awaited. The
        // first two taps are each checked for an activity started for result; the third tap is
        // checked through chat.openedPhoto.
        Intent photos = new Intent().putStringArrayListExtra("photos", new ArrayList<>(List.of("file:///sdcard/DCIM/beach.jpg")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, photos).setup().get();
        RecyclerView tiles = chat.findViewById(R.id.photos);
        Backend.await(() -> tiles.getChildCount() == 3);
        for (int i = 0; i < 2; i++) {
            tiles.getChildAt(i).performClick();
            // getNextStartedActivityForResult removes the start it returns, so each pass of the
            // loop sees the start made by its own tap.
            ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
            System.out.println("  tile " + (i + 1) + " starts " + started.intent.getAction() + " (request " + started.requestCode + ")");
        }
        tiles.getChildAt(2).performClick();
        System.out.println("  tile 3 opens " + chat.openedPhoto);

        System.out.println("URL photos:");
        // lastAnimatedPosition is static and shared, so it is reset to -1 first and the printed
        // value then reflects only this adapter's binds.
        AppUtils.lastAnimatedPosition = -1;
        show(activity(), new UrlPhotoAdapter(List.of("file:///a.jpg", "file:///b.jpg")), 2);
        System.out.println("  2 photos shown, faded in up to position " + AppUtils.lastAnimatedPosition);

        System.out.println("Page indicator:");
        Activity pages = activity();
        ViewPager pager = new ViewPager(pages);
        // Four pages, each a plain TextView. isViewFromObject compares identity because
        // instantiateItem returns the very view it added.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 4;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(pages);
                page.setText("Page " + (position + 1));
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The indicator's state is read from presenter.store.drawer.state before and after page
        // index 2 is selected without smooth scrolling; with four pages, the second print shows
        // the third dot selected.
        PageIndicatorView indicator = new PageIndicatorView(pages, null);
        indicator.setViewPager(pager);
        print(indicator.presenter.store.drawer.state);
        pager.setCurrentItem(2, false);
        print(indicator.presenter.store.drawer.state);
    }

    /**
     * Prints one filled dot at state.selected and hollow dots elsewhere: count 4 with selected 2
     * prints ○ ○ ● ○.
     */
    static void print(IndicatorState state) {
        StringBuilder dots = new StringBuilder("  ");
        for (int i = 0; i < state.count; i++) dots.append(i == state.selected ? "● " : "○ ");
        System.out.println(dots);
    }
}
