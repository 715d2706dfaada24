/*
 * Shows each string in names as a rectangular text tile inside a RecyclerView cell. Each bind
 * draws a new tile with a random material color, so the item count and contents follow the list
 * the caller passed in.
 */
package app.magic.photolab.photoeffects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.List;

public class Recy_adapter extends RecyclerView.Adapter<Recy_adapter.Myviewholder> {
    int select = 0;
    Context context;
    List<String> names;

    public Recy_adapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view2, parent, false);
        return new Myviewholder(v);
    }

    @Override
    public void onBindViewHolder(final Myviewholder myviewholder, final int position) {
        String item = names.get(position);
        // Picked again on every bind, so a tile can change color when it scrolls off screen and
        // back.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        // Border width 2 and font size 35, with the item's string as the tile text.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .withBorder(2)
                .fontSize(35)
                .endConfig()
                .rect()
                .build(item, color);
        myviewholder.imFilter.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Looks up the ImageView once per row view, so rebinding does not search the layout again.
     */
    public class Myviewholder extends RecyclerView.ViewHolder {
        public ImageView imFilter;

        public Myviewholder(View itemView) {
            super(itemView);
            imFilter = itemView.findViewById(R.id.imageitem);
        }
    }
}
