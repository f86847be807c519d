/*
 * Displays a block of tag text chosen by the category passed in the launching intent, under a
 * localized title and a colored action bar, and lets the user copy it and optionally open
 * Instagram, Twitter or Facebook. onCreate reads the intent extras, resolves the tag text from
 * string resources and starts loading the banner and interstitial ads. onClick copies the text
 * first and then decides whether to launch another app. The options menu changes the locale
 * through Utils and restarts the activity with the same extras, and a back press may show the
 * preloaded interstitial, depending on Globals, before finishing.
 */
package com.syvetra.tagspormegustas;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import instant.fllowers.likes.tags.R;

import java.util.Locale;

public class TagActivity extends SherlockActivity implements View.OnClickListener {

    private Button buttonCopy, buttonCopyGoInstagram, buttonCopyGoTwitter, buttonCopyGoFacebook;
    /**
     * tags holds the resolved tag text, or stays null when no resource matches; cat is the English
     * category or subcategory name, later turned into a resource name.
     */
    private String tags, cat;
    private TextView txViewTags;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Assigned from the application object in onCreate, so it stays null until then, which
     * onBackPressed checks.
     */
    Globals g = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        buttonCopy = (Button) findViewById(R.id.buttonCopy);
        buttonCopyGoInstagram = (Button) findViewById(R.id.buttonCopyGoInstagram);
        buttonCopyGoTwitter = (Button) findViewById(R.id.buttonCopyGoTwitter);
        buttonCopyGoFacebook = (Button) findViewById(R.id.buttonCopyGoFacebook);
        txViewTags = (TextView) findViewById(R.id.txViewTags);

        buttonCopy.setOnClickListener(this);
        buttonCopyGoInstagram.setOnClickListener(this);
        buttonCopyGoFacebook.setOnClickListener(this);
        buttonCopyGoTwitter.setOnClickListener(this);

        // A SUBCATEGORY extra takes precedence over CATEGORY, and the title comes from the extra
        // that matches the current language.
        if (getIntent().getStringExtra("SUBCATEGORY") != null){ //There is a subcategory
            if(Utils.getCurrentLanguage(this).equals(Utils.SPANISH)) getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_SP"));
            else if(Utils.getCurrentLanguage(this).equals(Utils.ENGLISH)) getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY"));
            else if(Utils.getCurrentLanguage(this).equals(Utils.RUSSIAN)) getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_RU"));
            else getSupportActionBar().setTitle(getIntent().getStringExtra("SUBCATEGORY_IT"));
            // Only the English name is kept for the lookup, whatever language the title used.
            cat = getIntent().getStringExtra("SUBCATEGORY");
        }else{ //There is no subcategory
            if(Utils.getCurrentLanguage(this).equals(Utils.SPANISH)) getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_SP"));
            else if(Utils.getCurrentLanguage(this).equals(Utils.ENGLISH)) getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY"));
            else if(Utils.getCurrentLanguage(this).equals(Utils.RUSSIAN)) getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_RU"));
            else getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_IT"));
            cat = getIntent().getStringExtra("CATEGORY");
        }

        // Resource names cannot contain spaces, so a category such as "Best Of" is looked up as
        // the string resource "Best_Of".
        cat = cat.replace(" ", "_");
        Log.w("CAT", cat);
        int stringInt = getResources().getIdentifier(cat, "string", getPackageName());
        // getIdentifier returns 0 when no string of that name exists; the text view then keeps its
        // layout text.
        if (stringInt != 0) {
            tags = getResources().getString(stringInt);
            txViewTags.setText(tags);
        }

