/*
 * Shows the subcategories of the category whose English title arrives in the CATEGORY extra,
 * reading them from the array resource named after that title. Tapping one opens TagActivity with
 * the subcategory's titles in four languages. The incoming POSITION picks the action bar color and
 * is passed on unchanged, and the bar title uses the category title for the current language.
 * Choosing a language from the menu, or finding on resume that it changed, restarts the screen
 * with the same extras so it rebuilds in that locale.
 */
package com.syvetra.tagspormegustas;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import instant.fllowers.likes.tags.R;

import java.util.ArrayList;
import java.util.Locale;

public class SubCategoryActivity extends SherlockActivity {
	private GridView gridView;
	private CustomGridViewAdapter customGridAdapter;
	private final ArrayList<Category> gridArray = new ArrayList<Category>();
	private String language;
	
	//Constantes
	public final static String SUBCATEGORY = "SUBCATEGORY";
	public final static String SUBCATEGORY_SP = "SUBCATEGORY_SP";
	public final static String SUBCATEGORY_IT = "SUBCATEGORY_IT";
	public final static String SUBCATEGORY_RU = "SUBCATEGORY_RU";
	public final static String POSITION = "POSITION";
	
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcategory);
		
		//Inicializamos el gridView
		gridView = (GridView) findViewById(R.id.gridView);
		
		//Recojo la posicion
		final int colorPosition = getIntent().getIntExtra(POSITION, 3);
		
		//Le añado las subcategorias
		addSubcategories();
		
		//Creamos el adaptador
		customGridAdapter = new CustomGridViewAdapter(this, R.layout.category, gridArray);
		
		//Asociamos el adaptador al gridView
		gridView.setAdapter(customGridAdapter);
		
		//Evento onclick sobre un item
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				//Al clickar sobre un item nos lleva a los tags de la subcategoria
				Intent intent = new Intent(getApplicationContext(), TagActivity.class);
				intent.putExtra(SUBCATEGORY, customGridAdapter.getItem(position).getTitleEn());
				intent.putExtra(SUBCATEGORY_SP, customGridAdapter.getItem(position).getTitleSp());
				intent.putExtra(SUBCATEGORY_IT, customGridAdapter.getItem(position).getTitleIt());
				intent.putExtra(SUBCATEGORY_RU, customGridAdapter.getItem(position).getTitleRu());
				// This forwards the parent category's position, not the tapped subcategory's, so
				// the tag screen receives the same value this screen used for its color.
				intent.putExtra(POSITION, colorPosition);
				startActivity(intent);
			}
		});
		//Establezco el lenguaje que está actualmente establecido y lo guardo
		language = Utils.getCurrentLanguage(this);
		//Modifico titulo y color de barra superior	
		if(language.equals(Utils.SPANISH)){
			// Spanish, Italian and Russian use their own titles; any other language falls back to
			// the English title.
			getSupportActionBar().setTitle(getIntent().getStringExtra(MainActivity.CATEGORY_SP));
		}else if(language.equals(Utils.ITALIAN)){
			getSupportActionBar().setTitle(getIntent().getStringExtra(MainActivity.CATEGORY_IT));
		}else if(language.equals(Utils.RUSSIAN)){
			getSupportActionBar().setTitle(getIntent().getStringExtra(MainActivity.CATEGORY_RU));
		}else {
			getSupportActionBar().setTitle(getIntent().getStringExtra(MainActivity.CATEGORY));
		}
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utils.actionBarColors[colorPosition]));
		
	}

	public void addSubcategories() {
		Drawable d;
		int resImage;
		String category = getIntent().getStringExtra(MainActivity.CATEGORY);
		String subCategory = "subcat"+category;
		// Uses the same rule as MainActivity: "subcat" plus the English title with spaces as
		// underscores. The array must exist, which MainActivity checks before opening this screen.
		int resArray = getResources().getIdentifier(subCategory.replace(" ", "_"), "array", getPackageName());
		
		String[] subCategoriesEn = Utils.getArrayResources(this, resArray, "en");
		String[] subCategoriesSp = Utils.getArrayResources(this, resArray, "es");
		String[] subCategoriesIt = Utils.getArrayResources(this, resArray, "it");
		String[] subCategoriesRu = Utils.getArrayResources(this, resArray, "ru");
		String[] subCategoriesDefault = getResources().getStringArray(resArray);
		
		for(int i = 0; i < subCategoriesDefault.length; i++){
			// Every subcategory uses the same drawable, named "subcat" plus the lowercased title
			// with spaces removed rather than underscored. Entries differ only by their tint,
			// color i % mColors.length; with 4 colors, item 5 gets color 1.
			resImage = getResources().getIdentifier("subcat"+category.toLowerCase().replace(" ", ""), "drawable", getPackageName());
			if(resImage == 0) d = null;
			else d = Utils.getDrawableColor(getResources().getDrawable(resImage), i%Utils.mColors.length);
			gridArray.add(new Category(d, subCategoriesDefault[i], subCategoriesEn[i], subCategoriesSp[i], subCategoriesIt[i], subCategoriesRu[i]));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_action, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Language items mirror MainActivity's menu: set the locale, save it, then restart this
	 * screen.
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
	
	public void refreshActivity() {
		// The new instance's onCreate and addSubcategories read these extras, so they are copied
		// from the current intent. Without CATEGORY, no subcategory array name could be built.
		Intent refresh = new Intent(this, SubCategoryActivity.class);
		refresh.putExtra(MainActivity.CATEGORY, getIntent().getStringExtra(MainActivity.CATEGORY));
		refresh.putExtra(MainActivity.CATEGORY_SP, getIntent().getStringExtra(MainActivity.CATEGORY_SP));
		refresh.putExtra(MainActivity.CATEGORY_IT, getIntent().getStringExtra(MainActivity.CATEGORY_IT));
		refresh.putExtra(MainActivity.CATEGORY_RU, getIntent().getStringExtra(MainActivity.CATEGORY_RU));
		refresh.putExtra(POSITION, getIntent().getIntExtra(POSITION, 3));
	    refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(refresh);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		//Compruebo si ha cambiado el idioma (español, ingles,..)
		String oldLanguage = language;
		Log.d("IDIOMA", oldLanguage);
		language = Utils.getCurrentLanguage(this);
		// A language changed elsewhere while this screen was in the background triggers a rebuild
		// with the new titles.
		if(!oldLanguage.equals(language)){
		    refreshActivity();
		}
		
	}
	
}
