/*
 * Collects twelve monthly amounts and personal options in a form and passes them in a Bundle to
 * the NettenBrutSonuc screen. When the veri_sakla setting is on (it defaults to true), the last
 * accepted inputs are loaded from the prefs10 file when the view is created. They are written back
 * to that file on each accepted calculation. MainActivity clears that file when the setting is
 * off. Listeners keep dependent controls consistent: the yuzde5 box is usable only with employer
 * cost checked, and the spouse-working buttons only for evli.
 */
package com.sollanex.maashesapla;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    boolean doubleBackToExitPressedOnce = false;

    /** The title shown before the settings activity was opened, put back on return. */
    CharSequence ayarlarOncesiBaslik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        CoordinatorLayout coordinatorlayout = findViewById(R.id.coordinator);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        final SharedPreferences prefSettings = this.getApplicationContext().getSharedPreferences("prefs10", MODE_PRIVATE);
        Boolean veri_sakla = sharedPreferences.getBoolean("veri_sakla", true);
        if (veri_sakla == false) {
            prefSettings.edit().clear().apply();
        }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.content_main, coordinatorlayout, false);
            coordinatorlayout.addView(view, 1);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The start screen is committed without addToBackStack, so a back stack count of 0 means
        // the root screen is showing. After a rotation the fragment manager has already brought
        // back the open screen and its back stack, so only its title is restored.
        if (savedInstanceState == null) {
            Main fragment = new Main();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).commit();
        } else {
            getSupportActionBar().setTitle(savedInstanceState.getCharSequence("baslik"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("baslik", ayarlarOncesiBaslik != null ? ayarlarOncesiBaslik : getSupportActionBar().getTitle());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ayarlarOncesiBaslik != null) {
            getSupportActionBar().setTitle(ayarlarOncesiBaslik);
            ayarlarOncesiBaslik = null;
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.cikmakicin), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } else {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The title is changed before leaving for the settings activity, and put back in
            // onRestart.
            Intent i = new Intent(getApplicationContext(), Ayarlar.class);
            ayarlarOncesiBaslik = getSupportActionBar().getTitle();
            getSupportActionBar().setTitle(getResources().getString(R.string.ayarlar));
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.anasayfa) {
            Main fragment = new Main();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }
        else if (id == R.id.bruttennet) {
            BruttenNet fragment = new BruttenNet();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.bruttennetmaas));

        } else if (id == R.id.nettenbrut) {
            NettenBrut fragment = new NettenBrut();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.nettenbrutmaas));

        } else if (id == R.id.fazlamesai) {
            FazlaMesai fragment = new FazlaMesai();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.fazlamesaiucreti));

        } else if (id == R.id.tazminat) {
            TazminatHesapla fragment = new TazminatHesapla();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.kidemveihbartazminati));

        } else if (id == R.id.agi) {
            AgiHesapla fragment = new AgiHesapla();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.asgarigecimindirimi));

        } else if (id == R.id.issizlik) {
            IssizlikMaasi fragment = new IssizlikMaasi();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.issizlikmaasi));

        } else if (id == R.id.yillikizin) {
            YillikIzin fragment = new YillikIzin();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.yillikizin));

        } else if (id == R.id.yillikizinucreti) {
            YillikIzinUcreti fragment = new YillikIzinUcreti();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.yillikizinucreti));

        } else if (id == R.id.pratikbilgiler) {
            PratikBilgiler fragment = new PratikBilgiler();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.pratikbilgiler));

        } else if (id == R.id.apartmangorevlisi) {
            ApartmanGorevlisi fragment = new ApartmanGorevlisi();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.apartmangorevlisimaasi));

        } else if (id == R.id.ekders) {
            EkDers fragment = new EkDers();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,fragment,fragment.getTag()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(getResources().getString(R.string.ekdersvetakviye));

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
