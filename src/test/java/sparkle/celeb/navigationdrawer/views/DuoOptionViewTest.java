/*
 * Robolectric test of the drawer option view. It binds a label and two drawables, then checks how
 * selecting and deselecting restyle the label and both selector icons.
 */
package sparkle.celeb.navigationdrawer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sparkle.celeb.navigationdrawer.R;

@RunWith(RobolectricTestRunner.class)
public class DuoOptionViewTest {

    @Test
    public void bindShowsTheOptionUnselectedAndSelectionRestylesIt() {
        Context context = RuntimeEnvironment.getApplication();
        DuoOptionView option = new DuoOptionView(context);
        // Binding alone must leave the option unselected, with its label at half opacity.
        option.bind("Home", new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE));
        TextView text = (TextView) option.findViewById(R.id.duo_view_option_text);
        ImageView icon = (ImageView) option.findViewById(R.id.duo_view_option_selector);
        ImageView sideIcon = (ImageView) option.findViewById(R.id.duo_view_option_selector_side);
        assertEquals("Home", text.getText().toString());
        // A delta of 0 demands the exact float. That works here because 0.5 and 1 are represented
        // exactly.
        assertEquals(0.5f, text.getAlpha(), 0f);
        assertFalse(option.isSelected());

        option.setSelected(true);
        assertTrue(option.isSelected());
        // The expected colour is read from resources rather than written as a constant, so the
        // check follows whatever the accent colour is set to.
        assertEquals(context.getResources().getColor(R.color.colorAccent), text.getCurrentTextColor());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(1f, icon.getAlpha(), 0f);
        assertEquals(View.VISIBLE, sideIcon.getVisibility());

        // Deselecting must undo every change: white text, the icon back at half alpha, and the
        // side icon GONE rather than INVISIBLE, so it takes no space.
        option.setSelected(false);
        assertFalse(option.isSelected());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(0.5f, icon.getAlpha(), 0f);
        assertEquals(View.GONE, sideIcon.getVisibility());
    }
}
