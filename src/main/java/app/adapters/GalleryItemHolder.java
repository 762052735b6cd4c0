/*
 * Holds a row's thumbnail and title views for reuse through the row view's tag.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class GalleryItemHolder {
    ImageView thumbnail;
    TextView title;
}
