/*
 * Lists the consents as checkboxes and keeps each row's tick in a boolean array parallel to the
 * consent list, so ticks survive row recycling. Clicks update the array and pass the new state to
 * the listener. The getters read the array back, either as chosen consents or as key/value opt-in
 * lists for the caller to send.
 */
package com.belravel.lfp.onboarding.termsandconditions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.lfp.onboarding.data.Consents;
import com.belravel.lfp.ovi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkbox row per consent, none ticked at first. Each tap is reported to the listener, and the
 * opt-ins of all rows ("true" or "false") are given keyed by profile field or by consent id.
 */
public class TermsAndConditionsAdapter extends RecyclerView.Adapter<TermsAndConditionsAdapter.ConsentViewHolder> {

    public interface onButtonStateChangedListener {
        void onCheckBoxClick(boolean isChecked);
    }

    private final List<Consents> consents;
    private final Context context;
    private final onButtonStateChangedListener listener;
    /**
     * Sized from the list at construction, so the consent list must not change length afterwards;
     * index i belongs to consent i.
     */
    private final boolean[] selected;

    public TermsAndConditionsAdapter(List<Consents> consents, Context context, onButtonStateChangedListener listener) {
        this.consents = consents;
        this.context = context;
        this.listener = listener;
        this.selected = new boolean[consents.size()];
    }

    @Override
    public ConsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsentViewHolder(LayoutInflater.from(context).inflate(R.layout.toc_consent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ConsentViewHolder holder, int position) {
        holder.checkBox.setText(consents.get(position).getText());
        // Restores the stored tick, since a recycled holder may still show another row's.
        holder.checkBox.setChecked(selected[position]);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = holder.checkBox.isChecked();
                // The holder's current position is read at click time, as the position given at
                // binding may have moved since.
                selected[holder.getAdapterPosition()] = checked;
                listener.onCheckBoxClick(checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return consents.size();
    }

    public List<Consents> getSelectedConsents() {
        List<Consents> result = new ArrayList<>();
        for (int i = 0; i < consents.size(); i++)
            if (selected[i])
                result.add(consents.get(i));
        return result;
    }

    /**
     * Lists every required consent whether ticked or not, in config order.
     */
    public List<Consents> getRequiredConsents() {
        List<Consents> result = new ArrayList<>();
        for (Consents consent : consents)
            if (consent.isRequired())
                result.add(consent);
        return result;
    }

    /**
     * Each consent yields one pair. With two consents and only the first ticked, the result is
     * [(first profile field, "true"), (second profile field, "false")].
     */
    public ArrayList<KeyValuePair> getLegalConsentOptins() {
        ArrayList<KeyValuePair> optins = new ArrayList<>();
        for (int i = 0; i < consents.size(); i++)
            optins.add(new KeyValuePair<>(consents.get(i).getProfileField(), String.valueOf(selected[i])));
        return optins;
    }

    /**
     * The same pairs, keyed by consent id instead of profile field.
     */
    public ArrayList<KeyValuePair> getLegalConsentIdOptins() {
        ArrayList<KeyValuePair> optins = new ArrayList<>();
        for (int i = 0; i < consents.size(); i++)
            optins.add(new KeyValuePair<>(consents.get(i).getId(), String.valueOf(selected[i])));
        return optins;
    }

    static class ConsentViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        ConsentViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.toc_consent_checkbox);
        }
    }
}
