/*
 * Binds ContactModel rows from the caller's list and serves the sticky-header adapter contract.
 * getHeaderId groups rows by the first character of their sort letters, and a row's header shows
 * those letters. getPositionForSection lets an index bar jump to the first row of a letter. Rows
 * and headers read the same list, so it must stay sorted by sort letter for each letter to get a
 * single header.
 */
package com.rallevel.slh_house.widget.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.rallevel.slh_house.R;
import com.rallevel.slh_house.widget.contacts.model.ContactModel;

import java.util.List;

/**
 * Address-book rows (name and number) grouped under sticky letter headers; the list must already
 * be sorted by letter. A tapped row reports its phone number.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Every row needs non-null, non-empty sort letters, because header ids and section lookups
     * read their first character.
     */
    private List<ContactModel> mLists;
    private OnItemClickListener mOnItemClickListener;

    public ContactAdapter(Context context, List<ContactModel> lists) {
        mInflater = LayoutInflater.from(context);
        mLists = lists;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(mInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactModel model = mLists.get(position);
        holder.tvName.setText(model.getUserName());
        holder.tvPhone.setText(model.getNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The model captured at bind time is reported, so a recycled holder reports
                    // whichever contact it was last bound to.
                    mOnItemClickListener.onItemClick(model.getNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Rows with the same sort letter share one header.
     */
    @Override
    public long getHeaderId(int position) {
        // The char widens to its code to form the id, so 'A' gives 65 and '#' gives 35, and equal
        // letters share a header.
        return mLists.get(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_house_unit_header, parent, false);
        // Header views keep no cached fields; the empty subclass exists only because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvHeader = (TextView) holder.itemView.findViewById(R.id.tv_header);
        tvHeader.setText(mLists.get(position).getSortLetters());
    }

    /**
     * Position of the first row filed under the letter, or -1 if there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top. The char is compared with the int section, so a caller
        // passes a character code, such as 67 for 'C'.
        for (int i = 0; i < mLists.size(); i++) {
            if (mLists.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String phone);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;

        ContactViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
