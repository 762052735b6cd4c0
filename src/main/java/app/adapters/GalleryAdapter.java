/*
 * Backs an AdapterView with GalleryItem entries; each row shows a center-cropped thumbnail loaded
 * by Glide and a name. Rows are recycled through convertView. A new row is inflated once, its
 * views are cached in a GalleryItemHolder stored as the view's tag, and later calls read the
 * holder back from the tag.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.util.GalleryItem;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    Context context;
    /**
     * Overwritten on every getView call, so it holds the item bound last, not one the user picked.
     */
    GalleryItem selectedItem;
    ArrayList<GalleryItem> items;

    public GalleryAdapter(Context context, ArrayList<GalleryItem> data) {
        this.items = data;
        this.context = context;
    }

    // uses the system display metrics, not the context's
    public static int dpToPx(Context context, int dp) {
        // The cast truncates toward zero: 35 dp at a density of 2.75 gives 96.25, returned as 96.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is created on every call but is replaced by the tagged one when a row is
        // recycled.
        GalleryItemHolder holder = new GalleryItemHolder();
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shivadpgalleryitem, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbImage);
            holder.title = (TextView) convertView.findViewById(R.id.name);
            // The title height is fixed at 35 dp and set only when the row is first inflated;
            // recycled rows keep it.
            holder.title.setHeight(dpToPx(this.context, 35));
            convertView.setTag(holder);
        } else {
            holder = (GalleryItemHolder) convertView.getTag();
        }
        this.selectedItem = this.items.get(position);
        Glide.with(this.context).load(this.selectedItem.getImage()).apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
        holder.title.setText(this.selectedItem.getName());
        return convertView;
    }
}
