/*
 * Fills a grid with thumbnails for a list of picture file paths. When the grid has no old cell to
 * reuse, a cell is inflated from grid_item. The ImageLoader then loads the picture at that
 * position into the cell's thumbnail. Tapping a cell starts ViewImage with the cell's path, marked
 * with "isfrommain" as "1".
 */
package app.magic.photolab.photoeffects;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Thumbnails of My Creation's pictures. Tapping one opens it in ViewImage, whose back returns to
 * My Creation.
 */
public class CustomAdapter extends BaseAdapter {
    MyCreation activity;
    ArrayList<String> imgList;
    ImageLoader imgLoader;

    public CustomAdapter(MyCreation activity, ArrayList<String> imgList, ImageLoader imgLoader) {
        this.activity = activity;
        // Keeps the caller's list itself, so getCount and getView always read its current
        // contents.
        this.imgList = imgList;
        this.imgLoader = imgLoader;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the picture in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused cell keeps its old click listener, so the listener is set on every bind
            // below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
        }
        final String path = imgList.get(position);
        ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
        imgLoader.displayImage("file://" + path, thumbnail);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, ViewImage.class);
                in.putExtra("ImagePath", path);
                // ViewImageTest shows that "1" makes ViewImage's back go to MyCreation, while "0"
                // goes to MainActivity.
                in.putExtra("isfrommain", "1");
                activity.startActivity(in);
            }
        });
        return convertView;
    }
}
