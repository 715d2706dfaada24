/*
 * Robolectric tests of the home screen. JUnit builds a new instance for each test, so each test
 * gets a freshly created and resumed MainActivity. The tests check three things: the button's
 * target, the selection border on the icon strip, and that the tile strip uses text drawables.
 */
package app.magic.photolab.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity home = Robolectric.setupActivity(MainActivity.class);

    int borderColor(int position) {
        // ReflectionHelpers calls getPathHelper on the icon to reach the ShaderHelper, which holds
        // the border colour the icon will draw.
        HexagonImageView icon = (HexagonImageView) home.effect_list.getChildAt(position);
        ShaderHelper helper = ReflectionHelpers.callInstanceMethod(icon, "getPathHelper");
        return helper.getBorderColor();
    }

    @Test
    public void myCreationButtonOpensGallery() {
        home.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hexagonStripShowsEveryEffectAndMovesSelectionOnTap() {
        RecyclerView strip = home.effect_list;
        // This counts laid-out children, so it needs all four icons to be laid out at once.
        assertEquals(home.effects.length, strip.getChildCount());
        int trans = home.getResources().getColor(R.color.trans);
        int hover = home.getResources().getColor(R.color.hover_color);
        // At start, position 0 has the trans border and the others have hover, so trans marks the
        // selected icon.
        assertEquals(trans, borderColor(0));
        assertEquals(hover, borderColor(1));
        strip.getChildAt(2).performClick();
        // Runs the work the tap posted on the main thread before the borders are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hover, borderColor(0));
        assertEquals(trans, borderColor(2));
    }

    @Test
    public void tileStripBindsOneTextTilePerName() {
        RecyclerView strip = home.name_list;
        String[] names = home.getResources().getStringArray(R.array.effect_names);
        // Compares the adapter's count, not the child count, because only the tiles that fit are
        // laid out. Each laid-out tile is then checked.
        assertEquals(names.length, strip.getAdapter().getItemCount());
        assertTrue(strip.getChildCount() > 0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertTrue(((ImageView) strip.getChildAt(i)).getDrawable() instanceof TextDrawable);
        }
    }
}
