/*
 * Runs a four-player race on one screen: each player gets a 15-cell grid holding the numbers 1 to
 * 15 in random order and must tap them in ascending order. onCreate binds the views, sound pool
 * and preferences, shuffles the grids, then resets the per-player counters. The four tap handlers
 * share the finished flag, wrongCount and the alive flags with showResult, which decides when the
 * round ends. A player wins by clearing all 15 cells, or by being the last one left after three
 * wrong taps. Either way, scheduleFinish closes the screen after a short random delay, showing an
 * interstitial ad if one has loaded.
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

public class FourPlayers extends AppCompatActivity {
    /**
     * Indexed 1 to 15 to match the cell numbering; slot 0 of each 16-slot array is never filled,
     * so every loop over them runs from 1.
     */
    TextView[] grid1Cells, grid2Cells, grid3Cells, grid4Cells;
    TextView scoreView1, scoreView2, scoreView3, scoreView4;
    /**
     * nextNumberN is the value player N must tap next, starting at 1; scoreN counts that player's
     * correct taps, so it stays one below nextNumberN.
     */
    int score1, score2, score3, score4, nextNumber1, nextNumber2, nextNumber3,nextNumber4;
    SharedPreferences prefs;
    /**
     * Cleared when a player taps a wrong number; showResult reads these to find the one player
     * still in when the third wrong tap arrives.
     */
    boolean player1Alive, player2Alive, player3Alive, player4Alive;
    /**
     * Set once the round is decided; showResult ignores every later call, so the result labels and
     * the delayed finish are set up only once.
     */
    private boolean finished;
    SoundPool soundPool;
    int correctSoundId, wrongSoundId;
    /**
     * Number of players knocked out so far; the third knock-out ends the round because only one
     * player remains.
     */
    int wrongCount;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_four_players);

        player1Alive = player2Alive = player3Alive = player4Alive = true;
        finished = false;

        wrongCount = 0;

        // Instantiate objects
        bindViews();

        // Must follow bindViews, because shuffling writes straight into the cell arrays that
        // bindViews fills.
        shuffleNumbers();

        nextNumber1 = nextNumber2 = nextNumber3 = nextNumber4 = 1;
        score1 = score2 = score3 = score4 = 0;

        // Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        // Two seconds after start, rolls 0 to 99 and requests an ad only for values above 30,
        // which is 69 of the 100 outcomes; scheduleFinish shows it only if loading has completed
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                int rand = random.nextInt(100);
                if(rand > 30) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        }, 2000);
    }

    /**
     * Click handler for player 1's cells, and the template for the other three. A correct tap
     * empties the cell, drops its listener so the empty text never reaches parseInt again, scores
     * a point and plays the correct sound if the sounds preference (default on) allows. A wrong
     * tap tints the cell, knocks the player out and reports a loss.
     */
    public void player1Score(View view){
        TextView gridCell = (TextView) view;
        if(Integer.parseInt("" + gridCell.getText()) == nextNumber1){
            gridCell.setOnClickListener(null);
            gridCell.setText("");
            score1 += 1;
            scoreView1.setText(score1+"");
            boolean sound = prefs.getBoolean("sounds", true);
            if(correctSoundId != 0 & sound) {
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
            }

            // Checked before the increment: the tap on 15 is the last of the 15 cells, so it
            // declares the win, and nextNumber1 then becomes 16, which no cell holds.
            if(nextNumber1 == 15){showResult(1, true);}

            nextNumber1 ++;
        }else{
            gridCell.setBackgroundColor(getResources().getColor(R.color.wrong));
            boolean sound = prefs.getBoolean("sounds", true);
            if(wrongSoundId != 0 & sound) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
            }
            // The alive flag and wrongCount must change before showResult, which reads both to
            // decide whether the round is over.
            player1Alive = false;
            wrongCount++;
            showResult(1, false);
        }
    }

    /**
     * Player 2's copy of player1Score, driving nextNumber2, score2 and player2Alive.
     */
    public void player2Score(View view){
        TextView gridCell = (TextView) view;
        if(Integer.parseInt("" + gridCell.getText()) == nextNumber2){
            gridCell.setOnClickListener(null);
            gridCell.setText("");
            score2 += 1;
            scoreView2.setText(score2+"");
            boolean sound = prefs.getBoolean("sounds", true);
            if(correctSoundId != 0 & sound) {
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
            }

            // As for player 1, reaching 15 wins before the counter moves on.
            if(nextNumber2 == 15){showResult(2, true);}

            nextNumber2 ++;
        }else{
            gridCell.setBackgroundColor(getResources().getColor(R.color.wrong));
            boolean sound = prefs.getBoolean("sounds", true);
            if(wrongSoundId != 0 & sound) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
            }
            player2Alive = false;
            wrongCount++;
            showResult(2, false);
        }
    }

    /**
     * Player 3's copy of player1Score, driving nextNumber3, score3 and player3Alive.
     */
    public void player3Score(View view){
        TextView gridCell = (TextView) view;
        if(Integer.parseInt("" + gridCell.getText()) == nextNumber3){
            gridCell.setOnClickListener(null);
            gridCell.setText("");
            score3 += 1;
            scoreView3.setText(score3+"");
            boolean sound = prefs.getBoolean("sounds", true);
            if(correctSoundId != 0 & sound) {
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
            }

            if(nextNumber3 == 15){showResult(3, true);}

            nextNumber3 ++;
        }else{
            gridCell.setBackgroundColor(getResources().getColor(R.color.wrong));
            boolean sound = prefs.getBoolean("sounds", true);
            if(wrongSoundId != 0 & sound) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
            }
            wrongCount ++;
            player3Alive = false;
            showResult(3, false);
        }
    }

    /**
     * Player 4's copy of player1Score, driving nextNumber4, score4 and player4Alive.
     */
    public void player4Score(View view){
        TextView gridCell = (TextView) view;
        if(Integer.parseInt("" + gridCell.getText()) == nextNumber4){
            gridCell.setOnClickListener(null);
            gridCell.setText("");
            score4 += 1;
            scoreView4.setText(score4+"");
            boolean sound = prefs.getBoolean("sounds", true);
            if(correctSoundId != 0 & sound) {
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
            }

            if(nextNumber4 == 15){showResult(4, true);}

            nextNumber4 ++;
        }else{
            gridCell.setBackgroundColor(getResources().getColor(R.color.wrong));
            boolean sound = prefs.getBoolean("sounds", true);
            if(wrongSoundId != 0 & sound) {
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
            }
            player4Alive = false;
            wrongCount++;
            showResult(4, false);
        }
    }

    /**
     * Picks a delay of 2 to 5 seconds (nextInt(4) gives 0 to 3, plus 2), then shows the
     * interstitial if it has finished loading and closes the activity; with no ad loaded the
     * screen simply closes.
     */
    private void scheduleFinish(){

        Random random = new Random();
        int rand = random.nextInt(4) + 2;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                finish();
            }
        }, rand*1000);
    }

    /**
     * Updates the four result labels for player pid (1 to 4). A winner, or the third loss, ends
     * the round: every grid is hidden, the winning label is enlarged to 50 and finish is
     * scheduled. A first or second loss only hides that player's grid, so the others keep playing.
     */
    private void showResult(int pid, boolean isWinner){
        if(!finished) {

            LinearLayout player1LL = (LinearLayout) findViewById(R.id.llplayer1);
            LinearLayout player2LL = (LinearLayout) findViewById(R.id.llplayer2);
            LinearLayout player3LL = (LinearLayout) findViewById(R.id.llplayer3);
            LinearLayout player4LL = (LinearLayout) findViewById(R.id.llplayer4);

            // Five slots so that tv[pid] lines up with player numbers 1 to 4; slot 0 stays null.
            TextView[] tv = new TextView[5];
            tv[1] = (TextView) findViewById(R.id.tvResult1);
            tv[2] = (TextView) findViewById(R.id.tvResult2);
            tv[3] = (TextView) findViewById(R.id.tvResult3);
            tv[4] = (TextView) findViewById(R.id.tvResult4);

            // finished is set before anything else, so a tap that lands during the finish delay
            // cannot produce a second result.
            if (isWinner) {
                finished = true;
                player1LL.setVisibility(View.INVISIBLE);
                player2LL.setVisibility(View.INVISIBLE);
                player3LL.setVisibility(View.INVISIBLE);
                player4LL.setVisibility(View.INVISIBLE);
                tv[pid].setTextSize(50);

                String res;
                for (int i = 1; i <= 4; i++) {
                    if (pid == i) {
                        res = "You won";
                        tv[pid].setText(res);
                    } else {
                        res = "You lose";
                        tv[i].setText(res);
                    }
                }
                scheduleFinish();
            } else {
                // On the first or second knock-out (wrongCount 1 or 2), only the loser's grid is
                // hidden and its label reads the loss.
                if (wrongCount <= 2) {
                    tv[pid].setText("You lose");
                    if(pid == 1){player1LL.setVisibility(View.INVISIBLE);}
                    else if(pid == 2){player2LL.setVisibility(View.INVISIBLE);}
                    else if(pid == 3){player3LL.setVisibility(View.INVISIBLE);}
                    else {player4LL.setVisibility(View.INVISIBLE);}
                } else {
                    // With three players out, the only alive flag still true marks the winner; the
                    // chain checks players 1 to 3 and lets player 4 win by elimination. Example:
                    // players 1, 3 and 4 out leaves player2Alive true, so tv[2] shows the win.
                    if (wrongCount == 3) {
                        finished = true;
                        player1LL.setVisibility(View.INVISIBLE);
                        player2LL.setVisibility(View.INVISIBLE);
                        player3LL.setVisibility(View.INVISIBLE);
                        player4LL.setVisibility(View.INVISIBLE);
                        if (player1Alive) {
                            tv[1].setText("You won");
                            tv[1].setTextSize(50);
                            tv[2].setText("You lose");
                            tv[3].setText("You lose");
                            tv[4].setText("You lose");
                        } else if (player2Alive) {
                            tv[1].setText("You lose");
                            tv[2].setText("You won");
                            tv[2].setTextSize(50);
                            tv[3].setText("You lose");
                            tv[4].setText("You lose");
                        } else if (player3Alive) {
                            tv[1].setText("You lose");
                            tv[2].setText("You lose");
                            tv[3].setText("You won");
                            tv[3].setTextSize(50);
                            tv[4].setText("You lose");
                        } else {
                            tv[1].setText("You lose");
                            tv[2].setText("You lose");
                            tv[3].setText("You lose");
                            tv[4].setText("You won");
                            tv[4].setTextSize(50);
                        }
                    }
                    scheduleFinish();
                }
            }
        }
    }

    /**
     * Overridden without calling super, so the back key does nothing and the round can only end
     * through scheduleFinish.
     */
    @Override
    public void onBackPressed(){

    }

    /**
     * Fills each grid with a fresh permutation of 1 to 15 by rejection: nextInt(16) yields 0 to
     * 15, and 0 or any value already in exist is redrawn. The last cell of a grid can take many
     * draws, since only one of the 16 values is accepted there.
     */
    private void shuffleNumbers(){
        List<Integer> exist = new ArrayList<>();
        Random r = new Random();

        for(int i = 1; i <= 15; i ++) {
            int rand;
            do {
                rand = r.nextInt(16);
            } while (exist.contains(rand) || rand == 0);

            grid1Cells[i].setText(rand+"");
            exist.add(rand);
        }

        // A new list per grid, so the four grids are shuffled independently of each other.
        exist = new ArrayList<>();
        for(int i = 1; i <= 15; i ++) {
            int rand;
            do {
                rand = r.nextInt(16);
            } while (exist.contains(rand) || rand == 0);

            grid2Cells[i].setText(rand+"");
            exist.add(rand);
        }

        exist = new ArrayList<>();
        for(int i = 1; i <= 15; i ++) {
            int rand;
            do {
                rand = r.nextInt(16);
            } while (exist.contains(rand) || rand == 0);

            grid3Cells[i].setText(rand+"");
            exist.add(rand);
        }

        exist = new ArrayList<>();
        for(int i = 1; i <= 15; i ++) {
            int rand;
            do {
                rand = r.nextInt(16);
            } while (exist.contains(rand) || rand == 0);

            grid4Cells[i].setText(rand+"");
            exist.add(rand);
        }
    }

    /**
     * Looks up the 60 cells in layout order: ids tv1 to tv15 belong to player 1, tv16 to tv30 to
     * player 2, and so on. Also creates the preferences and sound pool the tap handlers use, so it
     * must run before any tap.
     */
    private void bindViews(){
        grid1Cells = new TextView[16];
        grid2Cells = new TextView[16];
        grid3Cells = new TextView[16];
        grid4Cells = new TextView[16];

        grid1Cells[1] = (TextView) findViewById(R.id.tv1);
        grid1Cells[2] = (TextView) findViewById(R.id.tv2);
        grid1Cells[3] = (TextView) findViewById(R.id.tv3);
        grid1Cells[4] = (TextView) findViewById(R.id.tv4);
        grid1Cells[5] = (TextView) findViewById(R.id.tv5);
        grid1Cells[6] = (TextView) findViewById(R.id.tv6);
        grid1Cells[7] = (TextView) findViewById(R.id.tv7);
        grid1Cells[8] = (TextView) findViewById(R.id.tv8);
        grid1Cells[9] = (TextView) findViewById(R.id.tv9);
        grid1Cells[10] = (TextView) findViewById(R.id.tv10);
        grid1Cells[11] = (TextView) findViewById(R.id.tv11);
        grid1Cells[12] = (TextView) findViewById(R.id.tv12);
        grid1Cells[13] = (TextView) findViewById(R.id.tv13);
        grid1Cells[14] = (TextView) findViewById(R.id.tv14);
        grid1Cells[15] = (TextView) findViewById(R.id.tv15);

        grid2Cells[1] = (TextView) findViewById(R.id.tv16);
        grid2Cells[2] = (TextView) findViewById(R.id.tv17);
        grid2Cells[3] = (TextView) findViewById(R.id.tv18);
        grid2Cells[4] = (TextView) findViewById(R.id.tv19);
        grid2Cells[5] = (TextView) findViewById(R.id.tv20);
        grid2Cells[6] = (TextView) findViewById(R.id.tv21);
        grid2Cells[7] = (TextView) findViewById(R.id.tv22);
        grid2Cells[8] = (TextView) findViewById(R.id.tv23);
        grid2Cells[9] = (TextView) findViewById(R.id.tv24);
        grid2Cells[10] = (TextView) findViewById(R.id.tv25);
        grid2Cells[11] = (TextView) findViewById(R.id.tv26);
        grid2Cells[12] = (TextView) findViewById(R.id.tv27);
        grid2Cells[13] = (TextView) findViewById(R.id.tv28);
        grid2Cells[14] = (TextView) findViewById(R.id.tv29);
        grid2Cells[15] = (TextView) findViewById(R.id.tv30);

        grid3Cells[1] = (TextView) findViewById(R.id.tv31);
        grid3Cells[2] = (TextView) findViewById(R.id.tv32);
        grid3Cells[3] = (TextView) findViewById(R.id.tv33);
        grid3Cells[4] = (TextView) findViewById(R.id.tv34);
        grid3Cells[5] = (TextView) findViewById(R.id.tv35);
        grid3Cells[6] = (TextView) findViewById(R.id.tv36);
        grid3Cells[7] = (TextView) findViewById(R.id.tv37);
        grid3Cells[8] = (TextView) findViewById(R.id.tv38);
        grid3Cells[9] = (TextView) findViewById(R.id.tv39);
        grid3Cells[10] = (TextView) findViewById(R.id.tv40);
        grid3Cells[11] = (TextView) findViewById(R.id.tv41);
        grid3Cells[12] = (TextView) findViewById(R.id.tv42);
        grid3Cells[13] = (TextView) findViewById(R.id.tv43);
        grid3Cells[14] = (TextView) findViewById(R.id.tv44);
        grid3Cells[15] = (TextView) findViewById(R.id.tv45);

        grid4Cells[1] = (TextView) findViewById(R.id.tv46);
        grid4Cells[2] = (TextView) findViewById(R.id.tv47);
        grid4Cells[3] = (TextView) findViewById(R.id.tv48);
        grid4Cells[4] = (TextView) findViewById(R.id.tv49);
        grid4Cells[5] = (TextView) findViewById(R.id.tv50);
        grid4Cells[6] = (TextView) findViewById(R.id.tv51);
        grid4Cells[7] = (TextView) findViewById(R.id.tv52);
        grid4Cells[8] = (TextView) findViewById(R.id.tv53);
        grid4Cells[9] = (TextView) findViewById(R.id.tv54);
        grid4Cells[10] = (TextView) findViewById(R.id.tv55);
        grid4Cells[11] = (TextView) findViewById(R.id.tv56);
        grid4Cells[12] = (TextView) findViewById(R.id.tv57);
        grid4Cells[13] = (TextView) findViewById(R.id.tv58);
        grid4Cells[14] = (TextView) findViewById(R.id.tv59);
        grid4Cells[15] = (TextView) findViewById(R.id.tv60);

        scoreView1 = (TextView) findViewById(R.id.tvScore1);
        scoreView2 = (TextView) findViewById(R.id.tvScore2);
        scoreView3 = (TextView) findViewById(R.id.tvScore3);
        scoreView4 = (TextView) findViewById(R.id.tvScore4);

        // The same MYPREF file in which the menu screen stores its sounds switch.
        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);

        // Allows up to 5 streams at once; the tap handlers skip playback whenever a loaded sound
        // id is 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        correctSoundId = soundPool.load(this, R.raw.glovebox_open,1);
        wrongSoundId = soundPool.load(this, R.raw.double_down_click,1);

    }

    /**
     * Releases the sounds loaded in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }
}
