/*
 * Tests the screens that show their result in an AlertDialog instead of a result screen: overtime,
 * AGİ, unemployment pay and annual-leave pay. Each test fills the form with the base helpers,
 * clicks the button and reads the TextViews of the latest dialog. Amounts are checked against
 * hand-worked figures and, where a screen stores a summary, against prefs10. Rejected input must
 * give the fill-in toast and no dialog; this is checked after ShadowAlertDialog.reset so that an
 * earlier dialog does not count.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens whose button shows the result in a dialog, worked by hand from h2021. */
public class DialogsTest extends AppTestBase {

    /**
     * These dialog texts end in "label: amount", so the part after the last ": " is kept; the
     * leading space left by +1 is trimmed inside parse.
     */
    private double dialogAmount(int id) {
        String text = dialogText(id);
        return parse(text.substring(text.lastIndexOf(": ") + 1));
    }

    @Test
    public void fazlaMesaiShowsPayAndLeaveHours() {
        start();
        open(R.id.fazlamesai);
        type(R.id.edt_maas, "4500");
        type(R.id.edt_fazlamesai, "4");
        type(R.id.edt_fazlacalisma, "3");
        click(R.id.button);

        // Hourly 4500 / 225 = 20: overtime at 30 an hour, extra hours at 25.
        assertEquals(nf.format(120), dialogText(R.id.tv_fazlamesaiucret));
        assertEquals(nf.format(75), dialogText(R.id.tv_fazlacalismaucret));
        assertEquals(nf.format(195), dialogText(R.id.tv_toplamucret));
        // Leave is 1.5 hours per overtime hour (4 → 6) and 1.25 per extra hour (3 → 3.75, shown as
        // 3 hours 45 minutes).
        assertEquals("6 saat", dialogText(R.id.tv_fazlamesaiizin));
        assertEquals("3 saat 45 dakika", dialogText(R.id.tv_fazlacalismaizin));
        assertEquals("9 saat 45 dakika", dialogText(R.id.tv_toplamizin));
        assertEquals("4500", prefs10().getString("brut", ""));

        // The reset clears the earlier dialog, so assertNull only sees what this click shows.
        ShadowAlertDialog.reset();
        type(R.id.edt_fazlamesai, ".");
        click(R.id.button);
        assertEquals("Lütfen formu doldurunuz", toast());
        assertNull(dialog());
    }

    @Test
    public void agiShowsTheYearsAllowanceForTheFamily() {
        start();
        open(R.id.agi);
        click(R.id.evli);
        click(R.id.escalisma_hayir);
        select(R.id.cocuksayisi, 2);
        click(R.id.button);

        // Married, spouse not working, two children: 75 % of 3577.50 × 15 %.
        assertEquals(3577.50 * 0.75 * 0.15, dialogAmount(R.id.tv_agi), 0.011);
        // The stored text formats the float 402.47, that is 3577.50 × 0.75 × 0.15 = 402.47 after
        // rounding.
        assertEquals(nf.format(402.47f), prefs10().getString("agiyaz", ""));
    }

    @Test
    public void agiNeedsTheSpouseAnswerWhenMarried() {
        start();
        open(R.id.agi);
        click(R.id.evli);
        ((RadioGroup) activity.findViewById(R.id.escalisma)).clearCheck();
        click(R.id.button);

        assertEquals("Lütfen formu doldurunuz", toast());
        assertNull(dialog());
    }

    @Test
    public void issizlikPaysFortyPercentOfTheDailyAverageForTheChosenMonths() {
        start();
        open(R.id.issizlik);
        type(R.id.brut, "5000");
        click(R.id.rd2);
        click(R.id.button);

        // 20000 / 120 days × 40 % × 30 = 2000 a month, less 7.59 per mille stamp duty, for 8 months.
        double aylik = 2000 - 2000 * 7.59 / 1000;
        assertEquals(aylik, dialogAmount(R.id.tv_aylik), 0.011);
        assertEquals(8 * aylik, dialogAmount(R.id.tv_toplam), 0.011);
        assertEquals(nf.format((float) aylik), prefs10().getString("issizlikyaz", ""));

        ShadowAlertDialog.reset();
        // A comma decimal in a month field is refused, the same as an empty field.
        type(R.id.ay2, "5000,50");
        click(R.id.button);
        assertEquals("Lütfen formu doldurunuz", toast());
        assertNull(dialog());
    }

    @Test
    public void issizlikIsCappedAtEightyPercentOfTheMinimumWageAndFollowsThePremiumDays() {
        start();
        open(R.id.issizlik);
        type(R.id.brut, "10000");
        // The choices and month counts are paired by index: rd1 gives 6 months and rd3 gives 10.
        int[] choices = {R.id.rd1, R.id.rd3};
        int[] months = {6, 10};
        // 4000 a month would pass the cap of 0.8 × 3577.50 = 2862.
        double aylik = 2862 - 2862 * 7.59 / 1000;
        for (int i = 0; i < choices.length; i++) {
            click(choices[i]);
            click(R.id.button);
            assertEquals(months[i] + " ay süresince almanız gereken aylık işsizlik ücreti: " + nf.format((float) aylik),
                    dialogText(R.id.tv_aylik));
            assertEquals(months[i] * aylik, dialogAmount(R.id.tv_toplam), 0.011);
        }

        // rd0 gives an explanation in place of an amount, and the stored summary becomes " - ".
        click(R.id.rd0);
        click(R.id.button);
        assertEquals(string(R.string.son3yilhata), dialogText(R.id.tv_aylik));
        assertEquals(" - ", prefs10().getString("issizlikyaz", ""));
    }

    @Test
    public void yillikIzinUcretiPaysAThirtiethOfTheGrossPerDay() {
        start();
        open(R.id.yillikizinucreti);
        type(R.id.edt_maas, "6000");
        // Both an empty day count and "." are refused before any dialog appears.
        for (String gun : new String[] {"", "."}) {
            type(R.id.edt_izingunu, gun);
            click(R.id.button);
            assertEquals("Lütfen formu doldurunuz", toast());
            assertNull(dialog());
        }

        type(R.id.edt_izingunu, "10");
        click(R.id.button);
        assertEquals(string(R.string.yillikizinucreti), shadowOf((AlertDialog) dialog()).getTitle().toString());
        // Integer arithmetic is exact here: 6000 / 30 × 10 = 2000.
        assertEquals(nf.format(6000 / 30 * 10), dialogText(R.id.tv_izinucreti));
    }
}
