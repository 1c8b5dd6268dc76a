/*
 * Tests what the start screen shows on launch: the app title, two tip texts, this month's saved
 * net pay, and the saved tazminat and AGİ summaries read from prefs10. The summaries must be
 * hidden when either giris_ekrani or veri_sakla is off. The expected month name and preference key
 * come from the current calendar month, so the checks follow the clock. A last test follows
 * dahafazla to PratikBilgiler and back to Main.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Test;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/** The app starts as MainActivity on the start screen (Main). */
public class StartTest extends AppTestBase {

    @Test
    public void startsOnTheStartScreenWithTwoTips() {
        start();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(string(R.string.app_name), toolbar.getTitle().toString());
        assertTrue(screen() instanceof Main);
        assertFalse(text(R.id.pratik1).isEmpty());
        assertFalse(text(R.id.pratik2).isEmpty());
    }

    @Test
    public void showsThisMonthsSavedNetAndTheSavedSummaries() {
        // Calendar.MONTH is zero-based, so in March month is 2. That gives the key "net3", and
        // getMonths()[2] gives March's Turkish name.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        prefs10().edit().putFloat("net" + (month + 1), 3574.55f).putString("tazminat", "T").putString("agiyaz", "A").apply();
        start();

        String monthName = new DateFormatSymbols(new Locale("tr")).getMonths()[month];
        assertEquals(monthName + " ayı net maaşınız: " + nf.format(3574.55f), text(R.id.tv_netmaas));
        assertEquals("Almanız gereken toplam tazminat: T", text(R.id.tv_tazminatgiris));
        assertEquals("Almanız gereken AGİ: A", text(R.id.tv_agi));
        assertTrue(shown(R.id.pratikustu));
        // Only tazminat and agiyaz are stored, so the unemployment and annual-leave lines are
        // expected hidden.
        assertFalse(shown(R.id.tv_issizlik));
        assertFalse(shown(R.id.tv_yillikizin));
    }

    @Test
    public void hidesTheSummariesWhenTheStartScreenSettingIsOff() {
        prefs10().edit().putString("tazminat", "T").apply();
        settings().edit().putBoolean("giris_ekrani", false).apply();
        start();

        assertFalse(shown(R.id.tv_tazminatgiris));
        assertFalse(shown(R.id.pratikustu));
        // Turning off giris_ekrani only hides the summaries; the stored value stays, unlike with
        // veri_sakla off.
        assertEquals("T", prefs10().getString("tazminat", ""));
    }

    @Test
    public void hidesTheSummariesWhenDataIsNotKept() {
        prefs10().edit().putString("tazminat", "T").apply();
        settings().edit().putBoolean("veri_sakla", false).apply();
        start();

        assertFalse(shown(R.id.tv_tazminatgiris));
        assertFalse(shown(R.id.pratikustu));
    }

    @Test
    public void dahaFazlaOpensPratikBilgiler() {
        start();
        click(R.id.dahafazla);

        assertTrue(screen() instanceof PratikBilgiler);
        activity.onBackPressed();
        // idle() lets the back navigation finish before screen() is checked.
        idle();
        assertTrue(screen() instanceof Main);
    }
}
