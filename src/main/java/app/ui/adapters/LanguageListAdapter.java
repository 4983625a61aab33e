/*
 * Lists languages and marks the one whose code equals the current user's profile language with a
 * primary-colored row and white text, leaving the others white with black text. Tapping a row
 * stores that code in the user's "profile_language" field and saves it in the background behind a
 * loading indicator. After a successful save the locale is switched to that code and a dialog that
 * cannot be dismissed asks for a restart, and its OK button opens SplashScreen; a failed save
 * shows an error message instead.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.app.Application;
import com.evvirio.apexcamchat.app.SplashScreen;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;
import app.model.AppUser;
import app.model.data.Language;

import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind, so it must not be null.
     */
    public List<Language> languages;
    public Activity activity;

    public LanguageListAdapter(Activity activity, List<Language> languages)
    {
        this.languages = languages;
        this.activity  = activity;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);

        return new LanguageViewHolder(view);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageName;
        public LinearLayout layout;

        public LanguageViewHolder(View v) {
            super(v);

            layout       = v.findViewById(R.id.layout);
            languageName = v.findViewById(R.id.language_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        Language lang = languages.get(position);

        // Checked on each bind, so the highlight reflects the profile language stored at the
        // moment the row is bound.
        if (lang.code.equals(AppUser.fetchCurrent().getProfileLanguage()))
        {
            viewHolder.layout.setBackgroundColor(AppUtils.getColor(Application.getInstance().getApplicationContext(), R.color.colorPrimary));
            viewHolder.languageName.setTextColor(AppUtils.getColor(Application.getInstance().getApplicationContext(), R.color.white));
        } else {
            viewHolder.layout.setBackgroundColor(AppUtils.getColor(Application.getInstance().getApplicationContext(), R.color.white));
            viewHolder.languageName.setTextColor(AppUtils.getColor(Application.getInstance().getApplicationContext(), R.color.black));
        }

        viewHolder.languageName.setText(lang.name);

        // A new listener is set on each bind, so a recycled row always acts on the language it
        // currently shows.
        viewHolder.layout.setOnClickListener( view -> {
            onLanguageClicked(lang, view);
        });
    }

    public void onLanguageClicked(Language lang, View view) {
        AppUtils.showLoading(activity, false);

        // The value is changed locally first; saveInBackground then sends it and reports the
        // outcome through onLanguageSaved.
        AppUser.fetchCurrent().put("profile_language", lang.code);
        AppUser u = AppUser.fetchCurrent();
        SaveCallback callback = (e) -> { onLanguageSaved(lang, e); };

        u.saveInBackground(callback);
    }

    public void onLanguageSaved(Language lang, ParseException e) {
        // A null exception means the save succeeded; both branches hide the loading indicator that
        // onLanguageClicked showed.
        if (e == null) {
            AppUtils.hideLoading(activity);
            applyLocale(new Locale(lang.code));
        }
        else {
            AppUtils.hideLoading(activity);
            AppUtils.showMessage(activity, activity.getString(R.string.error_ocurred), true);
        }
    }

    public void applyLocale(Locale l) {
        Locale locale = l;
        // Sets both the default Locale and the activity's resource configuration, so later lookups
        // through these resources use the new language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.you_need_to_restart_the_application);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            AppUtils.openActivity(activity, SplashScreen.class);
        };
        builder.setPositiveButton(R.string.ok, listener);
        // Not cancelable, so back presses and outside taps do nothing and the user can leave only
        // through OK, which passes SplashScreen to AppUtils.openActivity.
        builder.setCancelable(false);
        builder.show();
    }
}
