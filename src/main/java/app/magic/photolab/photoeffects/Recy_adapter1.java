/*
 * Shows an array of drawable resource ids as hexagon images and keeps one selected position. The
 * selected row gets the trans border color and all other rows get hover_color; tapping a row moves
 * the selection there and rebinds every row so the borders update.
 */
package app.magic.photolab.photoeffects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.siyamed.shapeimageview.HexagonImageView;

public class Recy_adapter1 extends RecyclerView.Adapter<Recy_adapter1.Myviewholder> {
    /**
     * Position of the selected row; it starts at the first item and changes only when a row is
     * tapped.
     */
    int select = 0;
    Context context;
    int[] icons;

    public Recy_adapter1(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new Myviewholder(v);
    }

    @Override
    public void onBindViewHolder(final Myviewholder myviewholder, final int position) {
        try {
            myviewholder.imFilter.setImageResource(icons[position]); //Set Icon
            if (select == position) {//Selected item gets the trans border, the others hover_color
                myviewholder.imFilter.setBorderColor(context.getResources().getColor(R.color.trans));
            } else {
                myviewholder.imFilter.setBorderColor(context.getResources().getColor(R.color.hover_color));
            }
            // The listener captures this bind's position. For example, tapping row 3 while row 0
            // is selected sets select to 3, and the full rebind gives row 3 the trans border and
            // row 0 hover_color.
            myviewholder.imFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select = position;
                    notifyDataSetChanged();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // The array length alone sets the row count.
        return icons.length;
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        public HexagonImageView imFilter;

        public Myviewholder(View itemView) {
            super(itemView);
            imFilter = itemView.findViewById(R.id.image);
        }
    }
}
