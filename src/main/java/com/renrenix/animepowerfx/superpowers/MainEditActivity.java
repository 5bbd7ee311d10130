/*
 * Runs the photo editing screen. It reads an image URI string from the launching intent, decodes
 * it into the PhotoEditorView, and drives one PhotoEditor from the bottom tool bar (sticker,
 * brush, text, eraser, filter) and the undo, redo, save and close buttons. onClick highlights the
 * chosen tool and either opens a dialog or switches the editor mode. The dialogs report back
 * through the listener interfaces this class implements, and each of those callbacks forwards its
 * result to mPhotoEditor. Sticker categories and their asset paths come from the lists held in
 * StoreApplication, where the theme tapped at position n shows arrayLists.get(n).
 */
package com.renrenix.animepowerfx.superpowers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrenix.animepowerfx.superpowers.adapter.StickerAdapter;
import com.renrenix.animepowerfx.superpowers.adapter.ThemeStickerAdapter;
import com.renrenix.animepowerfx.superpowers.constants.Constants;
import com.renrenix.animepowerfx.superpowers.constants.Untils;
import com.renrenix.animepowerfx.superpowers.edit.FilterListener;
import com.renrenix.animepowerfx.superpowers.edit.StickerListener;
import com.renrenix.animepowerfx.superpowers.edit.StickerThemeListener;
import com.renrenix.animepowerfx.superpowers.edit.ThemeSticker;
import com.renrenix.animepowerfx.superpowers.fragments.FilterDialog;
import com.renrenix.animepowerfx.superpowers.fragments.PropertiesBrushDialog;
import com.renrenix.animepowerfx.superpowers.fragments.TextEditorDialogFragment;
import com.renrenix.animepowerfx.superpowers.view.PowerFXTextView;
import com.google.android.material.snackbar.Snackbar;
import com.js.admob.InterstitialAdManager;
import com.js.admob.OnInterstitialAdListener;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainEditActivity extends AppCompatActivity implements View.OnClickListener, OnPhotoEditorListener,
        StickerThemeListener, StickerListener, PropertiesBrushDialog.Properties, FilterListener {
    public static final String EXTRA_INPUT_TEXT = "extra_input_text";
    public static final String EXTRA_COLOR_CODE = "extra_color_code";
    /**
     * Helper that supplies the theme sticker list copied in initViews.
     */
    private Untils untils;
    /**
     * Raw URI string from the intent: a file URI from the camera or a content URI from the gallery
     * picker.
     */
    private String uriImage = "";
    private PhotoEditorView pteViewPhoto;
    private PowerFXTextView txtCurrentTool;
    private PhotoEditor mPhotoEditor;
    private ProgressDialog mProgressDialog;
    private ImageView imgSticker, imgBrush, imgText, imgEraser, imgFilter;
    private LinearLayout llSticker, llBrush, llText, llEraser, llFilter, rootView;
    private FilterDialog filterDialog;
    /**
     * Decoded source picture, shown in the editor view and also handed to the filter dialog.
     */
    private Bitmap bitmap;
    private ImageView imgClose, imgUndo, imgRedo, imgSave;
    private PropertiesBrushDialog brushDialog;
    /**
     * Local copy of the theme list; the sticker selection code reads and marks the
     * StoreApplication list instead.
     */
    private ArrayList<ThemeSticker> themeStickerArrayList;
    /**
     * Horizontal RecyclerView of theme tabs, looked up again each time the sticker dialog is
     * built.
     */
    private RecyclerView grvThemeSticker;
    /**
     * GridView of stickers for the current theme; its adapter is replaced whenever a theme tab is
     * chosen.
     */
    private GridView rvSticker;
    private LinearLayoutManager llmSticker;
    private ThemeStickerAdapter themeStickerAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * Shared holder of theme entries and per-theme sticker paths.
     */
    private StoreApplication storeApplication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit);
        uriImage = getIntent().getStringExtra(Constants.TAG_URISELECT);
        initViews();
        // setPinchTextScalable lets added text be resized with a pinch gesture as well as moved.
        mPhotoEditor = new PhotoEditor.Builder(this, pteViewPhoto)
                .setPinchTextScalable(true)
                .build();
        // Routes taps on existing text to onEditTextChangeListener; the other callbacks below are
        // left empty.
        mPhotoEditor.setOnPhotoEditorListener(this);
        // Created once and reused on each brush tap; its colour, opacity and size changes arrive
        // through the Properties callbacks below.
        brushDialog = new PropertiesBrushDialog(MainEditActivity.this, R.style.Theme_Dialog);
        brushDialog.setPropertiesChangeListener(this);
        // Built after initViews because it takes the decoded bitmap. If decoding failed, it gets
        // null, but the editor is already finishing.
        filterDialog = new FilterDialog(MainEditActivity.this, R.style.Theme_Dialog,bitmap);

    }

    private void initViews() {

        // The cast succeeds only if StoreApplication is the app's Application class.
        storeApplication= (StoreApplication) getApplication().getApplicationContext();
        untils = new Untils();
        themeStickerArrayList = new ArrayList<>();
        themeStickerArrayList.addAll(untils.getListThemeSticker());
        pteViewPhoto = findViewById(R.id.pteViewPhoto);
        txtCurrentTool = findViewById(R.id.txtCurrentTool);
        imgSticker = findViewById(R.id.imgStickerMain);
        imgBrush = findViewById(R.id.imgBrushMain);
        imgText = findViewById(R.id.imgTextMain);
        imgEraser = findViewById(R.id.imgEraserMain);
        imgFilter = findViewById(R.id.imgFilterMain);
        llSticker = findViewById(R.id.llSticker);
        llSticker.setOnClickListener(this);
        llBrush = findViewById(R.id.llBrush);
        llBrush.setOnClickListener(this);
        llText = findViewById(R.id.llText);
        llText.setOnClickListener(this);
        llEraser = findViewById(R.id.llEraser);
        llEraser.setOnClickListener(this);
        llFilter = findViewById(R.id.llFilter);
        llFilter.setOnClickListener(this);
        // The filter tool is hidden, so its onClick case is not reachable from the tool bar while
        // it stays hidden.
        llFilter.setVisibility(View.GONE);
        rootView = findViewById(R.id.rootView);
        // Top padding uses the status bar height, so the tool bar sits below that area.
        rootView.setPadding(0, Untils.getStatusBarHeight(this),0,0);
       imgUndo = findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);

        imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        Uri uri=Uri.parse(uriImage);

        // If the picture cannot be read or decoded, bitmap stays null: the user is told and the
        // editor closes.
        bitmap = null;
        try {
            // The content resolver opens both file and content URIs, so camera and gallery picks
            // both decode here at full size.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.error_open_image, Toast.LENGTH_SHORT).show();
            finish();
        }
        pteViewPhoto.getSource().setImageBitmap(bitmap);
    }

    /**
     * Called by the editor when the user taps text already on the picture; the editor dialog opens
     * pre-filled, and onDone replaces that same view's text and colour.
     */
    @Override
    public void onEditTextChangeListener(final View rootView, String text, int colorCode) {
        TextEditorDialogFragment textEditorDialogFragment =
                TextEditorDialogFragment.show(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(String inputText, int colorCode) {
                mPhotoEditor.editText(rootView, inputText, colorCode);
                txtCurrentTool.setText(R.string.label_text);
            }
        });
    }

    /**
     * Required by OnPhotoEditorListener; no action is taken for added, removed or moved views or
     * source touches.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Each tool case sets all five tool icons to their plain drawable except the chosen one, so
     * only one looks selected; undo, redo, save and close leave the icons as they are.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSticker:
                imgSticker.setImageResource(R.drawable.ic_sticker_select);
                imgBrush.setImageResource(R.drawable.ic_brush);
                imgText.setImageResource(R.drawable.ic_text);
                imgEraser.setImageResource(R.drawable.ic_eraser);
                imgFilter.setImageResource(R.drawable.ic_filter);
                showDialogSticker();
                break;
            case R.id.llBrush:
                imgSticker.setImageResource(R.drawable.ic_sticker);
                imgBrush.setImageResource(R.drawable.ic_brush_select);
                imgText.setImageResource(R.drawable.ic_text);
                imgEraser.setImageResource(R.drawable.ic_eraser);
                imgFilter.setImageResource(R.drawable.ic_filter);

                // The dialog is shown and brush drawing is switched on in the same tap, so drawing
                // works even if the dialog is dismissed unchanged.
                brushDialog.show();
                mPhotoEditor.setBrushDrawingMode(true);
                txtCurrentTool.setText(R.string.label_brush);
                break;

            case R.id.llText:
                imgSticker.setImageResource(R.drawable.ic_sticker);
                imgBrush.setImageResource(R.drawable.ic_brush);
                imgText.setImageResource(R.drawable.ic_text_select);
                imgEraser.setImageResource(R.drawable.ic_eraser);
                imgFilter.setImageResource(R.drawable.ic_filter);
                // show(this) opens an empty editor; unlike an edit of existing text, onDone adds a
                // new text view.
                TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment.show(this);
                textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(String inputText, int colorCode) {
                        mPhotoEditor.addText(inputText, colorCode);
                        txtCurrentTool.setText(R.string.label_text);
                    }
                });
                break;
            case R.id.llEraser:
                imgSticker.setImageResource(R.drawable.ic_sticker);
                imgBrush.setImageResource(R.drawable.ic_brush);
                imgText.setImageResource(R.drawable.ic_text);
                imgEraser.setImageResource(R.drawable.ic_eraser_select);
                imgFilter.setImageResource(R.drawable.ic_filter);
                // Switches the brush to erasing drawn strokes; brushEraser takes no separate on or
                // off flag.
                mPhotoEditor.brushEraser();
                txtCurrentTool.setText(R.string.label_eraser);
                break;
            case R.id.llFilter:
                imgSticker.setImageResource(R.drawable.ic_sticker);
                imgBrush.setImageResource(R.drawable.ic_brush);
                imgText.setImageResource(R.drawable.ic_text);
                imgEraser.setImageResource(R.drawable.ic_eraser);
                imgFilter.setImageResource(R.drawable.ic_filter_select);

                filterDialog.show();
                break;
            case R.id.imgUndo:
                mPhotoEditor.undo();
                break;
            case R.id.imgRedo:
                mPhotoEditor.redo();
                break;
            case R.id.imgSave:
                saveImage();
                break;
            case R.id.imgClose:
                // Closing waits for the interstitial to be closed and only then runs the normal
                // back navigation.
                InterstitialAdManager.getInstance().showAd(true, new OnInterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        onBackPressed();
                    }
                });
                break;
                default:

        }
    }

    /**
     * If write permission is missing, requestPermission only starts the system prompt and returns
     * false, so nothing is saved on this tap; the user must tap save again after granting.
     */
    private void saveImage() {
        @SuppressLint("MissingPermission") boolean granted = requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (granted) {
            showLoading("Saving...");
            // Name is the current time in milliseconds, e.g. 1234567890123 gives
            // "1234567890123.png" in the storage root, so successive saves do not overwrite each
            // other.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + System.currentTimeMillis() + ".png");
            try {
                // An empty file is created first; if that throws, the catch hides the spinner and
                // shows the exception message instead of saving.
                file.createNewFile();

                mPhotoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull final String imagePath) {
                        // The spinner stays up through the ad and is hidden only once the ad
                        // closes.
                        InterstitialAdManager.getInstance().showAd(true, new OnInterstitialAdListener() {
                            @Override
                            public void onAdClosed() {
                                hideLoading();
                                showSnackbar("Image Saved Successfully");
                                // The saved PNG, with the edits merged into it, becomes the new
                                // source image.
                                pteViewPhoto.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
                            }
                        });

                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        hideLoading();
                        showSnackbar("Failed to save Image");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                hideLoading();
                showSnackbar(e.getMessage());
            }
        }
    }


    /**
     * Each brush dialog callback also resets the tool label to brush, even if another tool was
     * picked meanwhile.
     */
    @Override
    public void onColorChanged(int colorCode) {
        mPhotoEditor.setBrushColor(colorCode);
        txtCurrentTool.setText(R.string.label_brush);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        mPhotoEditor.setOpacity(opacity);
        txtCurrentTool.setText(R.string.label_brush);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
        txtCurrentTool.setText(R.string.label_brush);
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter,int position) {
        mPhotoEditor.setFilterEffect(photoFilter);
    }



    /**
     * Builds a new non-cancelable dialog on each call, so the user cannot dismiss it while a save
     * runs; hideLoading dismisses only the most recently created one.
     */
    protected void showLoading(@NonNull String message) {
        mProgressDialog = new ProgressDialog(this );
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Hide loading dialog
     */
    protected void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Falls back to a toast when the content view cannot be found.
     */
    protected void showSnackbar(@NonNull String message) {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the state at call time only; the system prompt, tagged with
     * Constants.READ_WRITE_STORAGE, is answered later, so a grant given now still yields false
     * here.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    Constants.READ_WRITE_STORAGE);
        }
        return isGranted;
    }

    /**
     * Builds a fresh dialog each time; tapping its outer layout dismisses it.
     */
    private void showDialogSticker() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_sticker);
        grvThemeSticker=dialog.findViewById(R.id.grvThemeSticker);
        rvSticker=dialog.findViewById(R.id.rvSticker);
        RelativeLayout llDialogSticker=dialog.findViewById(R.id.llDialogSticker);
        llDialogSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        themeStickerAdapter=new ThemeStickerAdapter(this,storeApplication);
        llmSticker=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        grvThemeSticker.setLayoutManager(llmSticker);
        grvThemeSticker.setAdapter(themeStickerAdapter);

        // The grid always opens on the first category, arrayLists.get(0), whatever theme was
        // chosen last time.
        stickerAdapter=new StickerAdapter(this.getBaseContext(),this,R.layout.row_sticker,storeApplication.arrayLists.get(0));
        rvSticker.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
        // A second refresh one second later picks up paths added to the list after the adapter was
        // built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerAdapter.notifyDataSetChanged();
            }
        },1000);
        dialog.show();
    }

    /**
     * Called when a theme tab is tapped: only the entry at position is marked chosen, tabs are
     * redrawn, and the grid gets a new adapter over that category. Example: position 2 marks theme
     * 2 and shows arrayLists.get(2), the uri03 list; a position past 10 throws
     * IndexOutOfBoundsException, as there are eleven lists.
     */
    @Override
    public void onStickerSelected(int position) {
        for (int i=0; i<storeApplication.themeStickerArrayList.size();i++){
            if(i!=position){
                storeApplication.themeStickerArrayList.get(i).setChooseTheme(false);
            }
            else {
                storeApplication.themeStickerArrayList.get(i).setChooseTheme(true);
            }
        }
        themeStickerAdapter.notifyDataSetChanged();

        stickerAdapter=new StickerAdapter(this.getBaseContext(),this,R.layout.row_sticker,storeApplication.arrayLists.get(position));
        rvSticker.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerAdapter.notifyDataSetChanged();
            }
        },1000);

    }

    @Override
    public void onStickerSelected(String path) {
        Bitmap bitmap = getBitmapFromAsset(path);
        mPhotoEditor.addImage(bitmap);
    }

    /**
     * Opens the asset, decodes it and closes the stream. If opening fails, the stream stays null,
     * the decode yields null and the close is skipped.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) {
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
