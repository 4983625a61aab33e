/*
 * Lists autocomplete results held as LabelPair values and shows each pair's hint; a tap calls
 * activity.fetchPlace with the pair's label and hint. predictions is read live, so a changed list
 * shows only after the adapter is notified.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;
import com.evvirio.apexcamchat.home.nearby.ManualLocationActivity;

import java.util.List;

import app.model.data.LabelPair;

/**
 * Rows of predicted places: each shows its full text (hint); a tap fetches that place (label is
 * its id).
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> {

    public ManualLocationActivity activity;
    public List<LabelPair> predictions;

    public PlaceAdapter(ManualLocationActivity activity, List<LabelPair> predictions) {
        this.activity = activity;
        this.predictions = predictions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LabelPair pair = predictions.get(position);
        holder.text.setText(pair.hint);
        // The listener is set again on every bind and captures this position's pair, so a recycled
        // row never fetches an earlier row's place.
        holder.itemView.setOnClickListener(v -> activity.fetchPlace(pair.label, pair.hint));
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }
}
