/*
 * Runs a one-player round over 60 cells holding the numbers 1 to 60 in shuffled order, tapped
 * upward in "Forward" mode or downward in "Reverse" mode. A handler that reposts itself counts
 * seconds into the timer view while paused is false. A cleared board sends the elapsed seconds,
 * the mode and a timer_mode flag to ResultActivity. A wrong tap stops the clock, locks the board
 * and closes the screen after two seconds. An interstitial ad is requested four seconds after
 * start and shown on either ending if it has loaded.
 */
package aptitude.prep.app.brainbooster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aptitude.prep.app.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnlimitedTime extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences prefs;
    int correctSoundId,wrongSoundId;
    SoundPool soundPool;
    /**
     * expected is the next number to tap, rising from 1 in Forward mode or falling from 60 in
     * Reverse mode; score counts correct taps.
     */
    int expected=1,score=0;
    String mode="Forward";
    TextView scoreView;
    TextView[] cells;
    RelativeLayout background;
    InterstitialAd interstitialAd;
    /**
     * Each timer tick reads this flag; once a tick sees true it posts no further tick.
     */
    boolean paused=false;
    int seconds=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_game);
        // The intent must carry a "mode" extra; "Reverse" starts the count at 60 so the player
        // works down to 1.
        mode=getIntent().getExtras().getString("mode");
        if(mode.equals("Reverse"))
            expected=60;

        // The order matters: bindViews creates the cells array, fillBoard writes into it, and
        // bindClickListeners and startTimer need those views in place.
        bindViews();
        fillBoard();
        bindClickListeners();
        startTimer();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.video));
        Handler adHandler = new Handler();
        // The ad load waits 4000 ms after the screen opens.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }, 4000);

    }

    /**
     * Each call posts one tick 1000 ms later. That tick increments seconds, writes it to cells[0]
     * and calls startTimer again, so one tick stays pending while the clock runs. Once paused is
     * true, the next tick does nothing and the chain ends.
     */
    private void startTimer(){
        Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!paused) {
                    seconds++;
                    cells[0].setText(String.valueOf(seconds));
                    startTimer();
                }
            }
        }, 1000);
    }

    private void finishGame(){
        paused= true;
        Intent intent= new Intent(this,ResultActivity.class);
        // Before the first tick the timer view still shows its layout text, matched here against
        // "timer" in any case, so 0 is sent instead of parsing it.
        if(cells[0].getText().toString().equalsIgnoreCase("timer")){
            intent.putExtra("_time",0);
        }else {
            intent.putExtra("_time", Integer.parseInt(cells[0].getText().toString()));
            showToast("Time taken "+cells[0].getText());
        }
        intent.putExtra("mode", mode);
        // Set to true on every result started from this screen.
        intent.putExtra("timer_mode", true);
        startActivity(intent);
        finish();
        if(interstitialAd.isLoaded())
            interstitialAd.show();
    }

    private void showToast(String toast){
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Both onRestart and onResume clear paused; neither calls startTimer.
        super.onRestart();
        paused= false;
    }

    private void bindClickListeners() {
        // Slot 0 is the timer view, so only cells 1 to 60 get the tap listener.
        for (int i = 1; i <= 60; i++) {
            cells[i].setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused= false;
    }

    @Override
    public void onBackPressed() {
        // Ends the timer chain, so it does not keep running after the screen closes.
        paused= true;
        finish();
    }

    /**
     * Draws from 0 to 60 and discards 0 and repeats until cells 1 to 60 each hold a distinct
     * number, so the board has 1 to 60 exactly once.
     */
    private void fillBoard(){
        List<Integer> usedInts=new ArrayList<>();
        Random rnd=new Random();
        int tmp;
        for(int i=1; i<=60; ){
            tmp=rnd.nextInt(61);
            if((!usedInts.contains(tmp)) & (tmp!=0)){
                cells[i].setText(tmp+"");
                usedInts.add(tmp);
                i++;
            }
        }
    }
    private void bindViews(){
        // Size 61: slot 0 holds the timer view and slots 1 to 60 hold the number cells.
        cells=new TextView[61];

        cells[0] = (TextView) findViewById(R.id.timer);
        cells[1] = (TextView) findViewById(R.id.tv1);
        cells[2] = (TextView) findViewById(R.id.tv2);
        cells[3] = (TextView) findViewById(R.id.tv3);
        cells[4] = (TextView) findViewById(R.id.tv4);
        cells[5] = (TextView) findViewById(R.id.tv5);
        cells[6] = (TextView) findViewById(R.id.tv6);
        cells[7] = (TextView) findViewById(R.id.tv7);
        cells[8] = (TextView) findViewById(R.id.tv8);
        cells[9] = (TextView) findViewById(R.id.tv9);
        cells[10] = (TextView) findViewById(R.id.tv10);
        cells[11] = (TextView) findViewById(R.id.tv11);
        cells[12] = (TextView) findViewById(R.id.tv12);
        cells[13] = (TextView) findViewById(R.id.tv13);
        cells[14] = (TextView) findViewById(R.id.tv14);
        cells[15] = (TextView) findViewById(R.id.tv15);
        cells[16] = (TextView) findViewById(R.id.tv16);
        cells[17] = (TextView) findViewById(R.id.tv17);
        cells[18] = (TextView) findViewById(R.id.tv18);
        cells[19] = (TextView) findViewById(R.id.tv19);
        cells[20] = (TextView) findViewById(R.id.tv20);
        cells[21] = (TextView) findViewById(R.id.tv21);
        cells[22] = (TextView) findViewById(R.id.tv22);
        cells[23] = (TextView) findViewById(R.id.tv23);
        cells[24] = (TextView) findViewById(R.id.tv24);
        cells[25] = (TextView) findViewById(R.id.tv25);
        cells[26] = (TextView) findViewById(R.id.tv26);
        cells[27] = (TextView) findViewById(R.id.tv27);
        cells[28] = (TextView) findViewById(R.id.tv28);
        cells[29] = (TextView) findViewById(R.id.tv29);
        cells[30] = (TextView) findViewById(R.id.tv30);
        cells[31] = (TextView) findViewById(R.id.tv31);
       cells[32] = (TextView) findViewById(R.id.tv32);
        cells[33] = (TextView) findViewById(R.id.tv33);
        cells[34] = (TextView) findViewById(R.id.tv34);
        cells[35] = (TextView) findViewById(R.id.tv35);
        cells[36] = (TextView) findViewById(R.id.tv36);
        cells[37] = (TextView) findViewById(R.id.tv37);
        cells[38] = (TextView) findViewById(R.id.tv38);
        cells[39] = (TextView) findViewById(R.id.tv39);
        cells[40] = (TextView) findViewById(R.id.tv40);
        cells[41] = (TextView) findViewById(R.id.tv41);
        cells[42] = (TextView) findViewById(R.id.tv42);
        cells[43] = (TextView) findViewById(R.id.tv43);
        cells[44] = (TextView) findViewById(R.id.tv44);
        cells[45] = (TextView) findViewById(R.id.tv45);
        cells[46] = (TextView) findViewById(R.id.tv46);
        cells[47] = (TextView) findViewById(R.id.tv47);
        cells[48] = (TextView) findViewById(R.id.tv48);
        cells[49] = (TextView) findViewById(R.id.tv49);
        cells[50] = (TextView) findViewById(R.id.tv50);
        cells[51] = (TextView) findViewById(R.id.tv51);
        cells[52] = (TextView) findViewById(R.id.tv52);
        cells[53] = (TextView) findViewById(R.id.tv53);
        cells[54] = (TextView) findViewById(R.id.tv54);
        cells[55] = (TextView) findViewById(R.id.tv55);
        cells[56] = (TextView) findViewById(R.id.tv56);
        cells[57] = (TextView) findViewById(R.id.tv57);
        cells[58] = (TextView) findViewById(R.id.tv58);
        cells[59] = (TextView) findViewById(R.id.tv59);
        cells[60] = (TextView) findViewById(R.id.tv60);

        scoreView = (TextView) findViewById(R.id.score);
        background= (RelativeLayout) findViewById(R.id.playBackground);

        prefs= getSharedPreferences("MYPREF", MODE_PRIVATE);
        //initialize soundPool
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        correctSoundId= soundPool.load(this, R.raw.glovebox_open, 1);
        wrongSoundId= soundPool.load(this,R.raw.double_down_click, 1);
    }

    /**
     * Parses the tapped cell's text as a number; cleared cells have already lost their listener,
     * so empty text never reaches parseInt.
     */
    @Override
    public void onClick(View v) {
        TextView cell=(TextView) v;
        int val= Integer.parseInt(cell.getText()+"");
        if(val ==expected){
            cell.setOnClickListener(null);
            cell.setText("");
            score++;
            scoreView.setText(score + "");

            boolean sound = prefs.getBoolean("sounds", true);
            if ((correctSoundId != 0) & sound)
                soundPool.play(correctSoundId, 1, 1, 1, 0, 1f);

            // Forward ends after 60 and Reverse after 1; expected still moves once more, to 61 or
            // 0, after finishGame.
            if (mode.equals("Forward")) {
                if (expected == 60) {
                    showToast("You're awesome!");
                    finishGame();
                }
                expected++;
            } else {
                if (expected == 1) {
                    showToast("You're awesome!");
                    finishGame();
                }
                expected--;
            }
        }else{
            //game over
            paused= true;
            // paused, set just above, ends the timer chain, and the background stops taking input
            // as well.
            background.setEnabled(false);
            // The cells take no more taps before the screen closes.
            for (int i = 1; i <= 60; i++)
                cells[i].setOnClickListener(null);
            cell.setBackgroundColor(getResources().getColor(R.color.wrong));

            boolean sound=prefs.getBoolean("sounds",true);
            if((wrongSoundId!=0) & sound)
                soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);

            // The two-second delay keeps the marked cell visible before the screen closes and any
            // loaded ad appears.
            Handler h= new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                }
            }, 2000);
        }
    }

    /**
     * Releases the sounds loaded in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool loaded in bindViews.
        soundPool.release();
    }
}
