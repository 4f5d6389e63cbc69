/*
 * Shows one row of progress figures for each ProgressDTO in the list given to the constructor.
 * Each row has a locality label and six counts, each set in its own TextView.
 */
package bit.casa.cpisurvey.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.family.ProgressDTO;
import bit.casa.cpisurvey.interfaces.IRecyclerViewListener;

import java.util.ArrayList;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder> {

    /**
     * The caller's list is stored by reference, so the rows follow its contents on the next bind.
     */
    private ArrayList<ProgressDTO> listProgress;
    /**
     * Held for callers through setListener; no row click is wired to it in this adapter.
     */
    private IRecyclerViewListener listener;

    public ProgressAdapter(ArrayList<ProgressDTO> listLocality) {
        this.listProgress = listLocality;
    }

    @Override
    public ProgressAdapter.ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        // Return a new holder instance
        return new ProgressViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        ProgressDTO progressDTO = listProgress.get(position);
        holder.tvLocality.setText(progressDTO.getLocality());
        // Each count goes through String.valueOf, because TextView.setText with a plain int would
        // treat the number as a string resource id.
        holder.tvNumberUnComplete.setText(String.valueOf(progressDTO.getNumberUnComplete()));
        holder.tvNumberComplete.setText(String.valueOf(progressDTO.getNumberComplete()));
        holder.tvNumberCompleteAll.setText(String.valueOf(progressDTO.getNumberCompleteAll()));
        holder.tvNumberLeave.setText(String.valueOf(progressDTO.getNumberLeave()));
        holder.tvNumberDoneServer.setText(String.valueOf(progressDTO.getNumberDoneServer()));
        holder.tvTotal.setText(String.valueOf(progressDTO.getTotal()));

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return listProgress.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder in the constructor and reused on every bind.
         */
        private TextView tvLocality, tvNumberComplete, tvNumberCompleteAll, tvNumberUnComplete, tvNumberLeave, tvNumberDoneServer, tvTotal;
        public ProgressViewHolder(View itemView) {
            super(itemView);
            tvLocality = itemView.findViewById(R.id.tv_locality);
            tvNumberComplete = itemView.findViewById(R.id.tv_number_complete);
            tvNumberCompleteAll = itemView.findViewById(R.id.tv_number_complete_all);
            tvNumberUnComplete = itemView.findViewById(R.id.tv_number_uncomplete);
            tvNumberLeave = itemView.findViewById(R.id.tv_number_leave);
            tvNumberDoneServer = itemView.findViewById(R.id.tv_number_done_server);
            tvTotal = itemView.findViewById(R.id.tv_total);

        }
    }

    public void setListener(IRecyclerViewListener listener) {
        this.listener = listener;
    }
}
