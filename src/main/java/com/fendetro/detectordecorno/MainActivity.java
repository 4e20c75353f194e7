/*
 * Runs a joke "detector" screen. onCreate plays a start-up sound, loads a banner and an
 * interstitial ad, fills two parallel lists of titles and texts, and wires a navigation drawer. A
 * long press on the image button picks one random index into both lists, plays sounds based on
 * that index, and shows the pair in a dialog whose OK button shows the interstitial if it has
 * loaded. Drawer items open store pages or share a text, and Back closes an open drawer before
 * leaving. The three media players are created in onCreate and released in onDestroy.
 */
package com.fendetro.detectordecorno;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ImageButton button;
    /**
     * som plays only for "detected" results, som2 on every long press, and som3 once when the
     * screen is created.
     */
    MediaPlayer som,som2,som3;
    AdView adView;

    /**
     * Loaded once in onCreate and never reloaded in this class, so it can be shown only when
     * isLoaded reports true at an OK click.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        button = findViewById(R.id.imageButton);
        // MediaPlayer.create returns an already prepared player, so start can be called later
        // without a prepare step.
        som = MediaPlayer.create(MainActivity.this, R.raw.detectado);
        som2 = MediaPlayer.create(MainActivity.this, R.raw.bip);
        som3 = MediaPlayer.create(MainActivity.this, R.raw.atualizado);

        // Plays each time onCreate runs, before the ads and lists are set up.
        som3.start();

        adView = findViewById(R.id.adView);
        // The same request object is reused for the interstitial below.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener lets it animate the toolbar icon, and
        // syncState matches the icon to whether the drawer is open right now.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(adRequest);


        // Every call pair must add exactly one title and one text, or titles and texts drift
        // apart. Duplicate titles are fine because lookups go by index. The long-press handler
        // treats the last ten pairs as "not detected", so new "detected" pairs belong above the first
        // "Não é corno" pair. Adding or removing a "Não é corno" pair means changing the 10 there too.
        titulos.add("Corno ateu"); conteudo.add("Aquele que leva chifre e não acredita");
        titulos.add("Corno atrevido"); conteudo.add("Se mete na conversa da mulher com o ricardão");
        titulos.add("Corno banana"); conteudo.add("A mulher vai embora e deixa uma penca de filhos");
        titulos.add("Corno Brahma"); conteudo.add("Aquele que pensa que é o número 1");
        titulos.add("Corno churrasco"); conteudo.add("Aquele que mete a mão no fogo pela mulher");
        titulos.add("Corno cigano"); conteudo.add("Toda vez que leva chifre, muda de bairro e diz para os vizinhos que veio de outra cidade");
        titulos.add("Corno 120"); conteudo.add("Quando pega a mulher fazendo 69 com o ricardão, vai para o bar tomar uma 51");
        titulos.add("Corno desinformado"); conteudo.add("Só ele é que não sabe");
        titulos.add("Corno elétrico"); conteudo.add("quando você diz que ele está sendo chifrado, ele responde \"eu tô ligado...\"");
        titulos.add("Corno familiar"); conteudo.add("Leva chifre de parente");
        titulos.add("Corno famoso"); conteudo.add("Por onde passa‚ é reconhecido como tal");
        titulos.add("Corno hereditário"); conteudo.add("A tradição de ser corno passa de pai para filho");
        titulos.add(" Corno Papai Noel"); conteudo.add("Vai embora mas depois acaba voltando por causa das crianças");
        titulos.add("Corno político"); conteudo.add("O que sempre promete de matar o Ricardão, mas nunca cumpre");
        titulos.add("Corno prevenido"); conteudo.add("O que liga para a esposa antes de ir para casa");
        titulos.add("Corno salsa e merengue"); conteudo.add("Quando abre o armário se espanta e conta: \"Epa ! Um, dois, três...\"");
        titulos.add("Corno Socialista"); conteudo.add("Aquele que não se importa em dividir com os outros");
        titulos.add("Corno galo"); conteudo.add("Tem chifre até nos pés");
        titulos.add("Corno atleta"); conteudo.add("Enquanto ele sai para jogar futebol, o Ricardão chega para encher a bola");
        titulos.add("Corno Xuxa"); conteudo.add("Não larga a mulher por causa dos baixinhos");
        titulos.add("Corno geladeira"); conteudo.add("Leva chifre mas não esquenta");
        titulos.add("Corno abelha"); conteudo.add("Vai para a rua fazer cera e volta cheio de mé");
        titulos.add("Corno Canoa"); conteudo.add("Aquele que é manobrado pela mulher");
        titulos.add("Corno fofoqueiro"); conteudo.add("Leva chifre e sai contando pra todo mundo");
        titulos.add("Corno fracassaso"); conteudo.add("É doido pra ser corno mas a mulher não ajuda");
        titulos.add("Corno repetente"); conteudo.add("Troca de mulher mas continua corno");
        titulos.add("Corno São Tomé"); conteudo.add("Aquele que só acredita vendo");
        titulos.add("Corno secreto"); conteudo.add("É corno mas ninguém desconfia");
        titulos.add("Não é corno"); conteudo.add("Mas um dia vai ser...");
        titulos.add("Não é corno"); conteudo.add("Por enquanto...");
        titulos.add("Não é corno"); conteudo.add("Apesar de parecer...");
        titulos.add("Não é corno"); conteudo.add("100% garantido!");
        titulos.add("Não é corno"); conteudo.add("Não é corno só porque não pega ninguém");
        titulos.add("Não é corno"); conteudo.add("Você é feio, nem mulher tem...");
        titulos.add("Não é corno"); conteudo.add("Pode confiar!");
        titulos.add("Não é corno"); conteudo.add("Mas precisa ficar atento!");
        titulos.add("Não é corno"); conteudo.add("Ainda...");
        titulos.add("Não é corno"); conteudo.add("Mas tenha cuidado!");



        // Only a long press is handled here. Returning false below leaves the press unconsumed, so
        // the view's ordinary click handling may still run when the finger lifts.
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A new generator is made on each press, and the result is used only for the
                // single index below.
                Random randomGenerator = new Random();

                // With the 38 pairs above, this yields 0..37. Indices 0..27 (size 38 minus 10)
                // also play the detection sound. The list is never empty here, because it is
                // filled before any long press can happen.
                int randomInt = randomGenerator.nextInt(titulos.size());


                // The last ten entries are the "not detected" results; only the others play the detection sound
                if (randomInt < titulos.size()-10){
                    // For example, index 5 ("Corno cigano") is below 28, so it plays som and then
                    // som2. Index 30 is one of the "Não é corno" pairs, so only som2 plays.
                    som.start();
                }

                // Started without stopping som, so both sounds can overlap for a detected result.
                som2.start();

                AlertDialog.Builder dialogo = new AlertDialog.Builder(MainActivity.this);
                // Using the one index for both lists is what keeps each title with its own text.
                dialogo.setTitle(titulos.get(randomInt));
                dialogo.setMessage(conteudo.get(randomInt));
                // An AlertDialog button click also dismisses the dialog, so the ad appears after
                // the result has closed.
                dialogo.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If the ad is still loading or failed to load, OK only closes the dialog.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                    }
                });
                dialogo.show();



                return false;
            }
        });


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    protected void onDestroy() {
        // Each player is released once, when the activity ends, and must not be started after this
        // point.
        som.release();
        som2.release();
        som3.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer opens from the start edge. Back closes it first, so the activity finishes
        // only on a press made while the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Three item ids are handled. Any other id falls through and only closes the drawer.
        if (id == R.id.nav_more) {
            // ACTION_VIEW with a web link lets the system choose an app that can open it, such as
            // the store or a browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(browserIntent);

        } else if (id == R.id.nav_rate) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fendetro.detectordecorno"));
            startActivity(browserIntent);

        } else if (id == R.id.nav_share) {
            // An implicit ACTION_SEND with type text/plain goes to whatever apps accept shared
            // plain text. The system resolves which one opens.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Look this App: https://play.google.com/store/apps/details?id=com.fendetro.detectordecorno");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        // Returning true marks the tapped item as the selected one in the navigation view.
        return true;
    }
    /**
     * The field initializers run when the activity object is built, before onCreate. So the adds
     * in onCreate never meet null lists, and each new instance starts with empty lists.
     */
    ArrayList<String> titulos = new ArrayList<>();
    ArrayList<String> conteudo = new ArrayList<>();
}
