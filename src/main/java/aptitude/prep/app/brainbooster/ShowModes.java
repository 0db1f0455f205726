/*
 * Lists the game modes in a RecyclerView and starts the matching game screen when a row is tapped,
 * passing "Forward" or "Reverse" as the mode extra where that game takes one. Each time the screen
 * comes to the foreground it repaints its background. It uses a random colour or the colour saved
 * under "colorPref", chosen by the "random" flag in shared preferences.
 */
package aptitude.prep.app.brainbooster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import aptitude.prep.app.R;

import java.util.Random;

public class ShowModes extends AppCompatActivity {
    RelativeLayout rootLayout;
    ModesAdapter modesAdapter;
    SharedPreferences prefs;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_modes);

        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);

        modesAdapter = new ModesAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(modesAdapter);

        // This is the same preference file the game screens read for their "sounds" setting;
        // onResume relies on prefs and rootLayout being set here first.
        prefs= getSharedPreferences("MYPREF", MODE_PRIVATE);
        rootLayout = (RelativeLayout) findViewById(R.id.parentLayout);

        recyclerView.addOnItemTouchListener(new RecyclerClickListener(getApplicationContext(), recyclerView, new RecyclerClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows map to screens in adapter order: 0 and 1 open PlayGame, 2 TwoPlayers, 3
                // FourPlayers, 4 and 5 UnlimitedTime, with the first of each pair Forward and the
                // second Reverse. Other positions do nothing.
                switch (position){
                    case 0:{
                        Intent i= new Intent(ShowModes.this,PlayGame.class);
                        i.putExtra("mode", "Forward");
                        startActivity(i);
                        break;
                    }
                    case 1:{
                        Intent i= new Intent(ShowModes.this,PlayGame.class);
                        i.putExtra("mode", "Reverse");
                        startActivity(i);
                        break;
                    }
                    case 2:{
                        Intent i= new Intent(ShowModes.this,TwoPlayers.class);
                        startActivity(i);
                        break;
                    }
                    case 3:{
                        Intent i= new Intent(ShowModes.this,FourPlayers.class);
                        startActivity(i);
                        break;
                    }
                    case 4:{
                        Intent i= new Intent(ShowModes.this,UnlimitedTime.class);
                        i.putExtra("mode", "Forward");
                        startActivity(i);
                        break;
                    }
                    case 5:{
                        Intent i= new Intent(ShowModes.this,UnlimitedTime.class);
                        i.putExtra("mode", "Reverse");
                        startActivity(i);
                        break;
                    }

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume rather than onCreate means a colour change made on another
        // screen shows when the user comes back.
        if(prefs.getBoolean("random", false)){
            Random rnd = new Random();
            // Each part is 10 to 98, so it is always two digits and the string is always "#" plus
            // six digits. For example, 12, 45 and 78 give "#124578", which parseColor reads as hex
            // RGB, so each channel only uses digit characters.
            int color1= 10+rnd.nextInt(89);
            int color2= 10+rnd.nextInt(89);
            int color3= 10+rnd.nextInt(89);

            String color= "#"+color1+color2+color3;
            rootLayout.setBackgroundColor(Color.parseColor(color));

        }else {
            // Falls back to "#ff1a1a" when no colour has been saved.
            rootLayout.setBackgroundColor(Color.parseColor(prefs.getString("colorPref", "#ff1a1a")));
        }

    }

}
