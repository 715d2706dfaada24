/*
 * Builds the home screen from activity_main. There are two horizontal strips and a button.
 * effect_list shows the drawable ids in effects through Recy_adapter1. name_list shows the
 * effect_names string array through Recy_adapter. The button starts MyCreation. The fields are
 * package-visible, and MainActivityTest reads them directly.
 */
package app.magic.photolab.photoeffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

/**
 * Home screen: opens My Creation and shows the effects, as hexagon icons and as text tiles.
 */
public class MainActivity extends Activity {
    /**
     * The order of this array is the order of the icons, and MainActivityTest expects one strip
     * child per entry.
     */
    int[] effects = {R.drawable.effect_sepia, R.drawable.effect_mono, R.drawable.effect_vivid, R.drawable.effect_cool};
    RecyclerView effect_list, name_list;
    Button mycreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mycreation = findViewById(R.id.mycreation);
        effect_list = findViewById(R.id.effects);
        name_list = findViewById(R.id.effect_names);
        effect_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effect_list.setAdapter(new Recy_adapter1(this, effects));
        name_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Arrays.asList wraps the resource array as a fixed-size list, in the resource's order.
        name_list.setAdapter(new Recy_adapter(this, Arrays.asList(getResources().getStringArray(R.array.effect_names))));
        mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyCreation.class));
            }
        });
    }
}
