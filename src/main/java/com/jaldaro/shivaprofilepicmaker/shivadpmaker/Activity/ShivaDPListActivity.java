package com.jaldaro.shivaprofilepicmaker.shivadpmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DpListAdapter;

import com.jaldaro.shivaprofilepicmaker.shivadpmaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of frames with native-ad rows; a tapped frame opens the editor.
 */
public class ShivaDPListActivity extends AppCompatActivity {
    /** Finished by the sharing screen, so Home and Back do not land here again. */
    @SuppressLint("StaticFieldLeak")
    public static Activity listActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listActivity = this;
        setContentView(R.layout.shivadpactivity_list);
        List<Integer> frames = new ArrayList<>(Arrays.asList(R.drawable.frame_1, R.drawable.frame_2,
                R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6,
                R.drawable.frame_7, R.drawable.frame_8));
        // Ad rows take a slot in the item list, a full row each.
        final List<Integer> adPositions = Arrays.asList(4, 9);
        for (int position : adPositions) {
            frames.add(position, 0);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adPositions.contains(position) ? 2 : 1;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new DpListAdapter(this, frames, adPositions));
    }

    @Override
    protected void onDestroy() {
        if (listActivity == this) {
            listActivity = null;
        }
        super.onDestroy();
    }
}
