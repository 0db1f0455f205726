/*
 * Runs a two-player race on one screen, where each player has a board of the numbers 1 to 30 in
 * shuffled cells and must tap them in ascending order. Both boards hold the same shuffle, with
 * player two's laid out in reverse cell order. A correct tap blanks the cell and raises that
 * player's count. The first to reach 30 wins, while any wrong tap gives the win to the opponent.
 * Either ending writes the result on both score views and hides the boards. After two seconds it
 * shows an interstitial ad if one has loaded, then closes the screen.
 */
package aptitude.prep.app.brainbooster;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import aptitude.prep.app.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TwoPlayers extends AppCompatActivity{
    InterstitialAd interstitialAd;
    SharedPreferences prefs;
    TextView score1View,score2View;
    TextView[] player1Cells,player2Cells;
    /**
     * player1Next and player2Next hold the number each player must tap next, both starting at 1;
     * the Points counters track correct taps.
     */
    int player1Points=0,player2Points=0,player1Next=1,player2Next=1,correctSoundId,wrongSoundId;
    SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindViews must run before fillBoard, which writes into the cell arrays, and before any
        // tap, since it also sets prefs and the sound pool.
        setContentView(R.layout.activity_two_players);
        bindViews();
        fillBoard();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested at start so it has the whole game to load; endGame only shows it if
        // isLoaded is true by then.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Handles taps on player two's cells and parses the cell's text as its number. A correct cell
     * loses its listener before its text is cleared, so an emptied cell never reaches parseInt.
     */
    public void player2Score(View view){
        TextView btn=(TextView) view;
        int val= Integer.parseInt(btn.getText()+"");
        if(val ==player2Next){
            btn.setOnClickListener(null);
            btn.setText("");
            player2Points++;
            score2View.setText(player2Points+"");

            boolean sound=prefs.getBoolean("sounds",true);
            // A sound id of 0 counts as not loaded, and the "sounds" preference defaults to on.
            if((correctSoundId!=0) & sound)
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);
            // Reaching 30 means every one of this player's cells was tapped in order; the counter
            // still moves on to 31 afterwards.
            if(player2Next==30) {
                showResult(2);
                endGame();
            }
            player2Next++;
        }else{
            // A wrong number marks the cell and ends the game at once with player one as the
            // winner.
            btn.setBackgroundColor(getResources().getColor(R.color.wrong));

            boolean sound=prefs.getBoolean("sounds",true);
            if((wrongSoundId!=0) & sound)
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);

            showResult(1);
            endGame();
        }
    }




    /**
     * Mirrors player2Score for player one's board, so a wrong tap here makes player two the
     * winner.
     */
    public void player1Score(View view){
        TextView btn=(TextView) view;
        int val= Integer.parseInt(btn.getText()+"");
        if(val ==player1Next){
            btn.setOnClickListener(null);
            btn.setText("");
            player1Points++;
            score1View.setText(player1Points+"");

            boolean sound=prefs.getBoolean("sounds",true);
            if((correctSoundId!=0) & sound)
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);

            if(player1Next==30) {
                showResult(1);
                endGame();
            }
            player1Next++;
        }else{
            btn.setBackgroundColor(getResources().getColor(R.color.wrong));

            boolean sound=prefs.getBoolean("sounds",true);
            if((wrongSoundId!=0) & sound)
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);

            showResult(2);
            endGame();
        }
    }

    /**
     * Back is ignored, so the match only ends through a win or a wrong tap.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * Both boards are hidden together so only the result text remains; the 2000 ms delay keeps it
     * on screen before the ad and finish.
     */
    private void endGame(){
        LinearLayout ll1=(LinearLayout) findViewById(R.id.llplayer1);
        LinearLayout ll2=(LinearLayout) findViewById(R.id.llplayer2);
        ll1.setVisibility(View.INVISIBLE);
        ll2.setVisibility(View.INVISIBLE);
        Handler h= new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd.isLoaded())
                    interstitialAd.show();
                finish();
            }
        }, 2000);
    }

    /**
     * 1 means player one won; any other value counts as a win for player two.
     */
    private void showResult(int player){
        if(player ==1) {
            score1View.setText("You won!");
            score2View.setText("You lose!");
        }
        else{
            score1View.setText("You lose!");
            score2View.setText("You won!");
        }
    }

    /**
     * Draws from 0 to 30 and rejects 0 and repeats until 30 distinct numbers are placed, so each
     * board holds 1 to 30 exactly once. Draws get slower near the end, when the last free number
     * comes up about once in 31 draws.
     */
    private void fillBoard(){
        List<Integer> usedInts=new ArrayList<>();
        Random rnd=new Random();
        int tmp;
        for(int i=1; i<=30; ){
            tmp=rnd.nextInt(31);
            if((!usedInts.contains(tmp)) & (tmp!=0)){
                // Player one's cell i and player two's cell 61 - i - 30 = 31 - i get the same
                // number, so i = 1 writes player two's cell 30 and i = 30 writes cell 1.
                player1Cells[i].setText(tmp+"");
                // player two's board holds the same numbers in reverse order
                player2Cells[61-i-30].setText(tmp+"");
                usedInts.add(tmp);
                i++;
            }
        }
    }
    private void bindViews(){

        // Size 31 so that indices 1 to 30 line up with the board numbering; index 0 stays empty.
        player1Cells=new TextView[31];
        player2Cells=new TextView[31];

        player1Cells[1] = (TextView) findViewById(R.id.tv1);
        player1Cells[2] = (TextView) findViewById(R.id.tv2);
        player1Cells[3] = (TextView) findViewById(R.id.tv3);
        player1Cells[4] = (TextView) findViewById(R.id.tv4);
        player1Cells[5] = (TextView) findViewById(R.id.tv5);
        player1Cells[6] = (TextView) findViewById(R.id.tv6);
        player1Cells[7] = (TextView) findViewById(R.id.tv7);
        player1Cells[8] = (TextView) findViewById(R.id.tv8);
        player1Cells[9] = (TextView) findViewById(R.id.tv9);
        player1Cells[10] = (TextView) findViewById(R.id.tv10);
        player1Cells[11] = (TextView) findViewById(R.id.tv11);
        player1Cells[12] = (TextView) findViewById(R.id.tv12);
        player1Cells[13] = (TextView) findViewById(R.id.tv13);
        player1Cells[14] = (TextView) findViewById(R.id.tv14);
        player1Cells[15] = (TextView) findViewById(R.id.tv15);
        player1Cells[16] = (TextView) findViewById(R.id.tv16);
        player1Cells[17] = (TextView) findViewById(R.id.tv17);
        player1Cells[18] = (TextView) findViewById(R.id.tv18);
        player1Cells[19] = (TextView) findViewById(R.id.tv19);
        player1Cells[20] = (TextView) findViewById(R.id.tv20);
        player1Cells[21] = (TextView) findViewById(R.id.tv21);
        player1Cells[22] = (TextView) findViewById(R.id.tv22);
        player1Cells[23] = (TextView) findViewById(R.id.tv23);
        player1Cells[24] = (TextView) findViewById(R.id.tv24);
        player1Cells[25] = (TextView) findViewById(R.id.tv25);
        player1Cells[26] = (TextView) findViewById(R.id.tv26);
        player1Cells[27] = (TextView) findViewById(R.id.tv27);
        player1Cells[28] = (TextView) findViewById(R.id.tv28);
        player1Cells[29] = (TextView) findViewById(R.id.tv29);
        player1Cells[30] = (TextView) findViewById(R.id.tv30);


        player2Cells[1] = (TextView) findViewById(R.id.tv31);
        player2Cells[2] = (TextView) findViewById(R.id.tv32);
        player2Cells[3] = (TextView) findViewById(R.id.tv33);
        player2Cells[4] = (TextView) findViewById(R.id.tv34);
        player2Cells[5] = (TextView) findViewById(R.id.tv35);
        player2Cells[6] = (TextView) findViewById(R.id.tv36);
        player2Cells[7] = (TextView) findViewById(R.id.tv37);
        player2Cells[8] = (TextView) findViewById(R.id.tv38);
        player2Cells[9] = (TextView) findViewById(R.id.tv39);
        player2Cells[10] = (TextView) findViewById(R.id.tv40);
        player2Cells[11] = (TextView) findViewById(R.id.tv41);
        player2Cells[12] = (TextView) findViewById(R.id.tv42);
        player2Cells[13] = (TextView) findViewById(R.id.tv43);
        player2Cells[14] = (TextView) findViewById(R.id.tv44);
        player2Cells[15] = (TextView) findViewById(R.id.tv45);
        player2Cells[16] = (TextView) findViewById(R.id.tv46);
        player2Cells[17] = (TextView) findViewById(R.id.tv47);
        player2Cells[18] = (TextView) findViewById(R.id.tv48);
        player2Cells[19] = (TextView) findViewById(R.id.tv49);
        player2Cells[20] = (TextView) findViewById(R.id.tv50);
        player2Cells[21] = (TextView) findViewById(R.id.tv51);
        player2Cells[22] = (TextView) findViewById(R.id.tv52);
        player2Cells[23] = (TextView) findViewById(R.id.tv53);
        player2Cells[24] = (TextView) findViewById(R.id.tv54);
        player2Cells[25] = (TextView) findViewById(R.id.tv55);
        player2Cells[26] = (TextView) findViewById(R.id.tv56);
        player2Cells[27] = (TextView) findViewById(R.id.tv57);
        player2Cells[28] = (TextView) findViewById(R.id.tv58);
        player2Cells[29] = (TextView) findViewById(R.id.tv59);
        player2Cells[30] = (TextView) findViewById(R.id.tv60);

        score1View= (TextView) findViewById(R.id.tvScore1);
        score2View= (TextView) findViewById(R.id.tvScore2);
        prefs= getSharedPreferences("MYPREF", MODE_PRIVATE);
        //initialize soundPool
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The pool plays up to five sounds at once on the music stream, and load returns the ids
        // that are checked before each play.
        correctSoundId= soundPool.load(this, R.raw.glovebox_open, 1);
        wrongSoundId= soundPool.load(this,R.raw.double_down_click, 1);
    }

    /**
     * Releases the sounds loaded in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool, so no play call may follow.
        soundPool.release();
    }
}
