/*
 * Tests the severance/notice screen and the annual-leave screen through their date fields. A date
 * is either chosen in the DatePickerFragment dialog with pick, which also checks where the picker
 * opened, or written straight into the field as d.M.yyyy text, which the screens read back. today
 * is taken once per test instance and sets both the picker's expected opening dates and the dates
 * yearsAgo builds. The @Before hook sets the default time zone to UTC, so the screens' day counts
 * do not depend on the machine's zone.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** Kıdem/ihbar and yıllık izin, whose dates are picked with DatePickerFragment. */
public class DatesTest extends AppTestBase {

    private final Calendar today = Calendar.getInstance();

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** Clicks a date field, checks where the picker opens, and picks the given date. */
    private void pick(int field, int openYear, int openMonth, int openDay, int year, int month, int day) {
        // The click shows the picker, which is looked up by the tag "Tarih Seçiniz"; a screen that
        // uses another tag makes this cast fail.
        click(field);
        DatePickerFragment fragment = (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("Tarih Seçiniz");
        DatePickerDialog picker = (DatePickerDialog) fragment.getDialog();
        DatePicker datePicker = picker.getDatePicker();
        // Compared as one string so a failure shows the whole date; the month is 0-based, as
        // DatePicker reports it.
        assertEquals(openYear + "." + openMonth + "." + openDay,
                datePicker.getYear() + "." + datePicker.getMonth() + "." + datePicker.getDayOfMonth());
        // Pressing the positive button fires the listener given to setCallBack, and idle lets the
        // screen's field update land before the caller reads it.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private int year() {
        return today.get(Calendar.YEAR);
    }

    /**
     * Builds d.M.yyyy text with a 1-based month and no zero padding, the form the screens parse.
     */
    private String yearsAgo(int years) {
        return today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1) + "." + (year() - years);
    }

    @Test
    public void tazminatPaysSeveranceAndNoticeForTheServiceLength() {
        start();
        open(R.id.tazminat);
        int month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        // An empty field opens the picker on today; month 0 appears as 1 in the field text.
        pick(R.id.giris, year(), month, day, 2015, 0, 1);
        assertEquals("1.1.2015", text(R.id.giris));
        // Month 6 in the picker appears as 7 in the field.
        pick(R.id.cikis, year(), month, day, 2021, 6, 1);
        assertEquals("1.7.2021", text(R.id.cikis));
        // Clicking a filled field opens the picker at its date.
        pick(R.id.giris, 2015, 0, 1, 2015, 0, 1);
        type(R.id.brut, "5000");
        click(R.id.button);

        assertTrue(screen() instanceof TazminatHesaplaSonuc);
        // 2373 days: 6 years, 183 days left = 6 months and 3 days.
        assertEquals("6 yıl 6 ay 3 gün", text(R.id.tv_calisma_suresi));
        // Six full years at the full gross, 6/12 of it for the months and 3/365 for the days:
        // 30000 + 2500 + 41.10 = 32541.10; the net only takes off the 7.59 per mille stamp duty.
        double kidem = 6 * 5000 + 5000 / 12.0 * 6 + 5000 / 365.0 * 3;
        assertEquals(kidem, amount(R.id.tv_brutkidem), 0.011);
        assertEquals(kidem * (1 - 0.00759), amount(R.id.tv_netkidem), 0.011);
        // 79 months: 8 weeks of notice, taxed at 15 %.
        assertEquals("56 gün", text(R.id.tv_ihbargunu));
        // 5000 / 30 = 166.67 a day × 56 = 9333.33; unlike severance, notice pay also loses 15 %
        // income tax.
        double ihbar = 5000 / 30.0 * 56;
        assertEquals(ihbar * (1 - 0.15 - 0.00759), amount(R.id.tv_netihbar), 0.011);
        // The delta is wider because the total adds two amounts that are each rounded for display.
        assertEquals(kidem * (1 - 0.00759) + ihbar * (1 - 0.15 - 0.00759), amount(R.id.tv_net_toplam), 0.02);
        // The screen saves the displayed net total text in prefs10 under tazminat.
        assertEquals(text(R.id.tv_net_toplam), prefs10().getString("tazminat", ""));
    }

    @Test
    public void tazminatCapsTheBaseAtTheCeilingOfTheExitMonth() {
        start();
        open(R.id.tazminat);
        ((TextView) activity.findViewById(R.id.giris)).setText("1.3.2019");
        ((TextView) activity.findViewById(R.id.cikis)).setText("1.3.2021");
        // A gross of 9000 is above the ceiling, so the expected severance uses 7638.96: 15277.92 +
        // 20.93 = 15298.85.
        type(R.id.brut, "9000");
        click(R.id.button);

        // 731 days: 2 years and 1 day, at the January–June 2021 ceiling of 7638.96.
        assertEquals(2 * 7638.96 + 7638.96 / 365, amount(R.id.tv_brutkidem), 0.011);
    }

