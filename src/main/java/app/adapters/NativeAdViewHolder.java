/*
 * Holds the container of a native ad row; DpListAdapter passes this container to NativeAdLoader to
 * fill.
 */
package app.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

class NativeAdViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout adContainer;

    public NativeAdViewHolder(View view) {
        super(view);
        this.adContainer = (RelativeLayout) view.findViewById(R.id.nativeAdContainer);
    }
}
