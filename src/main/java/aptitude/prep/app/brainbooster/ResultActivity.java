/*
 * Shows the outcome of a finished game and lets the player replay, rate the app, go premium, share
 * a screenshot, pick a background colour or toggle sounds. onCreate reads the extras: in timer
 * mode it takes "_time" and keeps the lowest time per mode under "best_time"+mode; otherwise it
 * takes "_score" and keeps the highest score under "best_"+mode. All settings live in the "MYPREF"
 * preferences: "sounds" is shared with PlayGame, and "colorPref" and "random" decide the
 * background on every onResume. applyColor previews a colour and records its index, which the OK
 * button of the colour dialog then saves.
 */
package aptitude.prep.app.brainbooster;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aptitude.prep.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ResultActivity extends AppCompatActivity {

    TextView challengeView,valueLabel,bestLabel,modeLabel;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    int score,bestResult, timeTaken = 0, clickSoundId;
    boolean soundOn , timerMode;
    SoundPool soundPool;
    String mode;
    RelativeLayout rootLayout;
    ImageView soundIcon;

    /**
     * Index into colorHexes last applied by applyColor; the OK button saves
     * colorHexes[colorIndex], which is entry 0 if nothing was picked.
     */
    int colorIndex = 0;
    /**
     * Each entry is a #RRGGBB string passed to Color.parseColor.
     */
    String[] colorHexes = {"#000080","#0000e6","#3399ff","#cc0000",
                           "#ff1a1a","#ff8080","#257425","#39ac39",
                           "#00cc66","#b3b300","#e6e600","#ffff33",
                           "#e600ac","#ff3399","#ff80bf","#b32d00",
                           "#d66c03","#f47c05","#00997a","#00cccc",
                           "#00e6e6"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting full screen to enable more content availability
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_result);
        // initViews must run first, because it sets prefs and prefsEditor, which the code below
        // reads and writes.
        initViews();

        Intent intent = getIntent();
        mode = intent.getExtras().getString("mode");

        //checking whether the result activity is called from timer mode or not
        timerMode = intent.getExtras().getBoolean("timer_mode", true);

        if(timerMode) {

            //time taken to complete current game
            timeTaken = intent.getExtras().getInt("_time");

            //saving best time
            bestResult = prefs.getInt("best_time" + mode, 999999);

            // The comparison is strict, so an equal time leaves the stored best as it is.
            if(bestResult > timeTaken){
                prefsEditor.putInt("best_time" + mode, timeTaken);
                prefsEditor.commit();
                bestResult = timeTaken;
            }

            bestLabel.setText(Html.fromHtml("<b>Best: </b>" + bestResult));
            valueLabel.setText(Html.fromHtml("<b>Time: </b>" + timeTaken));
            modeLabel.setText(mode + " mode");

        }

        else{
            score = intent.getExtras().getInt("_score");

            //saving best score
            bestResult = prefs.getInt("best_" + mode, 0);

            if(bestResult < score) {
                prefsEditor.putInt("best_" + mode, score);
                prefsEditor.commit();
                bestResult = score;
            }

            bestLabel.setText(Html.fromHtml("<b>Best: </b>" + bestResult));
            valueLabel.setText(Html.fromHtml("<b>Score: </b>" + score));
            modeLabel.setText(mode + " mode");
        }
    }

    private void initViews(){

        //SoundPool initialization
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        clickSoundId = soundPool.load(this,R.raw.glovebox_open,1);
        rootLayout = (RelativeLayout)findViewById(R.id.parentLayout);

        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bestResult = prefs.getInt("best_", 0);
        soundOn = prefs.getBoolean("sounds",true);
        bestLabel = (TextView)findViewById(R.id.tvBest);
        valueLabel = (TextView)findViewById(R.id.tvScore);
        modeLabel = (TextView)findViewById(R.id.tvMode);
        soundIcon = (ImageView)findViewById(R.id.ivSound);
        challengeView = (TextView)findViewById(R.id.challenge);

        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                                                               R.anim.blink);
        challengeView.setAnimation(blinkAnimation);

        // The icon reflects the saved sound preference, which defaults to on.
        if(prefs.getBoolean("sounds",true))
            soundIcon.setImageResource(R.mipmap.ic_volume_up_white_36dp);
        else
            soundIcon.setImageResource(R.mipmap.ic_volume_off_white_36dp);
    }

    public void playAgain(View view) {

        //play music on every click
        boolean playSound = prefs.getBoolean("sounds",true);
        if(clickSoundId != 0 & playSound == true)
            soundPool.play(clickSoundId,1,1,1,0,1.0f);

        Intent intent;

        // Sends the player back to the game type that produced this result, forwarding the same
        // mode and timer flag, and finish() keeps this screen off the back stack.
        if(timerMode)
            intent = new Intent(ResultActivity.this, UnlimitedTime.class);
        else
            intent = new Intent(ResultActivity.this, PlayGame.class);

        intent.putExtra("mode",mode);
        intent.putExtra("timer_mode",timerMode);
        startActivity(intent);
        finish();
    }

    public void goPremium(View v){

        //play music on every click
        boolean playSound = prefs.getBoolean("sounds",true);

        if(clickSoundId != 0 & playSound == true)
            soundPool.play(clickSoundId,1,1,1,0,1.0f);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Go Premium");
        builder.setMessage("1. Extra modes to play\n" +
                "2. No ads\n" +
                "3. Better Animations\n" +
                "4. More time and much more");

        //PositiveButton
        builder.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=brain.booster.pro")); //only paid version

                // The market: scheme is tried first; if no app handles it, startActivity throws
                // and the catch retries with the web address.
                try
                {
                    startActivity(intent);
                }
                catch(Exception e)
                {
                    //if the market link cannot be opened then open from browser
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=brain.booster.pro"));
                    startActivity(intent);
                }
            }
        });

        //NegativeButton
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.setCancelable(false).show();

    }

    public void like(View view){

        //play music on every click
        boolean playSound = prefs.getBoolean("sounds",true);
        if(clickSoundId != 0 & playSound)
            soundPool.play(clickSoundId,1,1,1,0,1.0f);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=aptitude.prep.app"));

        try
        {
            startActivity(intent);
        }
        catch(Exception e)
        {
            //if the market link cannot be opened then open from browser
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=aptitude.prep.app"));
            startActivity(intent);
        }
    }

    public void soundToggle(View view){

        // The click sound plays only when switching sound off, so the last sound is heard;
        // switching it on stays silent.
        if(prefs.getBoolean("sounds",true)){
            prefsEditor.putBoolean("sounds",false);
            soundIcon.setImageResource(R.mipmap.ic_volume_off_white_36dp);

            if(clickSoundId != 0)
                soundPool.play(clickSoundId,1,1,1,0,1.0f);
        }

        else{
            prefsEditor.putBoolean("sounds",true);
            soundIcon.setImageResource(R.mipmap.ic_volume_up_white_36dp);
        }

        // Committing makes the new setting visible to PlayGame, which reads "sounds" on every tap.
        prefsEditor.commit();
    }

    public void colors(View view) {

        //making custom layout for displaying different colors
        final View dialogView = getLayoutInflater().inflate(R.layout.colorview, null);

        boolean playSound = prefs.getBoolean("sounds",true);
        if(clickSoundId != 0 & playSound == true)
            soundPool.play(clickSoundId,1,1,1,0,1.0f);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        prefsEditor.putString("colorPref",colorHexes[colorIndex]);
                        prefsEditor.commit();
                        // With random off, onResume applies the saved colorPref from now on.
                        prefsEditor.putBoolean("random", false);
                        prefsEditor.commit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })

                .setNeutralButton("Random", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Random random = new Random();

                        // Each part is 10 to 98, so there are always two decimal digits and six in
                        // total, for example 15, 98 and 50 give "#159850"; only the digits 0 to 9
                        // ever appear.
                        String randomColor = "#" + (10 + random.nextInt(89))
                                + (10 + random.nextInt(89))
                                + (10 + random.nextInt(89));

                        // With random on, every onResume paints a new random colour instead of
                        // colorPref; this choice itself stores no colour.
                        prefsEditor.putBoolean("random", true);
                        prefsEditor.commit();
                        rootLayout.setBackgroundColor(Color.parseColor(randomColor));
                    }
                });

        alertDialogBuilder.setCancelable(false).show();

        // The grid is looked up in the inflated dialogView rather than in the activity's own
        // layout.
        GridView gridView = (GridView)dialogView.findViewById(R.id.grid);
        ColorGridAdapter gridAdapter = new ColorGridAdapter(this,2);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Only indices 0 to 20 are valid; the colour is shown at once but is saved only if the OK
     * button is pressed.
     */
    public void applyColor(int index){
        rootLayout.setBackgroundColor(Color.parseColor(colorHexes[index]));
        colorIndex = index;
    }

    public void challenge(View view){

        //play music on every click
        boolean playSound = prefs.getBoolean("sounds",true);
        if(clickSoundId != 0 & playSound == true)
            soundPool.play(clickSoundId,1,1,1,0,1.0f);

        captureScreenshot();
    }

    private void captureScreenshot(){

        View contentView = getWindow().getDecorView().getRootView();

        // The drawing cache is copied with createBitmap before it is disabled, because disabling
        // the cache discards it.
        contentView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
        contentView.setDrawingCacheEnabled(false);

        // Every screenshot overwrites the same file in the app's cache directory.
        File file = new File(getCacheDir(),"image.png");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // making the file readable for the receiving app
            file.setReadable(true, false);
            shareImage(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }

    }

    private void shareImage(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        // A file URI points the receiving app at the PNG that has just been written.
        Uri uri = Uri.fromFile(file);

        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Can you beat me in this exciting brain booster " +
                                           "Give it a try\n" +
                "http://play.google.com/store/apps/details?id=brain.booster.app");
        startActivity(Intent.createChooser(intent, "Challenge using"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs after onCreate and again each time the screen returns, so in random mode the
        // background changes on every visit.
        if(prefs.getBoolean("random", false)) {
            Random random = new Random();

            String randomColor = "#" + (10 + random.nextInt(89))
                    + (10 + random.nextInt(89))
                    + (10 + random.nextInt(89));

            rootLayout.setBackgroundColor(Color.parseColor(randomColor));
        }

        else
            rootLayout.setBackgroundColor(Color.parseColor(prefs.getString("colorPref","#ff1a1a")));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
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
