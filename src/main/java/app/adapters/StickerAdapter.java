/*
 * Supplies an AdapterView with sticker images given as resource ids, each cell showing a
 * center-cropped Glide image. It recycles cells like GalleryAdapter, keeping a GalleryItemHolder
 * in the view's tag, but sets only the holder's thumbnail.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

public class StickerAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    int[] stickerIds;

    public StickerAdapter(Context ctx, int[] stickerIds) {
        this.context = ctx;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return this.stickerIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, not a view or an image.
        return this.stickerIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemHolder holder = new GalleryItemHolder();
        // Fetched again on each call and kept in the field; only the inflate below uses it.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.shivadpsticker_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbImage);
            convertView.setTag(holder);
        } else {
            holder = (GalleryItemHolder) convertView.getTag();
        }
        // Glide treats an Integer model as a drawable resource id.
        Glide.with(this.context).load(this.stickerIds[position]).apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
        return convertView;
    }
}
