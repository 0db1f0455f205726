/*
 * Runs a timed number-tapping game: 60 cells get the numbers 1 to 60 in shuffled order, and the
 * player taps them in ascending order (Forward) or descending order (Reverse) while a 60-second
 * countdown shows in cell 0. A correct tap blanks the cell and raises the score. The first wrong
 * tap, or the first timer expiry, offers one rewarded-video chance, and the shared flag
 * extraChanceUsed makes any later miss or expiry end the game. The paused flag and timeLeft are
 * shared between the lifecycle callbacks and the timer, so the countdown stops in the background
 * and resumes where it left off. openResult hands the score and mode to ResultActivity and
 * finishes this activity.
 */
package aptitude.prep.app.brainbooster;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import aptitude.prep.app.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayGame extends AppCompatActivity implements View.OnClickListener {

    String mode = "Forward";
    /**
     * The number the player must tap next: it counts up from 1 in Forward mode and down from 60 in
     * Reverse mode.
     */
    int nextNumber = 1;
    /**
     * Milliseconds remaining; it is updated on each tick and used to seed every new
     * CountDownTimer.
     */
    long timeLeft = 60000;
    long extraTime = 30 * 1000;
    int score = 0;
    /**
     * Set by the first wrong tap or the first timer expiry, whichever comes first, so only one
     * extra chance is ever offered per game.
     */
    boolean extraChanceUsed = false;
    int correctSoundId , wrongSoundId;
    /**
     * Checked by onTick so that a timer still running after a pause cancels itself; onResume also
     * reads it to decide whether to restart the timer.
     */
    boolean paused = false;
    /**
     * Index 0 is the timer display and indices 1 to 60 are the number cells.
     */
    TextView[] cells;
    TextView scoreView;
    CountDownTimer countDownTimer;
    SharedPreferences prefs;
    /**
     * Remembers the red cell so its background can be reset to white once the ad has been watched.
     */
    TextView wrongCell;
    SoundPool soundPool;
    InterstitialAd interstitialAd , videoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting full screen for playing the game
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_game);
        // The extras are assumed to be present; onCreate compares the mode with "Reverse" here,
        // while onClick tests for "Forward".
        mode = getIntent().getExtras().getString("mode"); //getting the mode type

        if(mode.equals("Reverse")){
            nextNumber = 60;
        }

        // bindViews must run first, because fillCells, setCellListeners and startTimer all index
        // into cells.
        bindViews();
        fillCells();
        setCellListeners();
        startTimer();

        //Initialize ads and load them
        interstitialAd = new InterstitialAd(PlayGame.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        videoAd = new InterstitialAd(PlayGame.this);
        videoAd.setAdUnitId(getString(R.string.video));

        // The ads start loading 4000 ms after creation; until then isLoaded() returns false, so no
        // ad is shown, and choosing "Watch ad" ends the game.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);

                AdRequest adRequest2 = new AdRequest.Builder()
                        .build();
                videoAd.loadAd(adRequest2);
            }
        },4000);

    }

    /**
     * Called from onCreate, from onRestart, and from onResume after a pause; each call replaces
     * countDownTimer with a new timer that runs from the current timeLeft and ticks every 1000 ms.
     */
    private void startTimer(){
        // Pausing cancels the timer, leaving timeLeft at the last tick's value so a restart
        // resumes from there.
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //To stop the timer once the game is paused
                //I am explicitly checking for paused before carrying out other actions
                if(paused)
                    this.cancel();
                else {
                    timeLeft = millisUntilFinished; //keeping a track of the time left
                    // Integer division truncates, so 9,500 ms gives 9, shown as "09" by the branch
                    // below, and 10,400 ms gives "10".
                    int secLeft = (int) (timeLeft / 1000); //converting millis to sec

                    // We need one text view to show the timer so I chose not to create a new
                    // one and used the view already available
                    if (secLeft <= 9)
                        cells[0].setText("0" + secLeft); //to prefix 0 with single digits
                    else
                        cells[0].setText("" + secLeft);
                }
            }

            @Override
            public void onFinish() {

                cells[0].setText("Over");
                showToast("Time up!");

                // The first expiry offers extra time; an expiry after the chance has been used,
                // whether on time or on a wrong tap, ends the game.
                if(extraChanceUsed){
                    //user has already used the extra chance
                    openResult();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                else {
                    //user getting the extra chance + time
                    extraChanceUsed = true;
                    // This method does not restart the timer; after the video is shown, the timer
                    // restarts through onResume because paused is true.
                    showExtraTimeDialog();
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Ends the game. The timer is cancelled, so it cannot finish a second time. The activity
     * finishes, so the game is not left in the back stack.
     */
    private void openResult() {
        // paused is set before cancel, so any tick that still arrives cancels instead of writing
        // to the timer cell.
        paused = true;
        countDownTimer.cancel();

        Intent intent = new Intent(PlayGame.this, ResultActivity.class);
        String scoreTextValue = scoreView.getText().toString();

        // Until the first correct tap, scoreView still shows its layout text "score", which maps
        // to 0; otherwise the displayed number is parsed.
        if(scoreTextValue.equalsIgnoreCase("score")) //zero score condition
            intent.putExtra("_score", 0);
        else{
            intent.putExtra("_score", Integer.parseInt(scoreView.getText().toString()));
            showToast("Score is " + scoreView.getText());
        }

        intent.putExtra("mode", mode);
        // ResultActivity assumes timer mode when this extra is missing, so false must be passed
        // explicitly for a score game.
        intent.putExtra("timer_mode",false);//to open the appropriate ResultActivity
        startActivity(intent);
        finish();
    }

    // Offers extra time in exchange for watching an ad video
    private void showExtraTimeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayGame.this);

        builder.setMessage("You want another 30 seconds?");

        //PositiveButton
        builder.setPositiveButton("Watch ad", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // To show the video if it is loaded
                if (videoAd.isLoaded()) {
                    videoAd.show();
                    // The time is added to whatever the last tick left, so 1,000 ms becomes 31,000
                    // ms when the timer restarts.
                    timeLeft += extraTime;
                } else { // On failure of loading video we end the game

                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Connectivity only chooses the toast text; in both cases the game ends.
                    boolean isConnected = activeNetwork != null &&
                                          activeNetwork.isConnectedOrConnecting();

                    if(isConnected)
                        showToast("Cannot load ad");
                    else
                        showToast("Cannot load ad\nConnection required");


                    openResult();
                }
            }
        });

        //NegativeButton
        builder.setNegativeButton("End game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openResult();

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        AlertDialog dialog = builder.create(); //creating the dialog

        dialog.setTitle("More time!");
        dialog.setCancelable(false); // To ensure that the user makes a choice
        dialog.show();
    }

    private void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the activity is hidden; timeLeft keeps the value of the last
        // tick.
        paused = true;
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // paused is cleared before onResume runs, so onResume does not start a second timer on top
        // of this one.
        paused = false;
        startTimer();
    }

    private void setCellListeners(){

        // Cell 0, the timer display, gets no listener, so it never takes part in the tapping.
        for(int i=1; i<=60; i++){
            cells[i].setOnClickListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This covers resumes that do not go through onRestart, such as after a wrong tap or after
        // an ad has covered the screen.
        if(paused)
            startTimer();

        paused = false;
    }

    @Override
    public void onBackPressed() {
        // Back ends the game with the current score instead of just leaving.
        openResult();

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void fillCells(){

        // Uses rejection sampling: nextInt(61) yields 0 to 60, and 0 or any number already used is
        // drawn again, so cells 1 to 60 each get a distinct value from 1 to 60; the last cell
        // accepts only 1 draw in 61.
        Random random = new Random();

        List<Integer> filledNums = new ArrayList<>();

        for(int i=1; i<=60; i++){

            int newRandNum;

            do{
                newRandNum = random.nextInt(61);
            }while(filledNums.contains(newRandNum) || newRandNum == 0 );

            cells[i].setText("" + newRandNum);
            filledNums.add(newRandNum);
        }
    }


    private void bindViews(){

        // The array has 61 slots, so the indices 1 to 60 line up with tv1 to tv60, and slot 0
        // holds the timer.
        cells = new TextView[61];
        cells[0] = (TextView)findViewById(R.id.timer);
        cells[1] = (TextView)findViewById(R.id.tv1);
        cells[2] = (TextView)findViewById(R.id.tv2);
        cells[3] = (TextView)findViewById(R.id.tv3);
        cells[4] = (TextView)findViewById(R.id.tv4);
        cells[5] = (TextView)findViewById(R.id.tv5);
        cells[6] = (TextView)findViewById(R.id.tv6);
        cells[7] = (TextView)findViewById(R.id.tv7);
        cells[8] = (TextView)findViewById(R.id.tv8);
        cells[9] = (TextView)findViewById(R.id.tv9);
        cells[10] = (TextView)findViewById(R.id.tv10);
        cells[11] = (TextView)findViewById(R.id.tv11);
        cells[12] = (TextView)findViewById(R.id.tv12);
        cells[13] = (TextView)findViewById(R.id.tv13);
        cells[14] = (TextView)findViewById(R.id.tv14);
        cells[15] = (TextView)findViewById(R.id.tv15);
        cells[16] = (TextView)findViewById(R.id.tv16);
        cells[17] = (TextView)findViewById(R.id.tv17);
        cells[18] = (TextView)findViewById(R.id.tv18);
        cells[19] = (TextView)findViewById(R.id.tv19);
        cells[20] = (TextView)findViewById(R.id.tv20);
        cells[21] = (TextView)findViewById(R.id.tv21);
        cells[22] = (TextView)findViewById(R.id.tv22);
        cells[23] = (TextView)findViewById(R.id.tv23);
        cells[24] = (TextView)findViewById(R.id.tv24);
        cells[25] = (TextView)findViewById(R.id.tv25);
        cells[26] = (TextView)findViewById(R.id.tv26);
        cells[27] = (TextView)findViewById(R.id.tv27);
        cells[28] = (TextView)findViewById(R.id.tv28);
        cells[29] = (TextView)findViewById(R.id.tv29);
        cells[30] = (TextView)findViewById(R.id.tv30);
        cells[31] = (TextView)findViewById(R.id.tv31);
        cells[32] = (TextView)findViewById(R.id.tv32);
        cells[33] = (TextView)findViewById(R.id.tv33);
        cells[34] = (TextView)findViewById(R.id.tv34);
        cells[35] = (TextView)findViewById(R.id.tv35);
        cells[36] = (TextView)findViewById(R.id.tv36);
        cells[37] = (TextView)findViewById(R.id.tv37);
        cells[38] = (TextView)findViewById(R.id.tv38);
        cells[39] = (TextView)findViewById(R.id.tv39);
        cells[40] = (TextView)findViewById(R.id.tv40);
        cells[41] = (TextView)findViewById(R.id.tv41);
        cells[42] = (TextView)findViewById(R.id.tv42);
        cells[43] = (TextView)findViewById(R.id.tv43);
        cells[44] = (TextView)findViewById(R.id.tv44);
        cells[45] = (TextView)findViewById(R.id.tv45);
        cells[46] = (TextView)findViewById(R.id.tv46);
        cells[47] = (TextView)findViewById(R.id.tv47);
        cells[48] = (TextView)findViewById(R.id.tv48);
        cells[49] = (TextView)findViewById(R.id.tv49);
        cells[50] = (TextView)findViewById(R.id.tv50);
        cells[51] = (TextView)findViewById(R.id.tv51);
        cells[52] = (TextView)findViewById(R.id.tv52);
        cells[53] = (TextView)findViewById(R.id.tv53);
        cells[54] = (TextView)findViewById(R.id.tv54);
        cells[55] = (TextView)findViewById(R.id.tv55);
        cells[56] = (TextView)findViewById(R.id.tv56);
        cells[57] = (TextView)findViewById(R.id.tv57);
        cells[58] = (TextView)findViewById(R.id.tv58);
        cells[59] = (TextView)findViewById(R.id.tv59);
        cells[60] = (TextView)findViewById(R.id.tv60);
        scoreView = (TextView)findViewById(R.id.score);
        // This is the same preference file that ResultActivity writes "sounds" to, and onClick
        // reads it again on each tap.
        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);

        //Initialize SoundPool to eliminate the delay in playing the sound
        //first created and then loaded
        //max number of sounds played simultaneously, stream type, source quality
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        // load returns 0 on failure, which is why each play call is guarded by a non-zero id.
        correctSoundId = soundPool.load(this,R.raw.glovebox_open,1);
        wrongSoundId = soundPool.load(this,R.raw.double_down_click,1);
    }

    @Override
    public void onClick(View view) {

        TextView pressedTextView = (TextView)view;

        // Checking whether the user has pressed on the correct number
        if( Integer.parseInt(""+pressedTextView.getText()) == nextNumber) {

            // Clearing the listener stops a solved cell from being tapped again.
            pressedTextView.setOnClickListener(null);
            pressedTextView.setText("");
            score++;
            scoreView.setText("" + score);

            //playing sound based on setting
            boolean playSound = prefs.getBoolean("sounds",true);
            if(correctSoundId != 0 & playSound == true)
                soundPool.play(correctSoundId,1,1,1,0,1.0f);

            if(mode.equals("Forward")){
                // Tapping 60 in Forward mode, or 1 in Reverse mode, completes the board and ends
                // the game with a score of 60.
                if(nextNumber == 60){
                    showToast("You're awesome!");
                    openResult();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                nextNumber++;
            }

            else{
                if(nextNumber == 1){
                    showToast("You're awesome!");
                    openResult();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                nextNumber--;
            }
        }

        // For wrong numbers
        else{

            // Stops the countdown while the wrong-tap dialog or result is shown.
            paused = true;
            countDownTimer.cancel();
            pressedTextView.setBackgroundColor(getResources().getColor(R.color.wrong)); //making the color red

            //playing sound based on setting
            boolean playSound = prefs.getBoolean("sounds",true);
            if(wrongSoundId != 0 & playSound == true)
                soundPool.play(wrongSoundId,1,1,1,0,1.0f);

            // The first wrong tap offers the dialog; any wrong tap after the extra chance has been
            // used ends the game at once.
            if(!extraChanceUsed){

                // User gets one extra chance on the first wrong press
                wrongCell = pressedTextView;
                showExtraChanceDialog();
            }

            else{
                openResult();

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            // The flag is set after the branch, so the chance is spent even if the dialog is
            // declined, and a later timer expiry goes straight to the result.
            extraChanceUsed = true;

        }

    }

    private void showExtraChanceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayGame.this);

        builder.setMessage("Get an extra chance by watching ad?");

        //PositiveButton
        builder.setPositiveButton("Watch ad", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // To show the video if it is loaded
                if (videoAd.isLoaded()) {
                    videoAd.show();
                    // The cancelled timer restarts through onResume, because paused was set when
                    // the wrong tap was made.
                    wrongCell.setBackgroundColor(getResources().getColor(R.color.white));
                } else { // On failure of loading video we end the game

                    ConnectivityManager cm =
                            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null &&
                            activeNetwork.isConnectedOrConnecting();

                    if(isConnected)
                        showToast("Cannot load ad!");
                    else
                        showToast("Cannot load ad\nConnection required");

                    openResult();
                }
            }
        });

        //NegativeButton
        builder.setNegativeButton("End game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openResult();

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        AlertDialog dialog = builder.create(); //creating the dialog
        dialog.setTitle("Another chance!");
        dialog.setCancelable(false); // To ensure that the user makes a choice
        dialog.show();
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
