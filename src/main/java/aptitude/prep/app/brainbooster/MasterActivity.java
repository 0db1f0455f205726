/*
 * Serves as the menu screen: its buttons play a click, open the mode list, show an upgrade dialog,
 * open the app's store page, toggle sound and pick a background color. Settings live in the MYPREF
 * preferences, which FourPlayers also reads for sounds. sounds (default on) gates the clicks, and
 * colorPref holds the chosen palette entry. When random is true, onResume paints a fresh random
 * color each time. The color dialog previews choices through selectColor and saves only when OK is
 * pressed.
 */
package aptitude.prep.app.brainbooster;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import aptitude.prep.app.R;

import java.util.Random;

public class MasterActivity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    SoundPool soundPool;
    int soundId;
    RelativeLayout parentLayout;
    ImageView soundIcon;
    boolean soundOn;
    GridView colorGrid;
    /**
     * Candidate backgrounds for the color dialog; selectColor and the OK button both index into it
     * by grid position.
     */
    String[] colorPalette = {"#000080", "#0000e6", "#3399ff", "#cc0000",
            "#ff1a1a", "#ff8080", "#257425",
            "#39ac39", "#00cc66", "#b3b300",
            "#e6e600", "#ffff33", "#e600ac",
            "#ff3399", "#ff80bf", "#b32d00",
            "#d66c03", "#f47c05", "#00997a",
            "#00cccc", "#00e6e6"};
    /**
     * Palette index previewed last; saved as colorPref only when the dialog's OK is pressed, and 0
     * if nothing was tapped.
     */
    int selectedColorIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_master);

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        soundId = soundPool.load(this, R.raw.glovebox_open,1);

        prefs = getSharedPreferences("MYPREF", MODE_PRIVATE);
        // One editor is kept for the activity's life; each change through it is committed right
        // away.
        editor = prefs.edit();

        soundOn = prefs.getBoolean("sounds", true);

        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        soundIcon = (ImageView) findViewById(R.id.ivSound);
        if(prefs.getBoolean("sounds", true)){
            soundIcon.setImageResource(R.mipmap.ic_volume_up_white_36dp);
        }else{
            soundIcon.setImageResource(R.mipmap.ic_volume_off_white_36dp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(prefs.getBoolean("random", false)) {
            //set random color for activity
            Random random = new Random();
            // Each part is a two-digit decimal from 10 to 98, and the three are joined into six
            // characters read as hex; for example, 12, 45 and 98 give #124598. Because only the
            // digits 0 to 9 appear, each channel falls between 0x10 and 0x98.
            int rand = random.nextInt(89) + 10;
            int rand2 = random.nextInt(89) + 10;
            int rand3 = random.nextInt(89) + 10;
            String color = "#"+rand+rand2+rand3;
            parentLayout.setBackgroundColor(Color.parseColor(color));
        }else{
            // Falls back to the palette's #ff1a1a when no color has been saved.
            parentLayout.setBackgroundColor(Color.parseColor(prefs.getString("colorPref","#ff1a1a")));
        }

        // Re-read on every resume so the icon matches the stored setting.
        if(prefs.getBoolean("sounds", true)){
            soundIcon.setImageResource(R.mipmap.ic_volume_up_white_36dp);
        }else{
            soundIcon.setImageResource(R.mipmap.ic_volume_off_white_36dp);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Like every button handler below, plays the click only when a sound id was returned and the
     * sounds preference allows it.
     */
    public void showModes(View view){
        boolean sound = prefs.getBoolean("sounds", true);
        if(soundId != 0 & sound) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        startActivity(new Intent(this, ShowModes.class));
    }

    public void goPremium(View view){
        boolean sound = prefs.getBoolean("sounds", true);
        if(soundId != 0 & sound) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Go Premium")
                .setMessage("1. Extra modes to play\n" +
                        "2. No ads\n" +
                        "3. Better Animations\n" +
                        "4. More time and much more")
                .setPositiveButton("Sure",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Tries the store app's URI first; if starting it throws, for example when
                        // nothing handles that scheme, it retries the same intent with the web
                        // address.
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                        storeIntent.setData(Uri.parse("market://details?id=brain.booster.pro"));
                        try{
                            startActivity(storeIntent);
                        }catch (Exception e){
                            storeIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=brain.booster.pro"));
                            startActivity(storeIntent);
                        }
                    }
                }).setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        })
                .setCancelable(false)
                .show();
    }

    public void like(View view){
        boolean sound = prefs.getBoolean("sounds", true);
        if(soundId != 0 & sound) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        Intent storeIntent = new Intent(Intent.ACTION_VIEW);
        storeIntent.setData(Uri.parse("market://details?id=aptitude.prep.app"));
        // Marks the store activity to be cleared from this task when the task is reset, so
        // relaunching the app returns to this menu.
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try{
            startActivity(storeIntent);
        }catch (Exception e){
            storeIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=aptitude.prep.app"));
            startActivity(storeIntent);
        }
    }

    /**
     * Flips the stored sounds flag and its icon, committing once at the end; the click plays only
     * on the switch to off, since that branch checks the id but not the preference.
     */
    public void soundToggle(View view){
        if(prefs.getBoolean("sounds", true)){
            editor.putBoolean("sounds", false);
            soundIcon.setImageResource(R.mipmap.ic_volume_off_white_36dp);
            if(soundId != 0) {
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        }else{
            editor.putBoolean("sounds", true);
            soundIcon.setImageResource(R.mipmap.ic_volume_up_white_36dp);
        }
        editor.commit();
    }

    public void colors(View view){
        boolean sound = prefs.getBoolean("sounds", true);
        if(soundId != 0 & sound) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the dialog supplies the container.
        View v = inflater.inflate(R.layout.colorview, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Saves the last previewed palette entry and clears random, so onResume
                        // shows this fixed color from then on.
                        editor.putString("colorPref", colorPalette[selectedColorIndex]);
                        editor.commit();
                        editor.putBoolean("random",false);
                        editor.commit();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Stores nothing, so the previewed background stays until onResume repaints
                    // from the saved setting.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setNeutralButton("Random", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Picks one of six channel patterns, and in each one a channel is either
                        // narrow (10 to 29) or wide (10 to 98). Example, case 2: 15, 72 and 20
                        // give #157220, a green-leaning color.
                        Random random = new Random();
                        int rand = random.nextInt(6);

                        String randomColor;
                        switch (rand){
                            case 0:
                                randomColor = "#"+(random.nextInt(89) + 10) + (random.nextInt(20) + 10) + (random.nextInt(20) + 10);
                                break;
                            case 1:
                                randomColor = "#"+(random.nextInt(89) + 10) + (random.nextInt(89) + 10) + (random.nextInt(20) + 10);
                                break;
                            case 2:
                                randomColor = "#"+(random.nextInt(20) + 10) + (random.nextInt(89) + 10) + (random.nextInt(20) + 10);
                                break;
                            case 3:
                                randomColor = "#"+(random.nextInt(20) + 10) + (random.nextInt(89) + 10) + (random.nextInt(89) + 10);
                                break;
                            case 4:
                                randomColor = "#"+(random.nextInt(89) + 10) + (random.nextInt(20) + 10) + (random.nextInt(89) + 10);
                                break;
                            case 5:
                                randomColor = "#"+(random.nextInt(89) + 10) + (random.nextInt(89) + 10) + (random.nextInt(89) + 10);
                                break;
                            default:
                                randomColor = "#"+(random.nextInt(89) + 10) + (random.nextInt(20) + 10) + (random.nextInt(20) + 10);
                                break;
                        }

                        // Only the flag is saved, not this color, so the next onResume replaces it
                        // with another random one.
                        editor.putBoolean("random",true);
                        editor.commit();
                        parentLayout.setBackgroundColor(Color.parseColor(randomColor));
                    }
                })

                .setCancelable(false)
                .show();

        // The grid is looked up in the inflated view v, not in the activity layout, because it
        // lives inside the dialog.
        colorGrid = (GridView) v.findViewById(R.id.grid);
        ColorGridAdapter colorGridAdapter = new ColorGridAdapter(this, 1);
        colorGrid.setAdapter(colorGridAdapter);
    }

    /**
     * Previews palette entry position on the background and remembers it for the OK button;
     * nothing is saved here.
     */
    public void selectColor(int position){
        parentLayout.setBackgroundColor(Color.parseColor(colorPalette[position]));
        selectedColorIndex = position;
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
