/*
 * Shows one row per Report, formatting its type, tokens, credits, paypal, completed and createdAt
 * values into the item_withdraw views. ViewHolder looks up the five text views once per inflated
 * row, so each bind only sets text. The list is read live, so size and contents come from reports
 * at bind time.
 */
package app.core.main.adapters.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvirio.apexcamchat.R;

import java.util.List;

import app.model.Report;
import app.utils.AppUtils;

/**
 * Rows of the user's exchanges and withdrawals: type, tokens, credits, PayPal email, whether it
 * is completed, and its date.
 */
public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {

    public Activity activity;
    public List<Report> reports;

    public WithdrawAdapter(Activity activity, List<Report> reports) {
        this.activity = activity;
        this.reports = reports;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the activity gives the rows the activity's theme.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Report report = reports.get(position);
        holder.type.setText(report.getString("type"));
        // withdraw_amounts receives tokens and then credits, in that order; a missing number comes
        // back from Parse as 0.
        holder.amounts.setText(activity.getString(R.string.withdraw_amounts, report.getInt("tokens"), report.getInt("credits")));
        // A missing paypal value is set as empty text, so a recycled row never keeps an earlier
        // row's email.
        holder.paypal.setText(report.getString("paypal") != null ? report.getString("paypal") : "");
        // Parse's getBoolean gives false when completed is missing, so such a report shows as
        // pending.
        holder.status.setText(report.getBoolean("completed") ? R.string.completed : R.string.pending);
        holder.date.setText(AppUtils.formatDate(report.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type, amounts, paypal, status, date;

        public ViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type);
            amounts = view.findViewById(R.id.amounts);
            paypal = view.findViewById(R.id.paypal);
            status = view.findViewById(R.id.status);
            date = view.findViewById(R.id.date);
        }
    }
}
