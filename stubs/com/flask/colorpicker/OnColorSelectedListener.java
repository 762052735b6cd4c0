// Stand-in for the colour-picker dialog library: told of each tapped colour.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
