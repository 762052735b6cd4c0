/*
 * Lists one preview per color matrix from ColorFilters, each showing the same image at imageUri
 * tinted by that matrix. Binding loads the image with Glide and sets a ColorMatrixColorFilter on
 * the ImageView. Tapping a preview hands the listener a ColorMatrix built from that row's float
 * array, so the caller can apply the chosen filter elsewhere.
 */
package app.adapters;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.ColorFilters;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Each entry is a float array for an Android ColorMatrix, which uses 20 values in a 4x5
     * layout. The row count equals the list size.
     */
    ArrayList<float[]> colorMatrices;
    private Context context;
    ColorFilters filterHelper = new ColorFilters();
    Uri imageUri;
    FilterSelectionListener listener;

    public interface FilterSelectionListener {
        void onFilterSelected(ColorMatrix colorMatrix);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public FilterViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public FilterAdapter(Context context, Uri imageUri, FilterSelectionListener listener) {
        this.context = context;
        this.imageUri = imageUri;
        this.listener = listener;
        this.colorMatrices = this.filterHelper.getColorMatrices();
    }

    @Override
    public int getItemCount() {
        return this.colorMatrices.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // The filter is set on the ImageView, not on the loaded image, so each row tints the same
        // Glide request differently.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrices.get(position));
        RequestBuilder<Drawable> b = Glide.with(this.context).load(this.imageUri);
        b.thumbnail(0.5f);
        b.into(holder.thumbnail);
        holder.thumbnail.setColorFilter(filter);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the matrix. The listener receives a
                // ColorMatrix constructed from that row's values.
                FilterAdapter.this.listener.onFilterSelected(new ColorMatrix(FilterAdapter.this.colorMatrices.get(position)));
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shivadpitem_filter, parent, false);
        return new FilterViewHolder(inflatedView);
    }
}
