/*
 * Provides the Robolectric harness for the UI tests. start builds MainActivity through create,
 * start and resume and keeps it in the activity field, which every other instance helper reads, so
 * start must run first. open selects a drawer item the way the navigation view would. Both open
 * and click drain the main looper afterwards, so fragment transactions and posted work finish
 * before assertions. The read helpers take text, the latest dialog and the latest toast from
 * Robolectric's shadows, and parse turns lira text back into numbers.
 */
package com.sollanex.maashesapla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/** Drives the app as a user does: MainActivity, its drawer, the fields, the buttons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Amounts are shown as Turkish lira whatever the machine's locale, and read back so. */
    protected final NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
    protected MainActivity activity;

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /**
     * Calls the activity's drawer handler directly with the menu item instead of tapping it; idle
     * lets the fragment transaction commit before screen() looks it up.
     */
    protected Fragment open(int drawerItem) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(drawerItem));
        idle();
        return screen();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Runs the tasks queued on the main looper that are due now; delayed tasks need idleFor.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting text needs no idle because the EditText updates at once.
     */
    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets assertions compare a displayed amount numerically, with a delta, rather than matching
     * locale-specific text.
     */
    protected double amount(int id) {
        return parse(text(id));
    }

    /**
     * Returns null when no alert dialog has been shown since the last ShadowAlertDialog.reset.
     */
    protected Dialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return activity.getString(id);
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Surrounding spaces are trimmed first; text that nf cannot read fails the test with the
     * offending string in the message.
     */
    protected double parse(String money) {
        try {
            return nf.parse(money.trim()).doubleValue();
        } catch (ParseException e) {
            throw new AssertionError("not an amount: " + money);
        }
    }

    /**
     * Uses the same name and mode as the app's prefs10, so a test can check what a screen saved.
     */
    protected static SharedPreferences prefs10() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs10", Context.MODE_PRIVATE);
    }

    /**
     * This is the default store, where settings such as veri_sakla are kept.
     */
    protected static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
