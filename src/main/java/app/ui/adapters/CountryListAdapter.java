/*
 * Binds a list of TextTriple countries to rows that show the second field as the name and the
 * third in a code view, and colors and bolds the part of the name that matches searchQuery.
 * Tapping a row returns the first and second fields to the hosting activity as "countryIso" and
 * "countryName" extras with RESULT_OK, then finishes it. The fast scroller asks getSectionLetter
 * for the first letter of each position's name. Callers assign countries and searchQuery directly
 * and must refresh the adapter themselves, since nothing here notifies it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.utils.RecyclerViewFastScroller;

import app.utils.AppUtils;

import app.model.data.TextTriple;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewFastScroller.SectionLetterProvider {

    /**
     * Null until a caller assigns it; getItemCount reports 0 while it is null.
     */
    public List<TextTriple> countries;
    public LayoutInflater inflater;
    /**
     * When null, names are shown without highlighting.
     */
    public String searchQuery;

    public Activity activity;

    public CountryListAdapter(Activity context) {
        this.activity = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public String getSectionLetter(int position) {
        try {
            // Positions at or past the end yield null; otherwise the section letter is the first
            // character of the name (second field).
            return countries.size() > position ? Character.toString(countries.get(position).second.charAt(0)) : null;
        }
        catch (Exception err) {
            return err.getMessage();
        }
    }


    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;

        public CountryViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.country_name);
            codeView = view.findViewById(R.id.country_code);
            view.setOnClickListener(view1 -> {
                try {
                    // getAdapterPosition gives the row's index at click time, so the extras match
                    // the country the row currently shows.
                    TextTriple country = countries.get(getAdapterPosition());
                    Intent data = new Intent();
                    data.putExtra("countryIso", country.getFirst());
                    data.putExtra("countryName", country.getSecond());

                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } catch (Exception e) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.row_countries, viewGroup, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        TextTriple country = countries.get(viewHolder.getAdapterPosition());
        if (country != null) {
            holder.nameView.setText(country.second);
            holder.codeView.setText(country.third);

            // A spannable copy of the name, so spans can be added without touching country.second.
            SpannableString name = SpannableString.valueOf(country.second);
            if (searchQuery == null)
                holder.nameView.setText(name, TextView.BufferType.NORMAL);
            else {
                // Highlight the part of the name that matches the search query
                int highlightStart = TextUtils.indexOf(country.second.toLowerCase(), searchQuery.toLowerCase());

                // Example: name "Germany" and query "man" give highlightStart 3, so characters 3
                // to 6 ("man") get the primary color and bold; the search ignores case, and the
                // query's length sets where the span ends.
                if (highlightStart >= 0) {
                    name.setSpan(new ForegroundColorSpan(AppUtils.getColor(activity, R.color.colorPrimary)),
                            highlightStart,
                            highlightStart + searchQuery.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    name.setSpan(new StyleSpan(Typeface.BOLD),
                            highlightStart,
                            highlightStart + searchQuery.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                holder.nameView.setText(name, TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the list is filtered or reordered.
        return position;
    }

}
