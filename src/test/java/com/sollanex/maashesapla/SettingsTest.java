/*
 * Tests how the app's two settings act, driving real activities under Robolectric. The toolbar's
 * settings item should start Ayarlar with giris_ekrani and veri_sakla both checked. With
 * veri_sakla off, prefs10 should be emptied at launch and a finished calculation should write
 * nothing to it. With default settings, a form that is closed and opened again should get back its
 * inputs, radio choices and spinner position. Each test writes its preferences before start(), so
 * the app reads them on launch.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Ayarlar holds the two settings; with veri_sakla off nothing is kept, saved or restored. */
public class SettingsTest extends AppTestBase {

    /**
     * The started Intent is built into a live Ayarlar, so the checkboxes show the state the
     * preference screen gives them on first opening. The deprecation warning is silenced for the
     * android.preference API.
     */
    @Test
    @SuppressWarnings("deprecation")
    public void theOptionsItemOpensAyarlarWithBothSettingsOn() {
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Flags 0 fires the item the way a tap on the menu would.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Ayarlar.class.getName(), started.getComponent().getClassName());
        Ayarlar ayarlar = Robolectric.buildActivity(Ayarlar.class, started).setup().get();
        assertTrue(((CheckBoxPreference) ayarlar.findPreference("giris_ekrani")).isChecked());
        assertTrue(((CheckBoxPreference) ayarlar.findPreference("veri_sakla")).isChecked());
    }

    @Test
    public void withVeriSaklaOffPrefs10IsClearedAtStartAndNothingIsSaved() {
        // Both writes come before start(), so launch meets a non-empty prefs10 with veri_sakla
        // off. The next check then proves prefs10 is cleared, not just ignored.
        prefs10().edit().putString("brut", "4500").apply();
        settings().edit().putBoolean("veri_sakla", false).apply();
        start();
        assertTrue(prefs10().getAll().isEmpty());

        open(R.id.fazlamesai);
        assertEquals("", text(R.id.edt_maas));
        type(R.id.edt_maas, "4500");
        type(R.id.edt_fazlamesai, "4");
        click(R.id.button);
        // The shown dialog proves the calculation ran, so an empty prefs10 afterwards means the
        // result was not saved, not that it failed.
        assertTrue(dialog().isShowing());
        assertTrue(prefs10().getAll().isEmpty());
    }

    @Test
    public void aFormGetsItsFieldsBackFromPrefs10WhenItOpensAgain() {
        start();
        open(R.id.nettenbrut);
        click(R.id.evli);
        click(R.id.escalisma_evet);
        select(R.id.cocuksayisi, 2);
        type(R.id.net, "4000");
        type(R.id.ay12, "6000");
        click(R.id.button);

        // idle() lets the back navigation finish before the form is opened again.
        activity.onBackPressed();
        idle();
        open(R.id.nettenbrut);
        // The value typed into net is expected back in ay1, while ay12 keeps its own value.
        assertEquals("4000", text(R.id.ay1));
        assertEquals("6000", text(R.id.ay12));
        assertTrue(((RadioButton) activity.findViewById(R.id.evli)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.escalisma_evet)).isChecked());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.cocuksayisi)).getSelectedItemPosition());
        // In the restored state chkyuzde5 is expected to be disabled.
        assertFalse(((CheckBox) activity.findViewById(R.id.chkyuzde5)).isEnabled());
    }
}
