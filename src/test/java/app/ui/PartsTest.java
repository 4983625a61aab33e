/*
 * Robolectric tests of separate UI pieces: the country picker and language list adapters,
 * ChatActivity's photo picker with camera and gallery, PhotoPickerAdapter view types with
 * OptionalText's name fallback, UrlPhotoAdapter's one-time fade-in, and PageIndicatorView
 * following a ViewPager. The list-based tests build a RecyclerView with the list helper and set it
 * as the activity's content. They then wait until the expected number of rows is laid out before
 * tapping or inspecting them.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.evvirio.apexcamchat.app.SplashScreen;
import com.evvirio.apexcamchat.home.connections.ChatActivity;
import com.evvirio.apexcamchat.modules.autoimageslider.IndicatorView.PageIndicatorView;
import com.parse.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model.AppUser;
import app.model.data.Language;
import app.model.data.OptionalText;
import app.model.data.TextTriple;
import app.ui.adapters.CountryList;
import app.ui.adapters.CountryListAdapter;
import app.ui.adapters.LanguageListAdapter;
import app.ui.adapters.PhotoPickerAdapter;
import app.ui.adapters.UrlPhotoAdapter;
import app.utils.AppUtils;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    static RecyclerView list(Activity context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        // Without a layout manager the RecyclerView lays out no rows, so the child counts the
        // tests wait for would never be reached.
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    static OptionalText item(String name) {
        OptionalText item = new OptionalText();
        // Only primaryName is set; the tests below give it camera or gallery.
        item.primaryName = name;
        return item;
    }

    @Test
    public void countryPickerListsHighlightsAndReturnsTheTappedCountry() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountryList countries = new CountryList();
        countries.add(new TextTriple("DE", "Germany", "+49"));
        countries.add(new TextTriple("FR", "France", "+33"));
        CountryListAdapter adapter = new CountryListAdapter(activity);
        adapter.countries = countries;
        // The search ignores case: "MAN" is found in Germany at characters 3 to 6 (m, a, n) and
        // not at all in France.
        adapter.searchQuery = "MAN";
        RecyclerView list = list(activity, adapter);
        activity.setContentView(list);
        Backend.await(() -> list.getChildCount() == 2);

        Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.country_name)).getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, name.getSpanStart(span));
        assertEquals(6, name.getSpanEnd(span));
        assertEquals(0, ((Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.country_name)).getText())
                .getSpans(0, 6, ForegroundColorSpan.class).length);
        assertEquals("G", adapter.getSectionLetter(0));
        // Position 2 is past the two countries and gives null instead of a letter.
        assertNull(adapter.getSectionLetter(2));
        // Codes are matched without regard to case too, and an unknown code gives -1.
        assertEquals(1, countries.indexOfCode("fr"));
        assertEquals(-1, countries.indexOfCode("it"));

        // Tapping a row returns its ISO code and name as RESULT_OK extras and finishes the picker.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("FR", shadowOf(activity).getResultIntent().getStringExtra("countryIso"));
        assertEquals("France", shadowOf(activity).getResultIntent().getStringExtra("countryName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageTapSavesItAndAsksToRestart() throws Exception {
        AppUser me = Backend.signUp("profile_language", "de");
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Language> languages = List.of(new Language("en", "English"), new Language("de", "Deutsch"));
        LanguageListAdapter adapter = new LanguageListAdapter(activity, languages);
        RecyclerView list = list(activity, adapter);
        activity.setContentView(list);
        Backend.await(() -> list.getChildCount() == 2);
        // The row of the stored language, Deutsch at position 1, is marked with the primary color.
        assertEquals(AppUtils.getColor(activity, R.color.colorPrimary),
                ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

        list.getChildAt(0).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // By the time the dialog shows, en is already stored on the server; the dialog's positive
        // button then starts SplashScreen.
        assertEquals("en", AppUser.query().get(me.getObjectId()).getProfileLanguage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A failed save shows the generic error toast.
        adapter.onLanguageSaved(languages.get(0), new ParseException(ParseException.CONNECTION_FAILED, "offline"));
        assertEquals(activity.getString(R.string.error_ocurred), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoPickerStartsCameraAndGalleryAndOpensPhotos() throws IOException {
        Intent intent = new Intent().putStringArrayListExtra("photos", new ArrayList<>(List.of("file:///sdcard/p1.jpg")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView picker = chat.findViewById(R.id.photos);
        // Three tiles: camera, gallery, and the one photo passed in the intent.
        Backend.await(() -> picker.getChildCount() == 3);

        picker.getChildAt(0).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The camera tile starts a capture whose output URI is the one kept in photoCapture.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        assertEquals(chat.photoCapture.imageUri, output);
        // a file of the app's own, given to the camera app through the app's FileProvider
        assertEquals("content", output.getScheme());
        assertEquals(chat.getPackageName() + ".fileprovider", output.getAuthority());
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Plays the camera's part by writing an 8 by 4 PNG to the file in the app's files dir
        // named by the URI's last segment.
        Bitmap taken = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream file = new FileOutputStream(new File(chat.getFilesDir(), output.getLastPathSegment()))) {
            taken.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output.toString(), chat.openedPhoto);
        Backend.await(() -> chat.photoView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) chat.photoView.getDrawable()).getBitmap();
        // The shown bitmap keeps the 2:1 shape of the 8 by 4 picture.
        assertEquals(2 * shown.getHeight(), shown.getWidth());

        picker.getChildAt(1).performClick();
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The gallery is limited to JPEG and PNG, and whatever URI it returns is opened.
        assertEquals(List.of("image/jpeg", "image/png"), List.of(gallery.getStringArrayExtra("android.intent.extra.MIME_TYPES")));
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/7")));
        assertEquals("content://picked/7", chat.openedPhoto);

        picker.getChildAt(2).performClick();
        // A photo tile opens its own URI directly.
        assertEquals("file:///sdcard/p1.jpg", chat.openedPhoto);

        // With no activity assigned, a camera tap starts nothing and only logs under the
        // PhotoCapture tag.
        chat.photoCapture.activity = null;
        picker.getChildAt(0).performClick();
        assertNull(shadowOf(chat).getNextStartedActivityForResult());
        assertEquals("Activity not assigned", ShadowLog.getLogsForTag("PhotoCapture").get(0).msg);
    }

    @Test
    public void tilesAreCameraAndGalleryOnlyInTheFirstTwoPlaces() {
        PhotoPickerAdapter adapter = new PhotoPickerAdapter(null, new ArrayList<>(List.of(item("camera"), item("gallery"), item("camera"))));
        // Camera at position 0 has view type 0, gallery at position 1 has type 1, and every other
        // tile has type 2; the second adapter shows the same names at other places also give 2.
        assertEquals(List.of(0, 1, 2), List.of(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        adapter = new PhotoPickerAdapter(null, new ArrayList<>(List.of(item("gallery"), item("camera"))));
        assertEquals(List.of(2, 2), List.of(adapter.getItemViewType(0), adapter.getItemViewType(1)));

        OptionalText names = new OptionalText();
        // With no names set the display name is null; an empty primary name is passed over for the
        // tertiary one, and a secondary name wins over the tertiary.
        assertNull(names.getDisplayName());
        names.tertiaryName = "third";
        names.primaryName = "";
        assertEquals("third", names.getDisplayName());
        names.secondaryName = "second";
        assertEquals("second", names.getDisplayName());
    }

    @Test
    public void urlPhotosFadeInOnlyWhenFirstReached() {
        // lastAnimatedPosition is static and shared across tests, so it is reset before counting
        // which rows animate.
        AppUtils.lastAnimatedPosition = -1;
        UrlPhotoAdapter adapter = new UrlPhotoAdapter(List.of("file:///a.jpg", "file:///b.jpg", "/c.jpg"));
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = list(activity, adapter);
        activity.setContentView(list);
        Backend.await(() -> list.getChildCount() == 3);
        // Binding rows 0 to 2 fades each one in and leaves 2 as the last animated position.
        assertEquals(2, AppUtils.lastAnimatedPosition);

        RecyclerView.ViewHolder again = adapter.onCreateViewHolder(list, 0);
        // Rebinding position 1 while 2 is the mark shows no animation; once the mark is lowered to
        // 0, position 1 counts as new again and fades in.
        adapter.onBindViewHolder(again, 1);
        assertNull(again.itemView.getAnimation());
        AppUtils.lastAnimatedPosition = 0;
        adapter.onBindViewHolder(again, 1);
        assertNotNull(again.itemView.getAnimation());
    }

    @Test
    public void pageIndicatorFollowsPagesAndData() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The page count sits in an array so the anonymous adapter reads a value the test can
        // change later.
        int[] pages = {3};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return pages[0];
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        PageIndicatorView indicator = new PageIndicatorView(activity, null);
        indicator.setViewPager(pager);
        // setViewPager gives the indicator's drawer state the pager's three pages.
        assertEquals(3, indicator.presenter.store.drawer.state.count);

        pager.setCurrentItem(2, false);
        // Moving the pager without smooth scrolling moves the selection with it.
        assertEquals(2, indicator.presenter.store.drawer.state.selected);

        pages[0] = 5;
        pager.getAdapter().notifyDataSetChanged();
        // After a data change to five pages the count follows, and the selection stays on page 2.
        assertEquals(5, indicator.presenter.store.drawer.state.count);
        assertEquals(2, indicator.presenter.store.drawer.state.selected);
    }
}