        // Index into Utils.actionBarColors, which has 19 entries, so POSITION must be 0 to 18; the
        // default 3 gives rgb(164, 126, 183).
        int colorPosition =  getIntent().getIntExtra("POSITION", 3);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utils.actionBarColors[colorPosition]));

        g = (Globals) getApplication();
        g.addCountActivities();

        // The same request is used for the banner and the interstitial; the interstitial is loaded
        // now so it can be ready when back is pressed.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = (AdView)findViewById(R.id.ad);
        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(this.getString(R.string.banner_ad_unit_id_interstitial));
        interstitial.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Locale l;
        // Unhandled items go to the superclass and return early, so the locale code below runs
        // only for the four language entries.
        switch (item.getItemId()) {
            case R.id.menu_english:
                l= new Locale("en");
                break;
            case R.id.menu_spanish:
                l= new Locale("es");
                break;
            case R.id.menu_italian:
                l= new Locale("it");
                break;
            case R.id.menu_russian:
                l= new Locale("ru");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // setLocale must come first because saveCurrentLanguage reads the language back from the
        // updated resource configuration.
        Utils.setLocale(this, l);
        Utils.saveCurrentLanguage(this);
        refreshActivity();
        return true;
    }

    public void refreshActivity(){
        // Re-launching with the same extras makes onCreate redo the title and tag lookup under the
        // new locale; CLEAR_TOP lets the running instance be replaced instead of stacked.
        Intent refresh = new Intent(this, TagActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent().getStringExtra("SUBCATEGORY")!=null) {
            refresh.putExtra("SUBCATEGORY", getIntent().getStringExtra("SUBCATEGORY"));
            refresh.putExtra("SUBCATEGORY_SP", getIntent().getStringExtra("SUBCATEGORY_SP"));
            refresh.putExtra("SUBCATEGORY_IT", getIntent().getStringExtra("SUBCATEGORY_IT"));
            refresh.putExtra("SUBCATEGORY_RU", getIntent().getStringExtra("SUBCATEGORY_RU"));
        }
        else{
            refresh.putExtra("CATEGORY", getIntent().getStringExtra("CATEGORY"));
            refresh.putExtra("CATEGORY_SP", getIntent().getStringExtra("CATEGORY_SP"));
            refresh.putExtra("CATEGORY_IT", getIntent().getStringExtra("CATEGORY_IT"));
            refresh.putExtra("CATEGORY_RU", getIntent().getStringExtra("CATEGORY_RU"));
        }
        // Passes POSITION on with the same default of 3, so the action bar keeps its color.
        refresh.putExtra("POSITION", getIntent().getIntExtra("POSITION", 3));
        startActivity(refresh);
    }

    @Override
    public void onClick(View v) {
        // The copy happens before the button check, so every one of the four buttons copies the
        // text.
        copyToClipboard(txViewTags.getText().toString());

        Intent iIntent = null;

        if (v.getId() == R.id.buttonCopy) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.buttonCopyGoInstagram) {
            // getLaunchIntentForPackage returns null when the package is not installed, which the
            // check below turns into a warning toast.
            iIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        } else if (v.getId() == R.id.buttonCopyGoTwitter) {
            iIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
        } else if (v.getId() == R.id.buttonCopyGoFacebook) {
            iIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        }

        // The copy button already showed its toast above, so only the three app buttons reach this
        // branch.
        if (v.getId() != R.id.buttonCopy) {
            if (iIntent == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning_instagram), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_LONG).show();
                startActivity(iIntent);
            }
        }

    }

    @SuppressLint("NewApi")
    public void copyToClipboard(String text) {
        // Before Honeycomb only the text-only android.text.ClipboardManager exists; newer versions
        // use ClipData, labelled "Tags".
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Tags", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * finish runs whether or not the ad was loaded, and the interstitial counter in Globals rises
     * only when the ad is actually shown.
     */
    public void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            g.addCountInterstitial();
        }
        finish();
    }

	@Override
	public void onBackPressed() {
		// Globals decides whether an interstitial is due; otherwise back simply finishes the
		// activity.
		if (g!=null && g.showInterstitial()){
			displayInterstitial();
		}else{
			finish();
		}
	}
}
