/*
 * Edits one note in a Page view with a title field. Toolbar buttons pass undo, redo, indent and
 * cursor moves to the page, and a context bar offers save, email and font choice. onCreate first
 * resolves which file to open, from a VIEW intent or from the FILE extra set by NP_Launch. It then
 * builds the layout, which loads that file's name, text and modified date, and finally applies the
 * font and size stored in FileIO's font_d file. Saving writes the page text to the title plus
 * ".txt" in the recent folder. Each font change is applied to the page, title and date and written
 * back to font_d.
 */
package com.meltetro.systems.notepad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotesEditor extends Activity implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Key of the intent extra holding an absolute note path; NP_Launch sets it for tapped recent
     * notes and for files forwarded from outside.
     */
    public static String FILE = "file";

    private FileIO fio;

    private Page page;
    private EditText title;

    private ImageView undo, redo;

    private ImageView outdent, indent;

    private ImageView left, right, up, down;

    private ImageView toggleExtraCntrls;
    private LinearLayout extraCntrls;

    private TextView date;

    private LinearLayout context;
    private TextView save, email, font;

    /**
     * Stays null for a new note until save or email sets it from the title.
     */
    private File curFile;

    private Typeface currentFont;
    private int currentSize = 20;
    private String typeString;

    private FontChooser fontChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_layout);

        fio = new FileIO(getBaseContext());
        // The inside request runs second, so a FILE extra overrides a path taken from a VIEW
        // intent.
        checkIfOutsideRequest();

        try {
            // With no extras the Bundle is null, and with no FILE string new File(null) throws.
            // Either way the exception is caught and curFile keeps its earlier value.
            checkIfInsideRequest(getIntent().getExtras());
        } catch (Exception e) {
        }
        // Must run after curFile is resolved, because createLayout fills the title, page and date
        // from it.
        createLayout();
        // font_d holds "name,size,", so "Bellota-Regular.otf,20," splits into the asset name and
        // "20"; split drops the trailing empty field.
        String[] fontData = fio.read(fio.font_d).split(",");
        typeString = fontData[0];
        currentFont = Typeface.createFromAsset(getAssets(), fontData[0]);
        currentSize = Integer.parseInt(fontData[1]);
        // setFont also writes the settings back to font_d, so font_d is rewritten on every launch.
        setFont();
    }

    @Override
    public void onClick(View v) {
        if (undo == v) {
            page.undo();
        } else if (outdent == v) {
            page.outdent();
        } else if (toggleExtraCntrls == v) {
            if (extraCntrls.getVisibility() == View.GONE) {
                extraCntrls.setVisibility(View.VISIBLE);
            } else {
                extraCntrls.setVisibility(View.GONE);
            }
        } else if (indent == v) {
            page.indent();
        } else if (redo == v) {
            page.redo();
        } else if (left == v) {
            page.cursorLeft();
        } else if (right == v) {
            page.cursorRight();
        } else if (up == v) {
            page.cursorUp();
        } else if (down == v) {
            page.cursorDown();
        } else if (date == v) {
            // openOptionsMenu is used to reach onCreateOptionsMenu, which toggles the context bar.
            openOptionsMenu();
        } else if (font == v) {
            openOptionsMenu();
            // A new dialog is made for each tap, so it opens at size 20 rather than at the
            // editor's current size.
            fontChooser = new FontChooser(this);
            fontChooser.show();
            // The callback is set after show but is read only when the confirm button is tapped,
            // so it is in place before it can be called.
            fontChooser.setFontChosenResult(new FontChooser.OnFontSelected() {
                @Override
                public void finish(Typeface type, String str, int size) {
                    // type and str are null when no font was picked, and then the current font
                    // stays.
                    if (type != null) {
                        currentFont = type;
                        typeString = str;
                    }
                    currentSize = size;
                    setFont();
                }
            });
        } else if (save == v) {
            if (title.length() <= 0) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.titlePrompt),
                        Toast.LENGTH_SHORT).show();
            }
            if (page.length() <= 0) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.pagePrompt),
                        Toast.LENGTH_SHORT).show();
            }

            if ((page.length() > 0) && (title.length() > 0)) {
                // The title becomes the file name, so saving under an existing title replaces that
                // note's contents.
                curFile = new File(fio.file_d, title.getText().toString()
                        + ".txt");
                // The result is ignored because makeFile returns false for an existing note; only
                // write's result decides the toast.
                fio.makeFile(curFile);
                boolean saved = fio.write(page.getText().toString(), curFile);
                Toast.makeText(
                        getBaseContext(),
                        FileIO.getNameNoExt(curFile) + (saved ? " saved" : " not saved"),
                        Toast.LENGTH_SHORT).show();
            }
            openOptionsMenu();

        } else if (email == v) {
            if (title.length() <= 0) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.titlePrompt),
                        Toast.LENGTH_SHORT).show();
            }
            if (page.length() <= 0) {
                Toast.makeText(getBaseContext(),
                        getResources().getString(R.string.pagePrompt),
                        Toast.LENGTH_SHORT).show();
            }

            if ((page.length() > 0) && (title.length() > 0)) {
                curFile = new File(fio.file_d, title.getText().toString()
                        + ".txt");
                fio.makeFile(curFile);
                // Written first so the attachment carries the current text; a failed write sends
                // nothing.
                boolean saved = fio.write(page.getText().toString(), curFile);

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
                // The attachment is a file URI pointing at the note just written in the recent
                // folder.
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(curFile));
                if (saved) {
                    startActivity(i);
                } else {
                    Toast.makeText(getBaseContext(), FileIO.getNameNoExt(curFile) + " not saved",
                            Toast.LENGTH_SHORT).show();
                }
            }
            openOptionsMenu();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the page hides the title. Returning false lets the page still handle the touch
        // itself.
        if (page == v) {
            title.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The first Back press restores a hidden title and closes the extra controls. Otherwise
        // Back closes the extra controls if they are open. Only when neither applies does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && title.getVisibility() == View.GONE) {
            title.setVisibility(View.VISIBLE);
            extraCntrls.setVisibility(View.GONE);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && extraCntrls.getVisibility() == View.VISIBLE) {
            extraCntrls.setVisibility(View.GONE);
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    private void createLayout() {
        title = (EditText) findViewById(R.id.title);
        title.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        page = (Page) findViewById(R.id.page);
        page.setOnTouchListener(this);
        page.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        undo = (ImageView) findViewById(R.id.undo);
        undo.setOnClickListener(this);
        outdent = (ImageView) findViewById(R.id.outdent);
        outdent.setOnClickListener(this);
        toggleExtraCntrls = (ImageView) findViewById(R.id.toggleExtraCntrls);
        toggleExtraCntrls.setOnClickListener(this);
        indent = (ImageView) findViewById(R.id.indent);
        indent.setOnClickListener(this);
        redo = (ImageView) findViewById(R.id.redo);
        redo.setOnClickListener(this);

        extraCntrls = (LinearLayout) findViewById(R.id.extraCntrls);

        left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(this);
        right = (ImageView) findViewById(R.id.right);
        right.setOnClickListener(this);
        up = (ImageView) findViewById(R.id.up);
        up.setOnClickListener(this);
        down = (ImageView) findViewById(R.id.down);
        down.setOnClickListener(this);

        date = (TextView) findViewById(R.id.date);
        date.setOnClickListener(this);
        context = (LinearLayout) findViewById(R.id.context);
        save = (TextView) findViewById(R.id.conSave);
        save.setOnClickListener(this);
        email = (TextView) findViewById(R.id.conEmail);
        email.setOnClickListener(this);
        font = (TextView) findViewById(R.id.conFont);
        font.setOnClickListener(this);

        // curFile is set only by an outside or inside request, so a new note shows the current
        // time instead of a file date.
        if (curFile != null) {
            title.setText(FileIO.getNameNoExt(curFile));
            page.setText(fio.read(curFile));
            date.setText(FileIO.getModified(curFile));
        } else {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            date.setText(df.format(new Date()));
        }

    }

    /**
     * Sizes derive from currentSize. At 20 the page is 20 sp, the title 24 and the date 14; at the
     * chooser's minimum of 16 the date drops to 10.
     */
    public void setFont() {
        page.setTypeface(currentFont);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
        page.invalidate();

        title.setTypeface(currentFont);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize + 4);

        date.setTypeface(currentFont);
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize - 6);

        // Without a font name, the default asset name is stored with the size so the next launch
        // can still read two fields.
        if (typeString == null) {
            fio.write("Bellota-Regular.otf," + currentSize + ",", fio.font_d);
        } else {
            fio.write(typeString + "," + currentSize + ",", fio.font_d);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false stops the system menu from showing, so this hook only toggles the
        // context bar.
        if (context.getVisibility() == View.VISIBLE) {
            context.setVisibility(View.GONE);
        } else {
            context.setVisibility(View.VISIBLE);
        }
        return false;
    }

    public synchronized void checkIfOutsideRequest() {
        try {
            Intent i = getIntent();
            if (i.getAction().equals(Intent.ACTION_VIEW)
                    && (i.getData() != null)) {
                // The data URI's path is used directly as the file path.
                curFile = new File(i.getData().getPath());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the absolute path that NP_Launch put under FILE.
     */
    public void checkIfInsideRequest(Bundle request) throws Exception {
        String s = request.getString(FILE);
        curFile = new File(s);
    }
}
