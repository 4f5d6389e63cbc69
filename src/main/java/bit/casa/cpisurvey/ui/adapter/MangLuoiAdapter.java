/*
 * Binds a list of items for one survey point into RecyclerView rows, each showing code, name, a
 * done marker, an image and a status chosen by getCase. Rows whose case is 3 also look up the
 * detail record for the point, item, year and period in preferences, and load its stored photo
 * from a fixed folder under the public Pictures directory over the default image. A row tap passes
 * the bound position to the listener set through setItemListener.
 */
package bit.casa.cpisurvey.ui.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.data.DB;
import bit.casa.cpisurvey.data.family.MangLuoiDTO;
import bit.casa.cpisurvey.data.family.PhieuDieuTraChiTietDTO;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class MangLuoiAdapter extends RecyclerView.Adapter<MangLuoiAdapter.LocalityViewHolder> {
    /**
     * The caller's list itself is stored and not copied, so getItemCount and binding reflect it as
     * it is now.
     */
    private List<MangLuoiDTO> mangLuoiDTOS;
    /**
     * Null until setItemListener runs; row taps before that are ignored.
     */
    private IItemClick listener;
    private Context mContext;

    public interface IItemClick {
        void onItemClick(int position);
    }


    public MangLuoiAdapter(Context context, List<MangLuoiDTO> mangLuoiDTOS) {
        this.mangLuoiDTOS = mangLuoiDTOS;
        this.mContext = context;
    }

    @Override
    public LocalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mang_luoi, parent, false);

        // Return a new holder instance
        return new LocalityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LocalityViewHolder holder, final int position) {
        MangLuoiDTO mangLuoiDTO = mangLuoiDTOS.get(position);
        // done marker
        if (mangLuoiDTO.getIsDone() == Const.STATE_DONE) {
            holder.imvDone.setVisibility(View.VISIBLE);
        } else {
            holder.imvDone.setVisibility(View.GONE);

        }
        // image
        if (mangLuoiDTO.getImagePath() != null) {
            // With no image path the default drawable is loaded, so the view never keeps a picture
            // from a previous row.
            Glide.with(mContext).load(mangLuoiDTO.getImagePath()).into(holder.imvIcon);
        } else {
            Glide.with(mContext).load(R.drawable.ic_noimage).into(holder.imvIcon);
        }

        holder.tvMahang.setText(mangLuoiDTO.getMaMatHang());
        holder.tvName.setText(mangLuoiDTO.getTenMatHang().trim());

        String status;
        int color;
        // Case 3 is red, 2 is state_color2 and 1 is green_al. Any other value, including the unset
        // case, falls to the not-surveyed text in state_color3.
        if (mangLuoiDTO.getCase() == 3) {
            status = "Không còn xuất hiện";
            color = mContext.getResources().getColor(R.color.red);

            // get image
            int nam = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_YEAR, 2019);
            int ky = SharedPreferenceUtils.getInstance().getIntValue(Const.KEY_PERIOD, 1);
            // The photo name comes from the detail record for this point and item in the current
            // period, so it depends on the same year and period preferences the activity uses.
            PhieuDieuTraChiTietDTO phieuDieuTraChiTietDTO = DB.getInstance().getPhieuDieuTraChiTietByMatHang(mangLuoiDTO.getMaDiem(),
                    mangLuoiDTO.getMaMatHang(), nam, ky);
            if (phieuDieuTraChiTietDTO != null) {
                if (phieuDieuTraChiTietDTO.getHinhAnhTT() != null) {
                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Epipen");
                    File imageFile = new File(mediaStorageDir.getPath() + File.separator
                            + phieuDieuTraChiTietDTO.getHinhAnhTT());

                    // This second Glide load on the same view replaces the request started above.
                    // The stored photo is shown only when the detail record and its photo name
                    // exist; otherwise the earlier image remains.
                    Glide.with(mContext).load(imageFile.getAbsolutePath()).into(holder.imvIcon);
                }
            }
        } else if (mangLuoiDTO.getCase() == 2) {
            status = "Tạm thời không xuất hiện";
            color = mContext.getResources().getColor(R.color.state_color2);
        } else if (mangLuoiDTO.getCase() == 1) {
            status = "Còn trên thị trường";
            color = mContext.getResources().getColor(R.color.green_al);
        } else {
            status = "Chưa điều tra";
            color = mContext.getResources().getColor(R.color.state_color3);

        }
        holder.tvStatus.setTextColor(color);
        holder.tvStatus.setText(status);

        holder.lnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is the one captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mangLuoiDTOS.size();
    }

    public void setItemListener(IItemClick itemListener) {
        this.listener = itemListener;
    }

    public class LocalityViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private LinearLayout lnItem;
        private ImageView imvIcon, imvDone;
        private TextView tvMahang, tvStatus;

        public LocalityViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            lnItem = itemView.findViewById(R.id.lnItem);
            imvIcon = itemView.findViewById(R.id.imv_icon);
            tvMahang = itemView.findViewById(R.id.tv_mahang);
            tvStatus = itemView.findViewById(R.id.tv_status);
            imvDone = itemView.findViewById(R.id.imv_done);
        }
    }
}
