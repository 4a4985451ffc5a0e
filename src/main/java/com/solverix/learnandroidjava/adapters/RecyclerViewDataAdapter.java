/*
 * Binds two parallel string arrays to list rows: row i shows titleList[i] and descList[i] in an
 * inflated main_screen_list_single_item layout. Each ViewHolder keeps the listener passed to the
 * adapter and forwards row taps to it along with the tapped row's adapter position.
 */
package com.solverix.learnandroidjava.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.learnandroidjava.R;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ViewHolder> {

    private RecyclerViewClickListener mListener;
    private String[] titleList;
    /**
     * Parallel to titleList and must be at least as long, since the item count comes from
     * titleList.
     */
    private String[] descList;


    public RecyclerViewDataAdapter(RecyclerViewClickListener listener, String[] titleList, String[] descList) {
        this.mListener = listener;
        this.titleList = titleList;
        this.descList = descList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_screen_list_single_item, parent, false);
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
     holder.tvMainTitle.setText(titleList[position]);
     holder.tvDesc.setText(descList[position]);
    }

    @Override
    public int getItemCount() {
        return titleList.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvMainTitle;
        public TextView tvDesc;
        private RecyclerViewClickListener mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            tvMainTitle = itemView.findViewById(R.id.tvMainTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // pending, so listeners should check it before indexing.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    public interface RecyclerViewClickListener{
        void onClick(View view, int position);
    }
}
