/*
 * Shows the study notes for one aptitude topic. The launching intent passes a topic name, and the
 * screen matches it to a block of HTML formulas and worked examples, renders that into a text view
 * at a size kept in shared preferences, and puts a display title in the toolbar. Ads run
 * alongside. A banner, and in some sessions an interstitial, are requested 800 ms after creation,
 * and the banner's height is switched by whether it loads. The interstitial is created in onCreate
 * and loaded only in the delayed ad setup. It is shown 1 to 3 seconds after the user leaves
 * through the back key or the up arrow, and only if it had finished loading when they left. The
 * topic field is shared state: it holds the incoming name until the content lookup replaces it
 * with the title to display.
 */
package aptitude.prep.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Each instance renders exactly one topic, chosen by the "topic" string extra of the intent that
 * started it; the text size is the only other input, read from shared preferences.
 */
public class StudyActivity extends AppCompatActivity {

    /**
     * Holds the raw topic name from the intent until loadTopicContent overwrites it with the
     * toolbar title; after that it is a title, no longer a lookup key, so it must not be compared
     * against resources again.
     */
    String topic;
    /**
     * Receives the parsed HTML; its size is set from the stored preference before any text is
     * placed in it.
     */
    TextView conceptView;
    /**
     * Opened in private mode under the name "MYPREF"; this screen only reads the "size" key and
     * never writes to it.
     */
    SharedPreferences prefs;
    /**
     * Starts as an empty string, so a topic that matches no branch in loadTopicContent renders as
     * blank text instead of failing on a null.
     */
    String conceptHtml = "";
    /**
     * Looked up only when loadAds runs, so it stays null during the first 800 ms after onCreate;
     * nothing else here touches it.
     */
    AdView bannerAd;
    /**
     * Created at the end of onCreate, requested only in a random subset of sessions, and shown by
     * the back and up handlers only when isLoaded reports true at the moment the user leaves.
     */
    InterstitialAd interstitialAd;

    /**
     * The steps run in this order: install the toolbar before enabling its arrow, read the topic
     * before building content, and create the interstitial last. Posting the ad runnable first
     * still works because it cannot run until this method has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any view or action bar call so the compat activity is initialised.
        super.onCreate(savedInstanceState);
        // Every findViewById in this class, including the banner lookup in loadAds, depends on
        // this layout having been inflated first.
        setContentView(R.layout.activity_study);


        // A cast failure here would mean the id does not point at a support Toolbar in the
        // inflated layout.
        Toolbar toolbar =(Toolbar) findViewById(R.id.toolbarStudy);
        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // usable below, both for the up arrow and for the title set at the end of
        // loadTopicContent.
        setSupportActionBar(toolbar);


        // Created on the main thread, so the posted runnable also runs on the main thread, where
        // loadAds may safely change view layout params.
        Handler handler= new Handler();
        // Defers all ad requests until 800 ms after creation. When the runnable fires, onCreate
        // has completed and interstitialAd has been assigned, and loadAds depends on that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once per creation of this activity, so both the banner request and the
                // interstitial roll happen once per visit.
                loadAds();
            }
        },800);

        // Shows the up arrow; a tap on it is delivered to onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras bundle is read without a fallback, so the caller must always supply one
        // containing "topic".
        Bundle extras = getIntent().getExtras();
        // The value is compared in loadTopicContent against string resources and, in some
        // branches, against literal spellings with spaces or underscores.
        topic = extras.getString("topic");

        // Fetched before loadTopicContent because that method writes the rendered notes into it.
        conceptView = (TextView) findViewById(R.id.tvConcept);

        // The same name and mode must be used wherever the size preference is saved, or this read
        // will fall back to the default.
        prefs = getSharedPreferences("MYPREF" , Context.MODE_PRIVATE);
        // Uses 20 when no size has been stored; the single-argument setTextSize treats the number
        // as scaled pixels, so it also follows the system font scale.
        conceptView.setTextSize(prefs.getInt("size" , 20));

        // Needs topic and conceptView set above and the support action bar installed, since it
        // writes both the toolbar title and the body text.
        loadTopicContent();


        // Creating the object does not start a load; isLoaded stays false until loadAds requests
        // an ad and that request completes.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource and must be set before loadAd is called in
        // loadAds.
        interstitialAd.setAdUnitId(getString(R.string.interstitial));


    }

    /**
     * The base call runs first and finishes the activity. After that, a loaded interstitial is
     * scheduled to appear from a delayed callback instead of being shown at once.
     */
    @Override
    public void onBackPressed() {
        // Calling super first means the screen starts closing whether or not an ad is shown.
        super.onBackPressed();


        // The interstitial is requested in only about one session in five, and it may still be
        // loading when back is pressed. So in most sessions this check fails and nothing is
        // scheduled.
        if(interstitialAd.isLoaded())
        {
        // A fresh generator per press; the value only spreads the delay and needs no reproducible
        // sequence.
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, so the delay below is 1000, 2000 or 3000 ms; a draw of 2
        // gives (2+1)*1000 = 3000 ms.
        int delay = random.nextInt(3);
        // Posted on a main-thread handler; the runnable keeps a reference to this activity, so it
        // runs even though the activity was finished above.
        Handler handler = new Handler();
        // The delay is only computed once, at scheduling time; pressing back cannot happen twice
        // on a finished activity.
        handler.postDelayed(new Runnable() {
            // Runs on the main thread after the chosen delay.
            @Override
            public void run() {
                // The loaded state was checked only when scheduling; this call does not check it
                // again before showing.
                interstitialAd.show();
            }
        },(delay+1)*1000);
        }
    }

    /**
     * Called once, from the delayed runnable in onCreate. It starts the banner request, attaches a
     * listener that resizes the banner by outcome, then rolls a random number to decide whether to
     * request an interstitial. The interstitial must already exist, which the 800 ms post
     * guarantees.
     */
    private void loadAds() {
        // Looked up here rather than in onCreate, so bannerAd is null until this method has run.
        bannerAd = (AdView) findViewById(R.id.adViewStudy);
        // An empty builder produces a default request with no extra targeting or test settings.
        AdRequest request = new AdRequest.Builder().build();
        // The listener is attached right after this call on the same thread, before any result for
        // this request can be delivered to it.
        bannerAd.loadAd(request);

        // The listener changes only layout height, so the space the banner takes always reflects
        // the latest outcome reported for it.
        bannerAd.setAdListener(new AdListener(){
            // The error code i is passed to super and not examined further; any failure reason
            // collapses the banner the same way.
            @Override
            public void onAdFailedToLoad(int i) {
                // Calling super keeps whatever base AdListener behaviour exists before the layout
                // change.
                super.onAdFailedToLoad(i);

                //set height of the adView to 0 on request fail and there will be no whitespace
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0);
                // Replacing the params also drops any margins or weight the layout file gave this
                // view, since new LinearLayout params start without them.
                bannerAd.setLayoutParams(p);
            }

            // Also fires after a later successful load, undoing a collapse caused by an earlier
            // failure.
            @Override
            public void onAdLoaded() {
                // Base behaviour is kept before the resize, mirroring the failure path.
                super.onAdLoaded();

                //set height to wrap_content on request success
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Uses full width and natural height; like the failure path, this replaces the
                // layout file's params for the banner.
                bannerAd.setLayoutParams(p);
            }
        });


