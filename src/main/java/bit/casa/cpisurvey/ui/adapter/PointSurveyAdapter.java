package bit.casa.cpisurvey.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.family.DiemDieuTraDTO;
import bit.casa.cpisurvey.utils.StringUtils;

import java.util.List;

/**
 * Binds survey points to list rows. The point's name, after StringUtils.nameStrong, is split on
 * "-" into a displayed name and a tappable phone part, and the address is built from the street
 * and ward codes. Row taps send the position and shown name to the listener, and phone taps send
 * the phone part; both require setItemListener to have been called.
 */
public class PointSurveyAdapter extends RecyclerView.Adapter<PointSurveyAdapter.LocalityViewHolder> {
    private List<DiemDieuTraDTO> diemDieuTraDTOList;
    private IItemClick itemListener;

    public interface IItemClick {
        void onItemClick(int position, String name);
        void onPhoneClick(String phone);
    }

    /**
     * The context argument is not stored. The list is kept by reference.
     */
    public PointSurveyAdapter(Context context, List<DiemDieuTraDTO> diemDieuTraDTOList) {
        this.diemDieuTraDTOList = diemDieuTraDTOList;
    }

    @Override
    public LocalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diem_dieu_tra, parent, false);

        // Return a new holder instance
        return new LocalityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LocalityViewHolder holder,  final int position) {
        DiemDieuTraDTO diemDieuTraDTO = diemDieuTraDTOList.get(position);
        String[] nameArr;
        // A recycled row keeps nothing of the point it showed before.
        holder.tvName.setText("");
        holder.tvPhone.setText("");
        holder.tvPhone.setOnClickListener(null);
        if (diemDieuTraDTO.getTenDiem() != null) {
            // Only the first two parts are used. For example, a result of "A-B-C" shows "A" as the
            // name and "B" as the phone, and "C" is dropped; a result with no dash leaves the
            // phone empty and not clickable.
            nameArr = StringUtils.nameStrong(diemDieuTraDTO.getTenDiem()).split("-");
            if(nameArr[0]!=null) {
                holder.tvName.setText(nameArr[0]);

            }
            if(nameArr.length>1 && nameArr[1]!=null) {
                holder.tvPhone.setText(nameArr[1]);
                holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemListener !=null) {
                            itemListener.onPhoneClick(nameArr[1]);
                        }
                    }
                });
            }
        }
        // getTT is shown followed by a period.
        holder.tvTT.setText(diemDieuTraDTO.getTT()+".");
        holder.tvKV.setText(String.valueOf(diemDieuTraDTO.getMaKhuVuc()));
        // Both parts are trimmed before being joined with " - ", so stray spaces at their ends do
        // not show.
        holder.tvAdress.setText(diemDieuTraDTO.getDiaChi().trim() + " - " + diemDieuTraDTO.getMaXa().trim());
        // The name is read back from the view after binding. When the point has no name this is
        // the empty string set above, and that is what onItemClick receives.
        final String name = holder.tvName.getText().toString();
        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // The position is the one captured when this row was bound.
                    itemListener.onItemClick(position, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return diemDieuTraDTOList.size();
    }

    public void setItemListener(IItemClick itemListener) {
        this.itemListener = itemListener;
    }

    public class LocalityViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private LinearLayout lnItem;
        private TextView tvTT,tvPhone, tvKV,tvAdress;

        public LocalityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            lnItem = itemView.findViewById(R.id.lnItem);
            tvTT = itemView.findViewById(R.id.tv_tt);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvKV = itemView.findViewById(R.id.tv_kv);
            tvAdress = itemView.findViewById(R.id.tv_address);
        }
    }
}
