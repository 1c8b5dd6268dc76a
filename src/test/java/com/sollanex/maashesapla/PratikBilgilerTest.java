/*
 * Tests the practical-info screen's seven fact panels. Each panel starts invisible, and a button
 * makes its text visible. Opening another panel hides the first one and collapses its height to 0,
 * and a second click on the same button hides its panel again.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** Seven panels, at most one open: a button opens its panel and closes the others. */
public class PratikBilgilerTest extends AppTestBase {

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void oneFactPanelIsOpenAtATime() {
        start();
        open(R.id.pratikbilgiler);
        assertEquals(View.INVISIBLE, visibility(R.id.textView1));

        click(R.id.button1);
        assertEquals(View.VISIBLE, visibility(R.id.textView1));
        assertTrue(text(R.id.textView1).startsWith("\n» " + string(R.string.pratik2)));

        click(R.id.button7);
        assertEquals(View.VISIBLE, visibility(R.id.textView7));
        assertEquals(View.INVISIBLE, visibility(R.id.textView1));
        // A hidden panel is collapsed as well as made invisible, so it takes up no space in the
        // layout.
        assertEquals(0, activity.findViewById(R.id.textView1).getLayoutParams().height);
        assertTrue(text(R.id.textView7).contains(string(R.string.pratik29)));

        click(R.id.button7);
        assertEquals(View.INVISIBLE, visibility(R.id.textView7));
        // shown only checks for VISIBLE, so this confirms the first panel did not come back when
        // the seventh closed.
        assertFalse(shown(R.id.textView1));
    }
}