        // A single draw decides for the whole visit whether an interstitial is requested.
        Random random = new Random();
        // nextInt(100) returns a value from 0 to 99 inclusive.
        int rand = random.nextInt(100);
        // Only 81 through 99 pass rand > 80, which is 19 of the 100 values. So about 19% of visits
        // request an interstitial; in the rest, isLoaded never becomes true for this activity.
        if(rand>80){
        // A separate default request, built the same way as the banner's.
        AdRequest request2 = new AdRequest.Builder().build();
        // No listener is attached to the interstitial, so its readiness is learned only by polling
        // isLoaded in the back and up handlers.
        interstitialAd.loadAd(request2);
        }
    }


    /**
     * Picks the notes for the current topic through one else-if chain, tested top to bottom, where
     * the first match wins. Each branch sets conceptHtml and usually replaces topic with a display
     * title. After the chain, the title and the parsed HTML are written to the toolbar and the
     * text view. If nothing matches, conceptHtml keeps its empty start value and the raw incoming
     * name becomes the title.
     */
    private void loadTopicContent() {
        // Most branches compare against a string resource, so matching follows the resource text.
        // Some branches add literal spellings so that names with underscores or spaces also match.
        Resources res = getResources();
        // Matched case-insensitively against the resource. The text shows one ages problem solved
        // two ways, both giving son 16 and father 40. The first way gets 2S = 16 from 2(S+16) =
        // 4S+16, so S = 8, then S+8 = 16 and 4*8+8 = 40.
        if (topic.equalsIgnoreCase(res.getString(R.string.ages))){
            // Line breaks in this and every body come from <br> tags; <b>, <u>, <i>, <sup> and
            // <small> are the other tags used, and Html.fromHtml turns them into styled text.
            conceptHtml = "Almost all the questions in this topic will be solved by forming two or more linear equations according to the situation given in the question. There by solving those equations we can get the answer." +
                    "<br><br><b><u>Question:</b></u>" +
                    "<br><br>Rohit was 4 times as old as his son 8 years ago. After 8 years,Rohit will be twice as old as his son.What aretheir present ages?" +
                    "<br><br><b><u>Sol.</b></u>" +
                    "<br><br>Let son's age 8 years ago be S years." +
                    "<br>Then Rohit's age 8 years ago = 4S years" +
                    "<br>Son's age after 8 years" +
                    "<br>\t= (S+8) + 8 = S+16 years" +
                    "<br>Rohit's age after 8 years" +
                    "<br>\t= (4S+8) + 8 = 4S+16 years" +
                    "<br><br>\t2(S+16) = 4S+16" +
                    "<br>\t2S = 16" +
                    "<br>\tS = 8" +
                    "<br>so son's present agen" +
                    "<br>\t= (S+8) = 16 years" +
                    "<br>Rohit's present age" +
                    "<br>\t= (4S+8) = 4*8 + 8" +
                    "<br>\t= 40 years." +
                    "<br><br>We can consider the ages at any time:" +
                    "<br><br>Let son's present be S years" +
                    "<br>and Rohit's present age be F years" +
                    "<br>Then 8 years ago" +
                    "<br>\t4(S-8) = F-8" +
                    "<br>\tF = 4S-24" +
                    "<br>After 8 years" +
                    "<br>\t2(S+8) = F+8" +
                    "<br>\tF = 2S+8" +
                    "<br>so 4S-24 = 2S+8" +
                    "<br>\t2S = 32" +
                    "<br>\tS = 16" +
                    "<br>Son's present age = 16 years" +
                    "<br>Rohits present age" +
                    "<br>\tF = 4*16 - 24" +
                    "<br>\t= 40 years.";

            // From here on, topic is the title rather than the key; later branches are not reached
            // because the chain is else-if.
            topic = "Ages";
        } else if (topic.equalsIgnoreCase(res.getString(R.string.average))){
            // Includes the weighted mean [(n1*x1)+(n2*x2)]/(n1+n2). For example, 10 items
            // averaging 4 and 30 items averaging 8 give (40+240)/40 = 7. The average-speed formula
            // 2xy/(x+y) turns 40 and 60 kmph into 4800/100 = 48 kmph.
            conceptHtml = "<b><u>AVERAGE:</b></u> is the sum of all observations divided by the total number of observations that is sum of all values divided by the total number of values." +
                    "<br>Average" +
                    "<br>\t= <i>(X1 + X2 + X3 + .... + Xn)/n</i>" +
                    "<br><br>If the average of n1 items is x1 and the average of n2 items is x2 then the avearge of whole is" +
                    "<br>\t=<i>[(n1*x1) + (n2*x2)]/(n1+n2)</i>" +
                    "<br><br>If a train covers a certain distance at x kmph and an equal distance at y kmph.Then, the average speed during whole journey is" +
                    "<br>\t= <i>2*x*y/(x+y) kmph</i>";
            // A fixed English title, independent of the resource text that matched.
            topic = "Average";
        } else if (topic.equals(res.getString(R.string.percentage)) || topic.equals("Percentage")){
            // This branch and most after it use exact equals, so a name differing only in letter
            // case falls through. Reversal rule as an example: if A is 25% more than B, then B is
            // less than A by 25/125*100 = 20%.
            conceptHtml = "x% as a fraction\n" +
                    "\t<i>x%  = x/100</i>" +
                    "<br><br>Fraction as a percent" +
                    "<br>\t<i>x/y = (x/y * 100) %</i>" +
                    "<br><br>If the price of a commodity increases by R%, the decrease in consumption for keeping the expenditure fixed is" +
                    "<br>\t<i>[(R*100)/(100+R)] %</i>" +
                    "<br><br>If the price of an item increases by R%, the new price is" +
                    "<br>\t<i>[(100+R)/100]*previous value</i>" +
                    "<br><br>Population:" +
                    "<br>Let the population of a city be P now and if it increases at rate of R% per annum, then" +
                    "<br><br>Population after n years =" +
                    "<br>\t<i>P*[1+(R/100)]<sup><small>n</small></sup></i>" +
                    "<br>Population n years ago =" +
                    "<br>\t<i>P/[1+(R/100)]<sup><small>n</small></sup></i>" +
                    "<br><br>Let the present value of a tool be P. And if price decreases at the rate of R% per annum. Then" +
                    "<br><br>Price of tool after n years =" +
                    "<br>\t<i>P*[(1-(R/100))<sup><small>n</small></sup>]</i>" +
                    "<br>Price of the tool n years ago" +
                    "<br>\t<i>P/[(1-(R/100))<sup><small>n</small></sup>]</i>" +
                    "<br><br>If A is R% more than B, then B is less than A by" +
                    "<br>\t<i>[R/(100+R)]*100%</i>" +
                    "<br>If A is R% less than B, then B is more than A by" +
                    "<br>\t<i>[R/(100-R)]*100%</i>";
            // Fixed title replaces whichever accepted spelling came in.
            topic = "Percentage";
        } else if (topic.equals(res.getString(R.string.area_volume)) || topic.equals("Area_Volume") || topic.equalsIgnoreCase("Area Volume") || topic.equalsIgnoreCase("Area_Volume")){
            conceptHtml = "<b><u>SQUARE</b></u>" +
                    "<br>If side = a units, then" +
                    "<br>\tArea = a<sup><small>2</small></sup> sq.units" +
                    "<br>\tPerimeter = 4a units" +
                    "<br>\tDiagonal = \u221a2*a units" +
                    "<br><br><b><u>RECTANGLE</b></u>" +
                    "<br>\tIf length = l and breadth = b units, then" +
                    "<br>\tArea = l*b sq.units" +
                    "<br>\tPerimeter = 2*(l+b) units" +
                    "<br>\tDiagonal \u221a(l<sup><small>2</small></sup>+b<sup><small>2</small></sup>) units" +
                    "<br><br><b><u>CIRCLE</b></u>" +
                    "<br>\tIf radius = r units,then" +
                    "<br>\tArea=\u03c0r<sup><small>2</small></sup> sq.units" +
                    "<br>\tCircumference = 2\u03c0r units" +
                    "<br><br><b><u>TRIANGLE</b></u>" +
                    "<br>\tIf base = b units and height = h units,then" +
                    "<br>\tArea of triangle = (1/2)*b*h sq.units" +
                    "<br>\tArea of triangle = \u221as(s-a)(s-b)(s-c)" +
                    "<br>\twhere a,b,c are the sides of the triangle and s = (1/2)*(a+b+c)" +
                    "<br>\tArea of an equilateral triangle = (\u221a3)/4 * side<sup><small>2</small></sup>" +
                    "<br>\tRadius of and equilateral triangle of side a = a/(2\u221a3)" +
                    "<br>\tRadius of circumference of an equilateral triangle of side a = a/\u221a3" +
                    "<br>\tRadius of incircle of a triangle of area A and semi-perimeter s = A/s" +
                    "<br><br>";
            // Setting the title partway through the appends changes nothing, because topic is only
            // read again after the chain ends.
            topic = "Area & Volume";
            conceptHtml += "<b><u>HEXAGON</b></u>" +
                    "<br>\tIf side of a regular hexagon = a units" +
                    "<br>\tArea = (3\u221a3)/2 * a<sup><small>2</small></sup> sq.units" +
                    "<br>\tCircumference = 6a units" +
                    "<br><br>";
            // A cube of edge 3 gives surface area 6*9 = 54 and volume 27.
            conceptHtml += "<b><u>CUBE</b></u>" +
                    "<br>\tIf edge of cube is a units" +
                    "<br>\tSurface area = 6a<sup><small>2</small></sup> sq.units" +
                    "<br>\tVolume = a<sup><small>3</small></sup> cubic units" +
                    "<br>\tDiagonal = \u221a3*a units" +
                    "<br><br>";
            // A cuboid with l=2, b=3, h=4 gives surface area 2*(6+12+8) = 52 and volume 24.
            conceptHtml += "<b><u>CUBOID</b></u>" +
                    "<br>\tIf length = l, breadth = b, height = h units" +
                    "<br>\tSurface area = 2*(lb+bh+hl) sq.units" +
                    "<br>\tVolume = lbh cubic unitsDiagonal = \u221a(l<sup><small>2</small></sup>+b<sup><small>2</small></sup>+h<sup><small>2</small></sup>) units" +
                    "<br><br>";
            conceptHtml += "<b><u>CYLINDER</b></u>" +
                    "<br>\tIf height = h, radius of the base = r units" +
                    "<br>\tCurved surface area = 2\u03c0rh sq.units" +
                    "<br>\tVolume = \u03c0r<sup><small>2</small></sup>h cubic units" +
                    "<br>\tTotal surface area = 2\u03c0r(r+h) sq.units" +
                    "<br><br>";
            conceptHtml += "<b><u>CONE</b></u>" +
                    "<br>\tIf height = h units and radius of the base = r units" +
                    "<br>\tSlant height = \u221a(r<sup><small>2</small></sup>+h<sup><small>2</small></sup>) units" +
                    "<br>\tCurved surface area = \u03c0rl sq.units" +
                    "<br>\tVolume = (1/3)\u03c0r<sup><small>2</small></sup>h cubic units" +
                    "<br>\tTotal surface area = \u03c0r(r+l) sq.units" +
                    "<br><br>";
            conceptHtml += "<b><u>SPHERE</b></u>" +
                    "<br>\tIf radius of sphere = r units" +
                    "<br>\tSurface area = 4\u03c0r<sup><small>2</small></sup> sq.units" +
                    "<br>\tVolume = (4/3)\u03c0r<sup><small>3</small></sup> cubic units" +
                    "<br><br>";
            // The final append has no trailing line break, so the body ends directly after the
            // hemisphere formulas.
            conceptHtml += "<b><u>HEMISPHERE</b></u>" +
                    "<br>\tIf radius of hemisphere = r units" +
                    "<br>\tCurved Surface area =  2\u03c0r<sup><small>2</small></sup> sq.units" +
                    "<br>\tVolume = (2/3)\u03c0r<sup><small>3</small></sup> cubic units" +
                    "<br>\tTotal surface area = 3\u03c0r<sup><small>2</small></sup> sq.units"
                    ;
        } else if (topic.equals(res.getString(R.string.simple_interest)) || topic.equals("Simple_Interest") || topic.equals("Simple Interest")){
            // Accepts the resource name or two literal spellings, all exact. With P*T*R/100, 1000
            // at 5% for 2 years gives 1000*2*5/100 = 100.
            conceptHtml = "<b><u>Principal</u></b>: Money that is lent out for a certain period of time. Also called as as sum" +
                    "<br><br><b><u>Interest</b></u>: Extra money paid for the taken money</b></u>" +
                    "<br><b><u>Simple interest</b></u>: Interest computed only on the sum borrowed for a fixed period and (unlike compound interest) not on principal plus interest earned or incurred in the previous period " +
                    "<br><br>Let" +
                    "<br>\tPrincipal = P" +
                    "<br>\tRate of interest = R% per annum" +
                    "<br>\tDuration of interest(Time) = T years, then" +
                    "<br>Simple interest(S.I)" +
                    "<br>\t= <i>P*T*R/100</i>";
            // Spaced title with no underscore.
            topic = "Simple Interest";
        } else if (topic.equals(res.getString(R.string.compound_interest)) || topic.equals("Compound_Interest") || topic.equals("Compound Interest")){
            // The annual formula turns 1000 at 10% for 2 years into 1000*1.1*1.1 = 1210, so C.I.
            // is 210 against S.I. of 200 on the same terms. For 2.5 years the extra half year
            // multiplies by 1+(0.5*R/100).
            conceptHtml = "<b><u>Compound interest</b></u>: is the interest calculated on the initial principal and also on the accumulated interest of previous period." +
                    "<br><br>The amount after the first unit of time becomes the principal for the second unit, the amount after the second unit becomes the pricipal for the third unit and so on." +
                    "<br>Then the difference between the amount and money borrowed is called the Compound Interest(C.I)" +
                    "<br><br>C.I can be thought of as interest on interest and will make a deposit or loan grow at a faster rate than S.I." +
                    "<br><br>The rate at which compound interest accrues depends on the frequency of compounding, the higher the number of compounding periods, the greater the C.I, Thus the amount of C.I accrued on $1000 compounded at 10%annualy will be lower than that on $1000 compounded at 5% semi-annualy over the same time period." +
                    "<br><br>When interest is compounded annualy" +
                    "<br>\t<i>A = P[1+(R/100)]<sup><small>n</small></sup></i>" +
                    "<br>\tWhen interest is compounded half-yearly" +
                    "<br>\t<i>A = P[1+(R/200)]<sup><small>2n</small></sup></i>" +
                    "<br><br>\tWhen interest is compounded quarterly" +
                    "<br>\t<i>A = P[1+(R/400)]<sup><small>4n</small></sup></i>" +
                    "<br><br>\tWhen rates of interest are different for different years that is R1, R2, R3 % for consecutive years then amount" +
                    "<br>\t<i>A = P*(1+(R1/100))*(1+(R2/100))*(1+(R3/100))</i>" +
                    "<br><br>When interest is compounded annualy but time is in fraction say 2.5 years then Amount" +
                    "<br>\t<i>A = p[1+(R/100)]<sup><small>2</small></sup>*[1+(.5*R/100)]</i>";
            // Fixed title; the incoming underscore or spaced form is not kept.
            topic = "Compound Interest";
        } else if (topic.equals(res.getString(R.string.boats_streams)) || topic.equals("Boats_Streams") || topic.equalsIgnoreCase("Boats Streams")){
            // With downstream 10 and upstream 6 km/hr, the still-water speed is (10+6)/2 = 8 and
            // the stream is (10-6)/2 = 2 km/hr.
            conceptHtml = "1.In water the direction along the stream is called as downstream. While the direction against the stream is called as upstream." +
                    "<br><br>2. If the speed of the boat in still water is b km/hr and the speed of the stream is s km/hr, then" +
                    "<br><br>\tDownstream speed<br>" +
                    "\t<i>= (b+s) km/hr</i>" +
                    "<br>\tUpstream speed<br>" +
                    "\t<i>= (b-s) km/hr</i>" +
                    "<br><br>3. If the downstream speed is d km/hr and the upstream speed is u km/hr" +
                    "<br><br>\tSpeed of boat in still water<br>" +
                    "\t<i>= (d+u)/2 km/hr</i>" +
                    "<br>\tSpeed of the stream<br>" +
                    "\t<i>= (d-u)/2 km/hr</i>" +
                    "<br><br>Some more tricks" +
                    "<br><br>1. Assume that a man can row at the speed of x km/hr in still water and he rows the same distance up and down in a stream which flows at a rate of y km/hr. Then his average speed throughout the journey" +
                    "<br>\t<i>= (speed downstream*speed upstream)/speed in still water</i>" +
                    "<br>\t<i>= (x+y)(x-y)/x km/hr</i>" +
                    "<br><br>2. A man rows a certain distance downstream in t1 hours and returns the same distance upstream in t2 hours. If the speed of the stream is y km/hr, then the speed of the man in still water" +
                    "<br>\t<i>= y[(t2+t1)/(t2-t1)] km/hr</i>" +
                    "<br><br>3. Let the speed of a man in still water be x km/hr and the speed of a stream be y km/hr. If he takes t hours more in upstream than to go downstream for the same distance, the distance" +
                    "<br>\t<i>= (x<sup><small>2</small></sup>-y<sup><small>2</small></sup>)*t/2y km</i>" +
                    "<br><br>4. A man can row a boat in still water at x km/hr in a stream flowing at y km/hr. If it takes him t hours to row a place and come back, then the distance between the two places" +
                    "<br>\t<i>= (x<sup><small>2</small></sup>-y<sup><small>2</small></sup>)*t/2x km</i>" +
                    "<br><br>5. A man takes n times as long to row upstream as to row downstream the river. If the speed of the man is x km/hr and the speed of the stream is y km/hr, then" +
                    "<br>\t<i>x = y(n+1)/(n-1)</i>";
            // Title uses an ampersand; Html parsing applies only to the body, not to this plain
            // title.
            topic = "Boats & Streams";
        } else if (topic.equals(res.getString(R.string.time_distance)) || topic.equals("Time_Distance") || topic.equalsIgnoreCase("Time Distance")){
            // The conversion rule turns 72 km/hr into 72*5/18 = 20 m/s, and 20 m/s back into
            // 20*18/5 = 72 km/hr.
            conceptHtml = "<i>Speed = Distance/Time" +
                    "<br>Distance = Speed*Time" +
                    "<br>Time = Distance/Speed</i>" +
                    "<br><br>To convert Km/hr to m/s,multiply the given data by 5/18" +
                    "<br>To convert m/s to Km/hr,multiply the given data  by 18/5" +
                    "<br><br>If the ratio of the speeds of X and Y is x:y, then the ratio of the times taken by them to cover the same distance is" +
                    "<br>\t<i>1/x : 1/y or y:x</i>" +
                    "<br><br>If a train covers a distance at X Km/hr and an equal distance at Y Km/hr, then the average speed during the whole journey is " +
                    "<br>\t<i>2*x*y/(x+y) Km/hr</i>";
            // Fixed title with an ampersand.
            topic = "Time & Distance";
        } else if (topic.equals(res.getString(R.string.mixtures))){
            // Only the resource spelling matches, with no literal alternative. The alligation rule
            // with cheaper 10, dearer 20 and mean 14 gives (20-14):(14-10) = 6:4 = 3:2 of cheaper
            // to dearer.
            conceptHtml = "<b><u>Alligation:</u></b>" +
                    "  It is a rule that enables us to find the ratio in which two or more ingredients at a given price must be mixed to produce a mixture of a desired price." +
                    "<br>A process or rule for the solutions of problems concerning the compounding or mixing of ingredients differing in price or quality."+
                    "<br><br>Mean Price: The cost price of a unit quantity of the mixture is called the mean price" +
                    "<br><br>If two ingredients of price 'd' and 'c' are mixed together in different ratios to form a mixture of mean price m, then the ratios of quantities of the two constituents is given by:"+
                    "<br>\tQ<sub>c</sub>:Q<sub>d</sub> = (d-m):(m-c)" +
                    "<br><br>\tWhere\n" +
                    "Q<sub>c</sub> = Quantity of cheaper" +
                    "<br>\tQ<sub>d</sub> = Quantity of dearer" +
                    "<br>\tc = mean price or cost price of cheaper<br>" +
                    "\td = mean price or cost price of dearer<br>" +
                    "\tm = mean price of mixture<br>"+
                    "<br>Let a container contains x litres of liquid ,y litres are withdrawn and replaced by water" +
                    "<br><br>After n operations ,the quantity of pure liquid = "+
                    "<br>\tx*[(1-(y/x))<sup><small>n</small></sup>] litres" +
                    "<br><br>Mixture of more than 2 elements"+
                    "These questions may seem a little tricky at first, but it is similar concept applied repeatedly. In order to calculate final ratio of ingredients when mixture contains more than two ingredients" +
                    "<br><br>1.Take two ingredients such that 1st ingredient is LOWER than the mean value and the other one is HIGHER than the mean value." +
                    "<br><br>2. Calculate the ratio of ingredients" +
                    "<br><br>3. Repeat allpossible pairs" +
                    "<br><br>4.Final ratio is the ratio obtained from step 2 (if an ingredient is common in the ratios, add values for this particular ingredient)";
            // Fixed title.
            topic = "Mixtures";
        } else if (topic.equals(res.getString(R.string.trains))){
            // Resource spelling only. Trains of 100 m and 150 m moving in opposite directions at
            // 10 and 15 m/s cross in (100+150)/(10+15) = 10 seconds.
            conceptHtml = "Suppose two trains are moving in opposite directions at u m/s and v m/s, then their relative speeds is" +
                    "<br>\t(u+v) m/s" +
                    "<br><br>If they are moving in same directions at u m/s and v m/s and u>v, then their relative speeds is" +
                    "<br>\t(u-v) m/s" +
                    "<br><br>If two trains of length a m and b m are travelling in same direction with speeds of x m/s and y m/s with (x>y)" +
                    "<br>\tRelative speed = (x-y) m/s" +
                    "<br>\tTime taken to cross each other = (a+b)/(x-y) seconds" +
                    "<br><br>If two trains of length a m and b m aretravelling in opposite directions with speed of x m/s and y m/s " +
                    "<br>\tRelative speeds = (x+y) m/s" +
                    "<br>\tTime taken by trains to cross other = (a+b)/(x+y) seconds" +
                    "<br><br>If two trains A and B start at the same time from two different stations towards each other and  after crossing each other they take a seconds and b seconds to reach other station,then" +
                    "<br>\tA's speed:B's speed = \u221ab:\u221aa" +
                    "<br><br>Time taken by a train of length l m travelling at a speed of x m/s to cross a pole is" +
                    "<br>\tl/x seconds" +
                    "<br><br>Time taken by a train of length l m travelling at a speed of x m/s to cross a stationary object of length a metres is" +
                    "<br>\t(l+a)/x seconds";
            // Fixed title.
            topic = "Trains";
        } else if (topic.equals(res.getString(R.string.time_work)) || topic.equalsIgnoreCase("Time Work") || topic.equalsIgnoreCase("Time_Work")){
            // Matches the resource exactly or two literal spellings case-insensitively. With x=10
            // and y=15 days, working together takes 150/25 = 6 days.
            conceptHtml = "Time and Work are inversely proportional to each other" +
                    "<br><br>Time required  to complete a work = 1/Work done in a single day" +
                    "<br><br>1. If A can do a piece of work in n days, then A's 1 day work = 1/n." +
                    "<br><br>2. If A's 1 day work is 1/n, then A will take n days to complete the entire work." +
                    "<br><br>3. If n1 men take t1 time to complete a work w and n2 men take t2 time to complete a same work w, then" +
                    "<br>\t(n1*t1)/w = (n2*t2)/w" +
                    "<br><br>4. If A is twice as good a workman as B, then" +
                    "<br>\tRAtion of work done by A and B in same time = 2:1" +
                    "<br>\tRatio of time taken to complete a give work = 1:2." +
                    "<br><br>5.If A can do a piece of work in x days while B can do the same work in y days, then the number of days taken by them to complete the same work together is" +
                    "<br>\tx*y/(x+y)." +
                    "<br><br>";
            // Fixed title with an ampersand.
            topic = "Time & Work";
        } else if (topic.equals(res.getString(R.string.hcf_lcm)) || topic.equalsIgnoreCase("HCf Lcm") || topic.equalsIgnoreCase("HCf_Lcm")){
            // The literal alternatives are case-insensitive, so any capitalisation of those
            // spellings matches. The text works 12 and 18 to HCF 6 and LCM 36, then checks 12*18 =
            // 216 = 36*6.
            conceptHtml = "Factors and Multiple:If a number 'a' divides  another number 'b' exactly, then we say that 'a' is a factor of 'b'. While 'b' is a multiple of 'a'." +
                    "<br><br>HCF(Highest Common Factor):The HCF of two or more numbers is the largest number that exactly divides each of them." +
                    "<br>We can find HCF of any given numbers by factorization method in which we have to break each numbers as a product of primes. The product of least powers of common prime factors gives us the HCF." +
                    "<br><br>Example:" +
                    "<br>\tHCF of 12 and 18." +
                    "<br>\tBreak the numbers as product of primes." +
                    "<br>\t12 = 2*2*3" +
                    "<br>\t18 = 2*3*3" +
                    "<br>\tThe common factors are 2^1 and 3^1 " +
                    "<br>\tHCF = 2*3 = 6" +
                    "<br><br>LCM(Lowest Common Multiple):The least number which is exactly divisible by each one of the given numbers." +
                    "<br>We can find LCM of any given numbers again by factorization method. The product of highest powers of all the factors gives us the LCM." +
                    "<br><br>Example:" +
                    "<br>\tLCM OF 12 and 18." +
                    "<br>\t12 = 2*2*3" +
                    "<br>\t18 = 2*3*3" +
                    "<br>\tThe highest factors of all the factors are 2<sup><small>2</small></sup> and 3<sup><small>2</small></sup> " +
                    "<br>\tLCM = 4*9 = 36" +
                    "<br><br>The product of two numbers = product of HCF and LCM" +
                    "<br>\t12*18 = 36*6" +
                    "<br><br>Co-primes:Two numbers are said to be co-primes if their HCF = 1" +
                    "<br><br>HCF of fractions =" +
                    "<br>\t(HCF of Numerators)/(LCM of denominators)" +
                    "<br><br>LCM of fractions =" +
                    "<br>\t(LCM of numerators)/(HCF of denominators)" +
                    "<br><br>1. The smallest number which when divided by two numbers 'a' and 'b' leaving the same remainder 'c' is" +
                    "<br>\tLCM(a,b) + c" +
                    "<br><br>2. The smallest number which when divided by two numbers 'a' and 'b' leaving remainders 'x' and 'y' where a-x = b-y = z is" +
                    "<br>\tLCM(a,b) + z" +
                    "<br><br>3. The largest number which when divides two numbers 'a' and 'b', leaving the same remainder in each case is " +
                    "<br>\ta-b" +
                    "<br><br>4. The largest number which divides three numbers a,b and c, leaving the same remainder in each case is" +
                    "<br>\tHCF(a-b,b-c,c-a)" +
                    "<br><br>5. The largest number which divides two numbers 'a' and 'b' , leaving remainders 'x' and'y' is" +
                    "<br>\tHCF(a-x,b-y).";
            // Fixed title.
            topic = "HCF & LCM";
        } else if (topic.equals(res.getString(R.string.sq_cb_root)) || topic.equalsIgnoreCase("Square cube roots") || topic.equalsIgnoreCase("Square_cube_roots")){
            conceptHtml = "SQUARE ROOT <br><br>If a<sup><small>2</small></sup> = b which means b is the square of a while a is the square root of b." +
                    "<br>\ta = \u221ab." +
                    "<br>\t6<sup><small>2</small></sup> = 36" +
                    "<br>\t\u221a36 = 6" +
                    "<br><br>CUBE ROOT" +
                    "<br><br>If a<sup><small>3</small></sup> = b then b is the cube of a while a is the cube root of b" +
                    "<br>\ta = 3\u221ab." +
                    "<br>\t3<sup><small>3</small></sup> = 27" +
                    "<br>\tcube root of 27 = 3" +
                    "<br><br>1. \u221axy = \u221ax*\u221ay" +
                    "<br>2. \u221a(x/y) = \u221ax/\u221ay";
            // Fixed title.
            topic = "Square & Cube Roots";
        } else if (topic.equals(res.getString(R.string.surd_indices)) || topic.equalsIgnoreCase("Surd Indices") || topic.equalsIgnoreCase("Surd & Indices") || topic.equalsIgnoreCase("Surd_Indices")){
            // Four spellings are accepted, the literals case-insensitively. Index law example: a
            // squared times a cubed gives a to the fifth, since m+n = 2+3.
            conceptHtml = "SURD:If the root of any integer is not ratinal then that irrational root is called a surd." +
                    "<br>Eg. \u221a2,\u221a3,\u221a5,\u221a6,\u221a7,\u221a8,\u221a10 etc" +
                    "<br><br>INDEX:The power or exponent os called an index." +
                    "<br>Eg. In 4<sup><small>3</small></sup>, 3 is index." +
                    "<br><br>LAW OF INDICES:" +
                    "<br><br>1. a<sup><small>m</small></sup> * a<sup><small>n</small></sup> = a<sup><small>m+n</small></sup>" +
                    "<br>2.a<sup><small>m</small></sup> / a<sup><small>n</small></sup> = a<sup><small>m-n</small></sup>" +
                    "<br>3. (a<sup><small>m</small></sup>)<sup><small>n</small></sup> = a<sup><small>m*n</small></sup>" +
                    "<br>4. (a*b)<sup><small>n</small></sup> = a<sup><small>n</small></sup> * b<sup><small>n</small></sup>" +
                    "<br>5. (a/b)<sup><small>n</small></sup> = (a<sup><small>n</small></sup>)/(b<sup><small>n</small></sup>)" +
                    "<br>6. a<sup><small>0</small></sup> = 1";
            // Fixed title.
            topic = "Surd & Indices";
        } else if (topic.equals(res.getString(R.string.profit_loss)) || topic.equalsIgnoreCase("profit & loss") || topic.equalsIgnoreCase("Profit_loss") || topic.equalsIgnoreCase("Profit loss")){
            // With a common gain and loss of 10%, the formula gives a net loss of (10/10) squared
            // = 1%. A gain of 20% on CP 100 gives SP 100*120/100 = 120.
            conceptHtml = "COST PRICE:The price at which an article is purcahsed is called its cost price(CP)." +
                    "<br><br>SELLING PRICE:The price at which an article is sold is called its selling price(SP)." +
                    "<br><br>If SP>CP," +
                    "<br>\tGain or Profit = SP-CP." +
                    "<br>\tGain % = (profit/CP)*100" +
                    "<br>\tSP = CP*[(100 + Gain%)/100]" +
                    "<br>\tCP = (100*SP)/(100+Gain%)" +
                    "<br><br>If CP>SP"  +
                    "<br>\tLoss = CP-SP" +
                    "<br>\tLoss% = (Loss/CP)*100" +
                    "<br>\tSP = CP*[(100-Loss%)/100]" +
                    "<br>\tCP = (100*SP)/(100-Loss%)" +
                    "<br><br>When an article is sold at a gain of x%,then" +
                    "<br>\t " +
                    "\tSP = [(100+Gain%)/100]*CP" +
                    "<br><br>When an article is sold at a loss of x%,then" +
                    "<br>\tSP = [(100-x%)/100]*CP" +
                    "<br><br>When a person sells two similar items,one at a gain of x%, and the other at a loss of x%, then the seller always incurs a loss given by" +
                    "<br>\tLoss% = (common Gain and Loss%/10)<sup><small>2</small></sup> = (x/10)<sup><small>2</small></sup>" +
                    "<br><br>If a seller sells his goods at CP, but uses a false weight of x kg, his Gain is" +
                    "<br>\tGain% = [(True value - False weight)/False weight]*100" +
                    "<br>\t\t=[Error/(True value - Error)]*100";
            // Fixed title.
            topic = "Profit & loss";
        } else if (topic.equals(res.getString(R.string.ratio_proportion)) || topic.equalsIgnoreCase("Ratio proportion") || topic.equalsIgnoreCase("Ratio_proportion")){
            // Means-and-extremes check as an example: 2:3::4:6 holds because 2*6 = 3*4 = 12.
            conceptHtml = "RATIO: The ratio of two quantities a and b in same standards(unit and kind), is the fracction a/b." +
                    "It is also written as a:b" +
                    "<br>\t'a' as the first term is also called as antecedent" +
                    "<br>\twhile 'b' is called as consequent" +
                    "<br><br>PROPORTION: When we equate the two ratios if they are equal then it is called as proportion" +
                    "<br>\tIf a,b,c,d are in proportion then, it means a/b = c/d.It is also written as" +
                    "<br>\ta:b::c:d" +
                    "<br>Here" +
                    "<br>\ta and d are called as extremes" +
                    "<br>\tb and c are called as mean terms" +
                    "<br><br>Product of means = product of extremes" +
                    "<br>\ta*d = b*c" +
                    "<br><br>VARIATION" +
                    "<br><br>\tWhen two quantities 'x' and 'y' are in direct proportion means x = ky means an increase in one causes an increase in other, then they are said to be in direct proportion to each other" +
                    "<br><br>\tWhen two quantities x and y are in indirect proportion means xy = kmeans an increase in one causes a decrease in other or vice-versa, then they are said to be in indirect proportion or inversely proportional to each other.";

            // Fixed title.
            topic = "Ratio & Proportion";
        } else if (topic.equals(res.getString(R.string.partnership))){
            // Resource spelling only. The time-weighted share rule with 1000 for 12 months and
            // 2000 for 6 months gives 12000:12000, an equal 1:1 split.
            conceptHtml = "PARTNERSHIP: When two or more than two persons runs a business and jointly share the profits under agreed conditions,then they are called partners and the deal is known as partnership." +
                    "<br><br>Sharing of profit: Profit gained is in direct proportion to the time for which money is invested and also to the amount of money invested by a partner " +
                    "<br><br>1. If the investments of all the partners are for the same time, the gain or loss is distributed among the partners in the ratio of their  investments." +
                    "<br>Suppose A and B invest Rs. x and y in business for same time,then" +
                    "<br>\tA's profit share:B's share of profit = x:y" +
                    "<br><br>2. When investments of different partners are for different periods,then individual capitals are calculated(Amount of money invested * Time period of investment), then profit or loss is shared in proportion of the capitals of individual partners" +
                    "<br>Suppose A and B invest Rs. x and y for a period of p and q months, then" +
                    "<br>\tA's share:B's share = x*p : y*q" +
                    "<br><br>3. Everytime it's not the case that the person who invests the money is also managing the business so" +
                    "<br>The person managing the business is called working partner" +
                    "<br>The person who just invests is called sleeping partner. ";
            // Title comes from the same resource that matched, so the toolbar shows the incoming
            // text unchanged.
            topic = res.getString(R.string.partnership);
        } else if (topic.equals(res.getString(R.string.pipes_cistern)) || topic.equalsIgnoreCase("Pipes & cisterns") || topic.equalsIgnoreCase("Pipes cisterns")){
            // Pipes filling in 4 and 12 hours together take 48/16 = 3 hours. A 4-hour filler
            // against a 12-hour emptier fills 1/4 - 1/12 = 1/6 per hour.
            conceptHtml = "1. If a pipe can fill a tank in x hours, then" +
                    "<br>\tpart of the tank filled in 1 hour = 1/x" +
                    "<br><br>2. If a pipe can empty the tank in y hours, then" +
                    "<br>\tpart of the tank emptied in 1 hour = 1/y" +
                    "<br><br>3. If a pipe A can fill a tank in 'a' hours and pipe B can fill it in 'b' hours, then time taken by them to completely fill the tank = " +
                    "<br>\ta*b/(a+b)" +
                    "<br><br>4. If a pipe can fill a tank in x hours and another pipe can empty the tank in y hours(with y>x), then on opening both the pipes ,the net part filled in 1 hour = " +
                    "<br>\t(1/x - 1/y)" +
                    "<br>If (x>y) the net part emptied in 1 hour =" +
                    "<br>\t(1/y - 1/x)";
            // Fixed title.
            topic = "Pipes & cisterns";
        } else if (topic.equals(res.getString(R.string.logarithms))){
            // Resource spelling only; the worked example reads 10 to the third equals 1000 as log
            // of 1000 to base 10 equals 3.
            conceptHtml = "If a is a positive real number, other than 1 and a<sup><small>m</small></sup> = x, then we write:" +
                    "<br>\tm = logax" +
                    "<br><br>and we say that the value of log x to the base a is m." +
                    "<br><br>Example" +
                    "<br>\t10<sup><small>3</small></sup> = 1000 can be writtenas log10 1000 = 3.";
            // Title taken from the same resource as the match.
            topic = res.getString(R.string.logarithms);
        } else if (topic.equals(res.getString(R.string.permutation_combination)) || topic.equalsIgnoreCase("permutations combinations") || topic.equalsIgnoreCase("permutations_combinations")){
            // Accepts the resource or two case-insensitive literals. Besides the 11C4 = 330
            // example in the text, 5P2 = 5!/3! = 20, and the matching 5C2 = 20/2! = 10.
            conceptHtml = "FACTORIAL NOTATION" +
                    "<br>\tLet n be a positive integer. Then, factorial n, denoted n! is defined as:" +
                    "<br>\tn! = n(n - 1)(n - 2) ... 3.2.1." +
                    "<br><br>1. We define 0! =1" +
                    "<br>2. 1! = 1" +
                    "<br>3. 4! = 4*3*2*1 = 24" +
                    "<br><br>PERMUTATION: The different arrangements of a given number of things by taking some or all at a time, are called permutations." +
                    "<br><br>Examples:" +
                    "<br><br>1. All permutations (or arrangements) made with the letters a, b, c by taking two at a time are (ab, ba, ac, ca, bc, cb)." +
                    "<br>2. All permutations made with the letters a, b, c taking all at a time are:( abc, acb, bac, bca, cab, cba)" +
                    "<br><br>Number of all permutations of n things, taken r at a time, is given by" +
                    "<br>\tnPr = n(n - 1)(n - 2) ... (n - r + 1)" +
                    "<br>\t= (n!)/(n-r)! " +
                    "<br><br>nP1 = n" +
                    "<br>nPn = n!" +
                    "<br><br>If there are n subjects of which" +
                    "<br>\tp1 are alike of one kind" +
                    "<br>\tp2 are alike of another kind" +
                    "<br>\tp3 are alike of third kind" +
                    "<br>\tand so on and pr are alike of rth kind," +
                    "<br>such that (p1 + p2 + ... pr) = n" +
                    "<br>then, number of permutations of these n objects is =" +
                    "<br>\t(n!)/(p1!*p2!*p3!.....pr!)" +
                    "<br><br>COMBINATIONS: Each of the different groups or selections which can be formed by taking some or all of a number of objects is called a combination." +
                    "<br><br>Examples:" +
                    "<br><br>1.Suppose we want to select two out of three boys A, B, C. Then, possible selections are AB, BC and CA." +
                    "<br><br>Note: AB and BA represent the same selection." +
                    "<br><br>2. All the combinations formed by a, b, c taking ab, bc, ca." +
                    "<br><br>3. The only combination that can be formed of three letters a, b, c taken all at a time is abc." +
                    "<br><br>4. Various groups of 2 out of four persons A, B, C, D are: AB, AC, AD, BC, BD, CD." +
                    "<br><br>5. Note that ab ba are two different permutations but they represent the same combination." +
                    "<br><br>The number of all combinations of n things, taken r at a time is:" +
                    "<br>\t nCr = (n!)/(r! * (n-r)!)" +
                    "<br><br>nCn = 1 and nC0 = 1." +
                    "<br>nCr = nC(n - r)" +
                    "<br><br>11C4 = (11*10*9*8)/(4*3*2*1) = 330.";
            // Fixed title.
            topic = "Permutations & Combinations";
        } else if (topic.equals(res.getString(R.string.probability))){
            // Resource spelling only. Applying P(E) = n(E)/n(S) to an even roll of a die gives 3/6
            // = 1/2.
            conceptHtml = "RANDOM EXPERIMENT: A random experiment is an operation which can produce some well-defined outcomes in which all possible outcomes are known but the exact outcome cannot be known or predicted earlier." +
                    "<br><br>Examples of Random experiment are" +
                    "<br><br>1. Rolling an unbiased dice." +
                    "<br>2. Tossing a fair coin." +
                    "<br>3. Drawing a card from a pack of well-shuffled cards." +
                    "<br>4. Picking up a ball of certain colour from a bag containing balls of different colours." +
                    "<br><br>When we throw a coin, then either a Head (H) or a Tail (T) appears." +
                    "<br><br>A dice is a solid cube, having 6 faces, marked 1, 2, 3, 4, 5, 6 respectively. When we throw a die, the outcome is the number that appears on its upper face." +
                    "<br><br>SAMPLE SPACE: When we perform an experiment, then the set S of all possible outcomes is called the sample space." +
                    "<br><br>Examples" +
                    "<br><br>1. In tossing a coin, S = {H, T}" +
                    "<br>2. If two coins are tossed, the S = {HH, HT, TH, TT}." +
                    "<br>3. In rolling a dice, we have, S = {1, 2, 3, 4, 5, 6}." +
                    "<br><br>EVENT: Any subset of a sample space is called an event." +
                    "<br><br>Let S be the sample and let E be an event, then" +
                    "<br>P(E) = n(E)/n(S)";
            // Title taken from the matched resource.
            topic = res.getString(R.string.probability);
        } else if (topic.equals(res.getString(R.string.fraction))){
            // Resource spelling only; the body ends with the 3/5 to 60% conversion shown in its
            // last lines.
            conceptHtml = "Fractions are written in the form x/y, where y \u2260 0" +
                    "<br><br>x is called the numerator and y is called the denominator" +
                    "<br><br><b><u>Types of fraction:</u></b>" +
                    "<br><br>1. Proper fractions:" +
                    "<br>\tNumerator < Denominator" +
                    "<br>\tEg. 2/3, 7/11." +
                    "<br>2.Improper fractions:" +
                    "<br>\tNumerator > Denominator" +
                    "<br>\tEg. 3/2, 14/9" +
                    "<br>3. Mixed fractions:" +
                    "<br>\tThey have two parts, a whole number and a fraction." +
                    "<br>\tEg. 1(2/3), 8(7/9)" +
                    "<br>4. Decimals fraction:" +
                    "<br>\tThey have powers of 10 as denominators." +
                    "<br>\tEg. 7/10, 99/1000, 17/100" +
                    "<br><br>A fraction is converted into percentage by multiplying by 100.<br>" +
                    "Eg. To convert 3/5 into percentage<br>" +
                    "\t= (3/5)*100<br>" +
                    "\t= 60%";
            // Title taken from the matched resource.
            topic = res.getString(R.string.fraction);
        } else if (topic.equals("Races")){
            // Matched only by the exact literal "Races", while the title set afterward comes from
            // the races resource. A 100 m race run in 10 and 12 seconds has the faster runner
            // winning by (100/12)*2, about 16.7 m.
            conceptHtml = "<b><u>Races:</u></b> Race is a competition of speed as in running, driving, riding." +
                    "<br><br>" +
                    "\tSuppose A and B are two contestants in a race. If before the start of the race," +
                    "<br>\tA is at the starting point and B is ahead of A by 10 metres," +
                    "<br>Then we say that `A` gives `B` a start of 10 metres." +
                    "<br><br>To cover a race of 100 metres in this case, A will have to cover 100 metres while B will have to cover (100-10) = 90 metres." +
                    "<br><br>In a 100m race," +
                    "<br>\t`A` can give `B` 10m or" +
                    "<br>\t`A` can give `B` a start of 100 metres" +
                    "<br>means while A run 100 metres B runs 90 m" +
                    "<br><br>`A` beats `B` by 5 seconds means that B finishes 5 seconds after A." +
                    "<br><br>`A` beats `B` by 5 seconds or 10 metres means B was 10 metres behind when A finished." +
                    "<br>B has covered the last 10 metres in 5 seconds." +
                    "<br>Hence B`s speed = (10/5) = 2 m/s" +
                    "<br><br>1. If all the contestants of the match reaches the finish line at the same moment or time, then the race is called a Dead heat race." +
                    "<br><br>2. If A and B can run a x m race in t1 seconds t2 seconds respectively, where t1<t2, then A beats B by a distance of" +
                    "<br>\t(x/t2)*(t2-t1) m" +
                    "<br><br>3. If A is n times as fast as B and A gives B a start of x metres, then the distance of the winning post so that the race ends in a dead heat is" +
                    "<br>\tx*[n/(n-1)] metres" +
                    "<b><u>Games:</u></b> A game of n points, means that the person among the contestants, who scores n point first is the winner." +
                    "<br><br>If a scores 100 points while B scores 80 points, then we say that A can give B 20 points.";
            // The title may differ from the literal used for matching, depending on the resource
            // text.
            topic = res.getString(R.string.races);
        } else if (topic.equals("Cubes")){
            // Matched only by the exact literal "Cubes". For n=4 the counts are 8 corners, 12*2 =
            // 24 with two faces, 6*4 = 24 with one face and 8 unpainted, which sum to 64, four
            // cubed.
            conceptHtml = "A cube has" +
                    "<br>\t6 faces" +
                    "<br>\t12 edges" +
                    "<br>\t8 corners" +
                    "<br><br>A cube painted on all faces is cut into n<sup>3</sup> smaller cubes." +
                    "<br>\t1.The cubes in the corners of the bigger cube are painted on 3 faces." +
                    "<br><br>\t2. The cubes along the 12 edges except those at the corners are painted on 2 faces." +
                    "<br><br>\t3. The cubes at the center of each face of the bigger cube are painted on 1 face" +
                    "<br><br>Number of small cubes painted on 3 faces" +
                    "<br>\t= 8" +
                    "<br><br>Number of small cubes painted on only 2 faces" +
                    "<br>\t= 12(n-2)" +
                    "<br><br>Number of small cubes painted on only 1 face" +
                    "<br>\t= 6(n-2)<sup>2</sup>" +
                    "<br><br>Number of small cubes unpainted on all faces" +
                    "<br>\t= (n-2)<sup>3</sup>" +
                    "<br><br>Number of small cubes with atleast one face painted" +
                    "<br>\t= [6(n-2)<sup>2</sup>] + [12(n-2)] + 8" +
                    "<br><br>Number of small cubes with atleast two faces painted" +
                    "<br>\t= [12(n-2)] + 8";
            // Title taken from the cubes resource rather than the literal that matched.
            topic = res.getString(R.string.cubes);
        } else if (topic.equals(res.getString(R.string.number_series))){
            // Resource spelling only; the last example interleaves squares 1,4,9,16 with cubes
            // 1,8,27.
            conceptHtml = "The series can contain..." +
                    "<br><br>1. Square numbers" +
                    "<br>\t1,4,9,16..." +
                    "<br>2. Cube numbers" +
                    "1,8,27..." +
                    "<br>3. Prime numbers" +
                    "<br>\t2,3,5,7..." +
                    "<br>4. Arithmetic Progression" +
                    "<br>\t2,4,6,8,10,12..." +
                    "<br><br>5. Geometric Progression" +
                    "<br>\t1,2,4,8,16..." +
                    "<br><br>6. Fibonacci series" +
                    "<br>\t0,1,1,2,3,5..." +
                    "<br><br>7. A combination of two series" +
                    "<br>\t1,1,4,8,9,27,16...";
            // Title taken from the matched resource.
            topic = res.getString(R.string.number_series);
        } else if (topic.equals(res.getString(R.string.clock))){
            // Resource spelling only. In x=20 minutes the minute hand turns 6*20 = 120 degrees and
            // the hour hand 20/2 = 10 degrees, so they are 110 degrees apart at 4:20.
            conceptHtml = "1. Angle traced by the minute hand in an hour = 360<sup>\u00b0</sup>" +
                    "<br><br>Angle traced by the hour hand in an hour = 30<sup>\u00b0</sup>" +
                    "<br>\tAngle traced by the minute hand in x minutes = 6x<sup>\u00b0</sup>" +
                    "<br>\tAngle traced by the hour hand in x minutes = (x/2)<sup>\u00b0</sup>" +
                    "<br><br>2. Minute spaces" +
                    "<br>\tThe face or dial of a watch is a circle whose circumference is divided into 60 equal parts, called minute spaces" +
                    "<br><br>\tIn an hour, the minute hand travels 60 minute spaces and the hour hand travels 5 minute spaces. Hence the minute hand gains 55 minute spaces over the hour hand in an hour." +
                    "<br><br>\tWhen the hands of a clock are x minute spaces apart, they are inclined at 6x<sup>\u00b0</sup>." +
                    "<br><br>3. Both the hands coincide once every 65(5/11) minutes." +
                    "<br>\t22 times a day." +
                    "<br><br>4. When the hands lie in a straight line in opposite direction, they are 30 minute spaces apart." +
                    "<br>\t22 times a day." +
                    "<br><br>5. When the hands of a clock are at right angles to each other, they are 15 minutes spaces apart." +
                    "<br>\t44 times a day.";
            // Last branch. A name that reaches past it leaves conceptHtml at its start value and
            // topic as the incoming text.
            topic = "Clock";
        }



        // Shows whatever topic now holds: the matched branch's title, or the raw intent value when
        // no branch matched.
        getSupportActionBar().setTitle(topic);
        // Parsing happens once per visit. The text size set in onCreate applies to the whole
        // result, while <small> shrinks only the exponents and subscripts relative to it.
        conceptView.setText(Html.fromHtml(conceptHtml));
    }

    /**
     * Only the up arrow gets extra handling; every item, including that one, is still passed to
     * the base class, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id is delivered for the arrow enabled by setDisplayHomeAsUpEnabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            //up button pressed
            finish();

            // Same rule as onBackPressed: an ad is scheduled only when the interstitial had
            // already finished loading at the moment of the tap.
            if(interstitialAd.isLoaded())
            {
            // A fresh generator per tap, used only to spread the delay.
            Random random = new Random();
            // Values 0, 1 or 2 give 1000, 2000 or 3000 ms; a draw of 0 shows the ad one second
            // after the tap.
            int delay = random.nextInt(3);
            // finish has already been requested above, so this main-thread post fires after the
            // screen has begun closing.
            Handler handler = new Handler();
            // The runnable keeps this activity reachable until it runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ad shows without a second isLoaded check.
                    interstitialAd.show();
                }
            },(delay+1)*1000);
            }
        }
        // Reached for every item; for the home item it runs after finish and any ad scheduling.
        return super.onOptionsItemSelected(item);
    }
}
