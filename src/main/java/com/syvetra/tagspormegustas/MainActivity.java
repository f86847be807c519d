/*
 * Shows the top-level category grid, built from the categories string array read in four locales,
 * and sends a tap to the custom-category, subcategory or tag screen based on the position and on
 * whether a matching subcategory array resource exists. The chosen category's titles in each
 * language and its grid position go to the next screen as intent extras. A rating popup is shown
 * over the grid on each launch until the "popup" preference is set. Tapping any category, tapping
 * the popup or pressing its OK button sets that preference. Picking a language from the menu, or
 * finding on resume that the language changed, restarts the screen so it rebuilds in that locale,
 * and pressing back may first ask for a store rating.
 */
package com.syvetra.tagspormegustas;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import instant.fllowers.likes.tags.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Clase MainActivity donde se muestran todas las categorias.
 */
public class MainActivity extends SherlockActivity {
	private GridView gridView;
	private CustomGridViewAdapter customGridAdapter;
	/**
	 * Filled once by addCategoriesToAdapter before the adapter is created, so a grid position
	 * indexes the same entry here and in the adapter.
	 */
	private final ArrayList<Category> gridArray = new ArrayList<Category>();
	private Button btnClosePopup;
	private AdView adView;
	/**
	 * Captured in onCreate and updated in onResume, which compares the old and new values to
	 * decide whether to rebuild the screen.
	 */
	private String language;
	private RatingBar rating;
	/**
	 * Stays null when the "popup" preference was already true at creation, which is why onDestroy
	 * checks it.
	 */
	private PopupWindow window;
	
	//Constantes
	public final static String CATEGORY = "CATEGORY";
	/**
	 * Intent extra keys that SubCategoryActivity also uses to read the category titles and the
	 * position.
	 */
	public final static String CATEGORY_SP = "CATEGORY_SP";
	public final static String CATEGORY_IT = "CATEGORY_IT";
	public final static String CATEGORY_RU = "CATEGORY_RU";
	public final static String POSITION = "POSITION";
	/**
	 * Grid position whose entry always opens CustomCategoryActivity rather than a subcategory or
	 * tag screen.
	 */
	private final int POS_CUSTOM = 0;
	/**
	 * The back-press dialog shows when a random integer from 0 to this value minus 1 equals 1, so
	 * with 3 the chance is one in three.
	 */
	private final int NUM_PROBABILITY_DIALOG = 3;
	
	//Shared Preference
	private SharedPreferences settings = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//Aplico el idioma guardado en Shared preferences
		Utils.setStoredLanguage(this);
		
		//Inicializamos el gridView
		gridView = (GridView) findViewById(R.id.gridView);
		
		//Añadimos categorias al adaptador
		addCategoriesToAdapter();
		
