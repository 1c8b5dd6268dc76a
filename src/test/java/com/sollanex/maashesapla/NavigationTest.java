/*
 * Tests MainActivity's navigation. Each drawer item must put its fragment in content_main and its
 * title on the toolbar. Back from a result screen must return to Main with an empty back stack,
 * and recreating the activity must keep the open fragment, its title and one back-stack entry. An
 * open drawer must close before Back does anything else, and on Main two Back presses within two
 * seconds must finish the activity. The tests rely on the base class's open and idle so that
 * fragment transactions and posted callbacks run.
 */
package com.sollanex.maashesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The drawer opens each screen under its title; Back leads home and, twice, out. */
public class NavigationTest extends AppTestBase {

    /**
     * Reads the Toolbar widget, so this checks the title the screen set there rather than the
     * activity's label.
     */
    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndTitle() {
        start();
        int[][] items = {
                {R.id.bruttennet, R.string.bruttennetmaas}, {R.id.nettenbrut, R.string.nettenbrutmaas},
                {R.id.fazlamesai, R.string.fazlamesaiucreti}, {R.id.tazminat, R.string.kidemveihbartazminati},
                {R.id.agi, R.string.asgarigecimindirimi}, {R.id.issizlik, R.string.issizlikmaasi},
                {R.id.yillikizin, R.string.yillikizin}, {R.id.yillikizinucreti, R.string.yillikizinucreti},
                {R.id.pratikbilgiler, R.string.pratikbilgiler}, {R.id.apartmangorevlisi, R.string.apartmangorevlisimaasi},
                {R.id.ekders, R.string.ekdersvetakviye}, {R.id.anasayfa, R.string.app_name}};
        // Parallel to items by index; the last item, anasayfa, must lead back to Main.
        Class<?>[] screens = {BruttenNet.class, NettenBrut.class, FazlaMesai.class, TazminatHesapla.class,
                AgiHesapla.class, IssizlikMaasi.class, YillikIzin.class, YillikIzinUcreti.class,
                PratikBilgiler.class, ApartmanGorevlisi.class, EkDers.class, Main.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], open(items[i][0]).getClass());
            assertEquals(string(items[i][1]), title());
        }
    }

    @Test
    public void backFromAResultPopsTheWholeStackToTheStartScreen() {
        start();
        open(R.id.apartmangorevlisi);
        type(R.id.brut, "5000");
        click(R.id.button);
        // The result screen sits on top of its form in the back stack.
        assertTrue(screen() instanceof ApartmanGorevlisiSonuc);

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof Main);
        // A count of 0 shows that the whole stack was popped, not just the result screen.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aRotatedActivityKeepsTheOpenScreenItsTitleAndTheBackStack() {
        // The controller is kept so recreate can destroy and rebuild the activity as a
        // configuration change would.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        open(R.id.fazlamesai);

        activity = controller.recreate().get();
        idle();
        assertTrue(screen() instanceof FazlaMesai);
        assertEquals(string(R.string.fazlamesaiucreti), title());
        // The single entry is the form that was opened from the drawer.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        start();
        open(R.id.fazlamesai);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        // Closing does animate: idleFor runs the slide's delayed steps before the final frame is
        // forced.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back was used up by the drawer, so the screen is unchanged.
        assertTrue(screen() instanceof FazlaMesai);
    }

    @Test
    public void onTheStartScreenTwoBacksWithinTwoSecondsExit() {
        start();

        activity.onBackPressed();
        // The first press on Main only warns and does not finish the activity.
        assertEquals(string(R.string.cikmakicin), toast());
        assertFalse(activity.isFinishing());

        // After 2 s the first press is forgotten: the next one only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(2001, TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals(string(R.string.cikmakicin), toast());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        activity.onBackPressed();
        // A second press inside the two-second window shows no toast and finishes the activity.
        assertNull(toast());
        assertTrue(activity.isFinishing());
    }
}
