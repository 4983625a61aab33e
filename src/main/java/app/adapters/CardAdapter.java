/*
 * Binds a mixed list in which each element is either a UnifiedNativeAd or an AppUser.
 * getItemViewType gives 1 for ads, which inflate item_card_ad, and 0 for users, which inflate
 * item_card; only user cards are filled in onBindViewHolder. Whether a card shows the crush button
 * depends only on the type of the fragment given.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

import app.encounters.EncountersFragment;
import app.model.AppUser;
import app.utils.AppUtils;

/**
 * The encounters cards: a user's first photo, name and age, or a native ad (view type 1). On
 * EncountersFragment a user's card also offers the crush.
 */
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements must be AppUser or UnifiedNativeAd; any other element is cast to AppUser when bound
     * and fails there.
     */
    public List<?> cards;
    public Fragment fragment;

    public CardAdapter(List<?> cards, Fragment fragment) {
        this.cards = cards;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position) instanceof UnifiedNativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_card_ad : R.layout.item_card;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad cards are left as inflated; nothing here fills an ad's views.
        if (getItemViewType(position) == 1) return;
        AppUser user = (AppUser) cards.get(position);
        View view = holder.itemView;
        AppUtils.loadPhoto(view.findViewById(R.id.photo), user, 0);
        ((TextView) view.findViewById(R.id.name)).setText(user.getName() + ", " + user.getInt("age"));
        View crush = view.findViewById(R.id.crush);
        // Both branches set the visibility explicitly, so a recycled holder never keeps the button
        // state from an earlier bind or the layout default.
        if (fragment instanceof EncountersFragment) {
            crush.setVisibility(View.VISIBLE);
            crush.setOnClickListener(v -> ((EncountersFragment) fragment).showCrushDialog(user));
        } else {
            crush.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