		//Creamos el adaptador
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.category, gridArray);
		
		//Asociamos el adaptador al gridView
		gridView.setAdapter(customGridAdapter);
		
		//Evento onclick sobre un item
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				//Al clickar sobre un item nos tiene que llevar a otra activity
				//dependiendo de la categoria o subcategoria
				Category category = customGridAdapter.getItem(position);
				Toast.makeText(getApplicationContext(), category.getTitle(), Toast.LENGTH_SHORT).show();
				String subCategory = "subcat"+category.getTitleEn();
				Intent intent = null;
				
				// Any other position opens SubCategoryActivity when an array named "subcat" plus
				// the English title, with spaces turned into underscores, exists; for example "My
				// Pets" looks up "subcatMy_Pets". Otherwise the tap goes straight to TagActivity.
				if(position == POS_CUSTOM){
					intent = new Intent(getApplicationContext(), CustomCategoryActivity.class);
				}
				else{
					//Accedo a las subcategorias 
					//Devuelve 0 si no es subcategoria
					int resArray = getResources().getIdentifier(subCategory.replace(" ", "_"), "array", getApplication().getPackageName());
					
					// getIdentifier returns 0 when no array with that name exists.
					if(resArray != 0 ){
						intent = new Intent(getApplicationContext(), SubCategoryActivity.class);
					}else{
						intent = new Intent(getApplicationContext(), TagActivity.class);
					}	
				}
			
				//Estas variables me pueden venir bien para cargar las subcategorias y los tags
				intent.putExtra(CATEGORY, category.getTitleEn());
				intent.putExtra(CATEGORY_SP, category.getTitleSp());
				intent.putExtra(CATEGORY_IT, category.getTitleIt());
				intent.putExtra(CATEGORY_RU, category.getTitleRu());
				// SubCategoryActivity uses this value to pick its action bar color from
				// Utils.actionBarColors.
				intent.putExtra(POSITION, position);
				// Opening any category marks the rating popup as handled, so later launches skip
				// it. settings is assigned further down in onCreate, before any click can be
				// delivered.
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("popup", true);
				editor.commit();
				startActivity(intent);
				
			}
		});
		
		//Establezco el lenguaje que está actualmente establecido y lo guardo
		language = Utils.getCurrentLanguage(this);
		getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(92, 150, 208)));
		
		
		//Votación de la app
		settings = getSharedPreferences("preferencias", MODE_PRIVATE);
		// Defaults to false, so the popup appears on every launch until one of its handlers, or a
		// category tap, stores true.
		boolean popup = settings.getBoolean("popup", false);
		//Si todavía no se ha mostrado la ventana de votación
		if (!popup ){
			final View layout = getLayoutInflater().inflate(R.layout.popup, null);
			// Popup height in pixels depends on the language: 775 for English, 800 for Italian or
			// Spanish, and 825 for Russian or anything else. The width is fixed at 600.
			int sizeHeight = 825;
			if(language.equals(Utils.ENGLISH))
				sizeHeight = 775;
			else if(language.equals(Utils.ITALIAN))
				sizeHeight = 800;
			else if(language.equals(Utils.SPANISH))
				sizeHeight = 800;
	        window = new PopupWindow(
	        		layout, 
	        		600, sizeHeight, true);
	        // Not focusable, so the popup does not take key focus, but it still receives touches
	        // for the close and rating handlers.
	        window.setFocusable(false);
	        window.setTouchable(true);
	        
	        //Al pulsar sobre la ventana se cierra
	        layout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	SharedPreferences.Editor editor = settings.edit();
	    			editor.putBoolean("popup", true);
	    			editor.commit();
	            	window.dismiss();
	            }
	        });

			rating =(RatingBar)layout.findViewById(R.id.ratingBar);
			rating.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() != MotionEvent.ACTION_DOWN)
						return true;
					// Opening the store page here neither dismisses the popup nor sets the "popup"
					// preference.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						// Shown when no installed app can handle the market link.
						Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.errGooglePlay), Toast.LENGTH_LONG).show();
					}
					// Returning true consumes the touch, so the stars never change. A touch on the
					// bar only tries to open the store page, once, when it goes down.
					return true;
					
				}
			});
	        // The OK button does the same as tapping the popup body: it stores the flag and
	        // dismisses the popup.
	        btnClosePopup = (Button) layout.findViewById(R.id.okPopup);
	        btnClosePopup.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	SharedPreferences.Editor editor = settings.edit();
	    			editor.putBoolean("popup", true);
	    			editor.commit();
	            	window.dismiss();
	            }
	        });
	        
			// Showing the popup is posted so it runs after onCreate has returned, not during it. It
			// is posted on, and anchored to, the grid: the popup's own layout is not attached to a
			// window, and a Runnable posted on such a view never runs.
			gridView.post(new Runnable() {
	            public void run() {
	            	// The popup is centered on the grid and shifted 50 pixels up for English and
	            	// 42 for every other language.
	            	if(language.equals(Utils.ENGLISH))
	            		window.showAtLocation(gridView, Gravity.CENTER, 0, -50);
	            	else
	            		window.showAtLocation(gridView, Gravity.CENTER, 0, -42);
	            }
	        });
		}
		
		
		//Anuncios
		adView = (AdView)this.findViewById(R.id.ad);
	    // A new ad is requested on every creation, including the restarts caused by a language
	    // change.
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();
	    // Start loading the ad.
	    adView.loadAd(adRequest);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each language item sets the locale, saves it through Utils and restarts the screen.
	 * Returning true marks the item handled, and unknown items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_spanish:
				Utils.setLocale(this,new Locale("es"));
			    Utils.saveCurrentLanguage(this);
			    refreshActivity();
			    return true;
			case R.id.menu_english:
				Utils.setLocale(this,new Locale("en"));
			    Utils.saveCurrentLanguage(this);
			    refreshActivity();
			    return true;
			case R.id.menu_italian:
				Utils.setLocale(this,new Locale("it"));
			    Utils.saveCurrentLanguage(this);
			    refreshActivity();
			    return true;
		    case R.id.menu_russian:
				Utils.setLocale(this,new Locale("ru"));
			    Utils.saveCurrentLanguage(this);
			    refreshActivity();
				return true;	
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Starts MainActivity again so onCreate rebuilds the grid and action bar in the newly set
	 * locale. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
	 * MainActivity in the task.
	 */
	public void refreshActivity() {
	    Intent refresh = new Intent(this, MainActivity.class);
	    refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(refresh);
	}
	
	/**
	 * Me añade las categorias al grid personalizado
	 */
	private void addCategoriesToAdapter() {
		int resImage;
		Drawable d;
		// Reading each locale lets every Category carry all translations. Each array is indexed by
		// the default array's positions, so all of them must have at least that many entries, in
		// the same order.
		String[] categoriesEn = Utils.getArrayResources(this, R.array.categories, "en");
		String[] categoriesSp = Utils.getArrayResources(this, R.array.categories, "es");
		String[] categoriesIt = Utils.getArrayResources(this, R.array.categories, "it");
		String[] categoriesRu = Utils.getArrayResources(this, R.array.categories, "ru");
		String[] categoriesDefault = getResources().getStringArray(R.array.categories);
		
		for(int i = 0; i < categoriesDefault.length; i++){
			// The icon name is "cat" plus the lowercased English title with spaces removed; for
			// example "My Pets" gives "catmypets". A missing drawable leaves the icon null.
			String imageName = "cat"+categoriesEn[i].toLowerCase();
			resImage = getResources().getIdentifier(imageName.replace(" ", ""), "drawable", getPackageName());
			Log.w("Categoria", categoriesEn[i]);
			if(resImage == 0) d = null;
			else d = getResources().getDrawable(resImage);
			// Arguments are the icon, the title from the default resources, then the English,
			// Spanish, Italian and Russian titles.
			gridArray.add(new Category(d, categoriesDefault[i], categoriesEn[i], categoriesSp[i], categoriesIt[i], categoriesRu[i]));
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		//Compruebo si ha cambiado el idioma (español, ingles,..)
		String oldLanguage = language;
		Log.d("IDIOMA", oldLanguage);
		language = Utils.getCurrentLanguage(this);
		// The language can differ from its value at creation or at the last resume, for example
		// after another screen's menu changed it. In that case the screen restarts to show the new
		// locale.
		if(!oldLanguage.equals(language)){
		    refreshActivity();
		}
		
		
	}
	
	@Override
	protected void onDestroy() {
		// The rating popup belongs to this screen's window and must not outlive it.
		if (window != null)
			window.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed(){
		
		SharedPreferences settings = getSharedPreferences("preferencias", MODE_PRIVATE);
		// Once "vote" is true, back presses finish immediately and never show the dialog again.
		boolean vote = settings.getBoolean("vote", false);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// (int)(Math.random()*3) yields 0, 1 or 2, so only a result of 1 shows the dialog; any
		// other result just finishes the activity.
		if(!vote && ((int)(Math.random()*NUM_PROBABILITY_DIALOG)) == 1){
			builder.setMessage(getResources().getString(R.string.opinion))
			.setTitle(getResources().getString(R.string.calificaApp))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.puntuarApp),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Choosing to rate leaves this activity open, and "vote" is stored only if
						// the store activity actually started. If no store app exists, the toast
						// shows and the dialog can appear again later.
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						SharedPreferences settings = getSharedPreferences("preferencias", MODE_PRIVATE);
						try {
							startActivity(goToMarket);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("vote", true);
							editor.commit();
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.errGooglePlay), Toast.LENGTH_LONG).show();
						}
					}
			})
			.setNeutralButton(getResources().getString(R.string.puntuarEnOtroMomento), new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// "Later" leaves "vote" false, so a future back press may ask again.
					dialog.cancel();
					finish();
				}
				
			})
			.setNegativeButton(getResources().getString(R.string.PuntuarNo), new DialogInterface.OnClickListener() {
				// This preferences handle is read once, when the listener is created while the
				// dialog is being built.
				SharedPreferences settings = getSharedPreferences("preferencias", MODE_PRIVATE);
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferences.Editor editor = settings.edit();
					// Declining stores "vote" just as a successful rating does, so the dialog
					// never returns.
					editor.putBoolean("vote", true);
					editor.commit();
					dialog.cancel();
					finish();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
		}
		else{
			finish();
		}
		
		
	}
	
}
