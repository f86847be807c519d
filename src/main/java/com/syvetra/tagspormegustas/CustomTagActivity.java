/*
 * Edits one custom tag category: a name and a space-separated list of hashtags. The NEW extra
 * chooses create mode, which prefills a default tag, or edit mode, which loads the name and tags
 * for the ID extra through CustomDAO. A text watcher keeps a live tag count against the 30-tag
 * limit and inserts '#' after typed spaces. The buttons copy the tags, copy them and launch an
 * external app, save through CustomDAO after checkTags normalises the text, or delete the row;
 * saving and deleting close the screen so the grid reloads.
 */
package com.syvetra.tagspormegustas;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import instant.fllowers.likes.tags.R;

@SuppressWarnings("deprecation")
public class CustomTagActivity extends SherlockActivity implements View.OnClickListener {

    /**
     * Upper limit enforced on save and shown in the live counter as "Tags: n / 30".
     */
    private final int MAXTAGS = 30;
    private Button buttonCopy;
    private Button buttonCopyGo;
    private Button buttonSave;
    private Button buttonDelete;
    private EditText edTags;
    private EditText edName;
    private TextView tagsCount;
    private CustomDAO customDAO;
    //ADMOB
    private AdView adView;
    /**
     * Text length after the previous change. Comparing against it tells typing from deleting, so
     * deleting back to a trailing space adds no new '#'.
     */
    private int tagsLiveLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tag);


        buttonCopy = (Button) findViewById(R.id.buttonCopy);
        buttonCopyGo = (Button) findViewById(R.id.buttonCopyGo);
        buttonSave = (Button) findViewById(R.id.buttonSave);
        buttonDelete = (Button) findViewById(R.id.buttonDelete);
        edTags = (EditText) findViewById(R.id.edTags);
        edName = (EditText) findViewById(R.id.edName);
        tagsCount = (TextView) findViewById(R.id.tagsCount);


        customDAO = new CustomDAO(this);

        buttonCopy.setOnClickListener(this);
        buttonCopyGo.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);

        //Set Tags and name if its not new
        if (!getIntent().getBooleanExtra(CustomCategoryActivity.NEW, false)) {
            // -1 marks a missing ID; no row has it, so the DAO lookups return null.
            int id = getIntent().getIntExtra(CustomCategoryActivity.ID, -1);

            edName.setText(customDAO.getName(id));
            edTags.setText(customDAO.getTags(id));

            getSupportActionBar().setTitle(customDAO.getName(id));

            // The watcher is attached only after these setText calls, so it never sees the loaded
            // text and the counter has to be set here. In create mode the counter keeps its layout
            // text.
            tagsCount.setText("Tags: " + getNumberOfTags(customDAO.getTags(id)) + " / " + MAXTAGS);

        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.new_custom));
            edTags.setText(getResources().getString(R.string.tag_app));

        }

        //TEXTWATCHER
        edTags.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Start a new tag when a space is typed
                if (s.length() > 0) {
                    if (s.charAt(s.length() - 1) == ' ') {
                        // Example: '#a' (length 2, tagsLiveLength 2) plus a typed space gives '#a
                        // ' of length 3, which becomes '#a #' with the cursor after the '#'. The
                        // setText call re-enters this method, but that text ends with '#', so no
                        // second '#' is added.
                        if (s.length() > tagsLiveLength) {
                            edTags.setText(s + "#");
                            edTags.setSelection(s.length() + 1);

                        }
                    }
                }


                tagsCount.setText("Tags: " + getNumberOfTags(edTags.getText().toString()) + " / " + MAXTAGS);
                // Recorded after any '#' is inserted, so the next call compares against a length
                // that includes it.
                tagsLiveLength = edTags.length();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });

        //Color ActionBar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Utils.actionBarColors[0]));

        adView = (AdView) this.findViewById(R.id.ad);

        adView.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onClick(View v) {

        // Both fields are trimmed, so a field of only spaces counts as empty.
        String tags = edTags.getText().toString().trim();
        String name = edName.getText().toString().trim();
        // Only saving an existing row and deleting an existing row use this id.
        int id = getIntent().getIntExtra(CustomCategoryActivity.ID, -1);

        if (v.getId() == R.id.buttonCopy) {

            if (tags.length() != 0) {
                copyToClipboard(tags);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.buttonCopyGo) {

            if (tags.length() != 0) {


                // A null launch intent means the target package is not installed. The user is then
                // warned and nothing is copied.
                Intent iIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                if (iIntent == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning_instagram), Toast.LENGTH_SHORT).show();

                } else {
                    copyToClipboard(tags);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.copied_tags), Toast.LENGTH_SHORT).show();
                    startActivity(iIntent);
                }
            }

        } else if (v.getId() == R.id.buttonDelete) {

            // In create mode there is no stored row yet, so delete just closes the screen.
            if (getIntent().getBooleanExtra(CustomCategoryActivity.NEW, false)) {
                finish();
            } else {
                customDAO.removeCategory(id);
                finish();
            }

        } else if (v.getId() == R.id.buttonSave) {

            if (tags.length() != 0 && name.length() != 0) {

                // The tags are normalised before counting, so the limit applies to the text as it
                // will be stored.
                tags = checkTags(tags);
                if (getNumberOfTags(tags) > MAXTAGS) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.num_max_tags), Toast.LENGTH_SHORT).show();
                } else {

                    if (getIntent().getBooleanExtra(CustomCategoryActivity.NEW, false)) {

                        CustomCategory c = new CustomCategory(name, tags);

                        customDAO.addCategory(c);

                        finish();

                    } else {
                        CustomCategory c = new CustomCategory(id, name, tags);

                        customDAO.editCustom(c);

                        finish();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @SuppressLint("NewApi")
    public void copyToClipboard(String text) {
        // Below API 11 only the legacy text clipboard exists; newer versions set a plain-text
        // ClipData labelled "Tags".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Tags", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    // Prefixes every word with '#' and joins them with single spaces
    private String checkTags(String tags) {

        // Example: 'cat  #dog x' splits into 'cat', '', '#dog' and 'x'. The empty piece is
        // dropped, giving '#cat #dog #x'.
        String[] arr = tags.split(" ");
        String checkedTags = "";

        for (String ss : arr) {

            ss = ss.trim();

            if (!ss.equals("")) {

                if (ss.charAt(0) != '#') {
                    ss = "#" + ss;
                }

                checkedTags += " " + ss;

            }
        }

        return checkedTags.trim();
    }

    @SuppressWarnings("unused")
    private int getNumberTags(String tags) {
        String[] arr = tags.split(" ");

        return arr.length;
    }

    // Counts the '#' characters
    private int getNumberOfTags(String tags) {
        // Example: '#a #b' has length 5 and length 3 with the '#' characters removed, giving 2. A
        // '#' inside a word also counts.
        return tags.length() - tags.replace("#", "").length();

    }
}