    @Test
    public void underOneYearThereIsNoSeveranceAndNoticeFollowsTheServiceSteps() {
        start();
        // {entry, exit, notice days}: 100 days (3 months), 181 days (6 months), 578 days (19 months).
        String[][] cases = {{"1.1.2021", "11.4.2021", "14"}, {"1.1.2021", "1.7.2021", "28"}, {"1.1.2020", "1.8.2021", "42"}};
        for (String[] c : cases) {
            // Without this reset, toast() would still return the previous iteration's message when
            // a case shows none.
            ShadowToast.reset();
            // Opening the screen again each time gives fresh fields and a fresh result.
            open(R.id.tazminat);
            ((TextView) activity.findViewById(R.id.giris)).setText(c[0]);
            ((TextView) activity.findViewById(R.id.cikis)).setText(c[1]);
            type(R.id.brut, "3000");
            click(R.id.button);
            assertEquals(c[2] + " gün", text(R.id.tv_ihbargunu));
            // Only the two cases with a 2021 hire year are under one year, and only those get the
            // toast, an empty severance field and a net total equal to the net notice pay.
            boolean underOneYear = c[0].endsWith("2021");
            assertEquals(underOneYear ? string(R.string.biryilinaltinda) : null, toast());
            assertEquals(underOneYear, text(R.id.tv_brutkidem).isEmpty());
            if (underOneYear) {
                assertEquals(amount(R.id.tv_netihbar), amount(R.id.tv_net_toplam), 0.001);
            }
        }
    }

    @Test
    public void tazminatChecksTheDates() {
        start();
        open(R.id.tazminat);
        type(R.id.brut, "5000");
        click(R.id.button);
        assertEquals("Lütfen brüt maaş ve tarih bölümlerini doldurunuz", toast());

        ((TextView) activity.findViewById(R.id.giris)).setText("1.7.2021");
        ((TextView) activity.findViewById(R.id.cikis)).setText("1.7.2021");
        click(R.id.button);
        // Equal hire and exit dates are refused and the form stays open.
        assertEquals("Lütfen işe giriş-çıkış tarihlerini kontrol ediniz", toast());
        assertTrue(screen() instanceof TazminatHesapla);

        ((TextView) activity.findViewById(R.id.cikis)).setText("1.7.2022");
        // With valid dates, a bonus field holding only "." still brings back the fill-in message.
        type(R.id.ikramiye, ".");
        click(R.id.button);
        assertEquals("Lütfen brüt maaş ve tarih bölümlerini doldurunuz", toast());
        assertTrue(screen() instanceof TazminatHesapla);
    }

    @Test
    public void yillikIzinGivesTheWorkersLeaveDays() {
        start();
        open(R.id.yillikizin);
        int month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        // The hire date opens a year back, the birth date 18 years back.
        pick(R.id.giris, year() - 1, month, day, year() - 6, month, day);
        pick(R.id.dogum, year() - 18, month, day, year() - 30, month, day);
        // diger is the non-civil-servant choice; memur is the other.
        click(R.id.diger);
        click(R.id.button);

        // Six full years: the 5 to 15 years tier, 20 days.
        assertEquals("20 " + string(R.string.yillikizinolumlu), dialogText(R.id.tv_sonuc));
        // The result is also saved in prefs10 as the day count with "gün".
        assertEquals("20 gün", prefs10().getString("yillikizin", ""));
    }

    @Test
    public void yillikIzinFollowsTheTiersAndTheTwentyDayMinimum() {
        start();
        // {years of service, age, civil servant, expected days}; 0 means no leave yet.
        int[][] cases = {{0, 30, 0, 0}, {3, 30, 0, 14}, {16, 40, 0, 26}, {3, 17, 0, 20}, {3, 50, 0, 20},
                {3, 49, 0, 14}, {5, 40, 1, 20}, {12, 40, 1, 30}, {3, 17, 1, 20}};
        for (int[] c : cases) {
            open(R.id.yillikizin);
            ((TextView) activity.findViewById(R.id.giris)).setText(yearsAgo(c[0]));
            ((TextView) activity.findViewById(R.id.dogum)).setText(yearsAgo(c[1]));
            click(c[2] == 1 ? R.id.memur : R.id.diger);
            click(R.id.button);
            String expected = c[3] == 0 ? string(R.string.yillikizinolumsuz) : c[3] + " " + string(R.string.yillikizinolumlu);
            // The message names the case, because a failed assertion in the loop would not
            // otherwise show which row failed.
            assertEquals(c[0] + " years, age " + c[1], expected, dialogText(R.id.tv_sonuc));
        }
    }

    @Test
    public void yillikIzinWantsBothDatesInOrder() {
        start();
        open(R.id.yillikizin);
        click(R.id.button);
        assertEquals(string(R.string.tarihbolumlerinidoldur), toast());

        ((TextView) activity.findViewById(R.id.giris)).setText("1.1.2000");
        ((TextView) activity.findViewById(R.id.dogum)).setText("1.1.2001");
        click(R.id.button);
        assertEquals(string(R.string.tarihlerikontrolet), toast());
    }
}
