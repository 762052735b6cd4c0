/*
 * Caches the thumbnail and three image buttons of one inflated row, so a RecyclerView adapter can
 * bind them without repeated findViewById lookups. The view ids tie it to one specific layout.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

class EditorToolbarHolder extends RecyclerView.ViewHolder {
    ImageButton leftButton;
    ImageButton middleButton;
    ImageButton rightButton;
    ImageView thumbnail;

    public EditorToolbarHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumbImage);
        this.leftButton = (ImageButton) view.findViewById(R.id.imageButton15);
        this.middleButton = (ImageButton) view.findViewById(R.id.imageButton16);
        this.rightButton = (ImageButton) view.findViewById(R.id.imageButton17);
    }
}
