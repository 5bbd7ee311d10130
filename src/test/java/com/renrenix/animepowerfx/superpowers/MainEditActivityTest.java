/*
 * Robolectric tests of the photo editor screen. Each test reaches the editor through a real splash
 * screen gallery pick of a PNG in external storage, so the editor receives the same intent the app
 * builds. Tests press tool buttons and then inspect the PhotoEditorView's children, the
 * DrawingView's shape builder and the latest dialog from ShadowDialog. Where the library keeps
 * state private, AppFlow.field reads it by reflection. The main looper is idled after actions
 * whose effects are posted, such as dialogs filling their lists or the save finishing in the
 * background.
 */
package com.renrenix.animepowerfx.superpowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrenix.animepowerfx.superpowers.fragments.FilterDialog;
import com.renrenix.animepowerfx.superpowers.fragments.PropertiesBrushDialog;
import com.renrenix.animepowerfx.superpowers.fragments.TextEditorDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

@RunWith(RobolectricTestRunner.class)
public class MainEditActivityTest {
    private MainEditActivity activity;
    private PhotoEditorView photoEditorView;
    private Uri picture;

    @Before
    public void openEditorOnAPictureFile() throws Exception {
        // Kept so the assertions can compare against the URI the editor was opened with.
        picture = Uri.fromFile(AppFlow.pictureFile());
        activity = AppFlow.openEditor(picture);
        photoEditorView = activity.findViewById(R.id.pteViewPhoto);
    }

    @Test
    public void opensTheFileOrContentPictureAsSource() throws Exception {
        assertShows(photoEditorView, picture.toString());

        // The second case uses a content URI backed by a registered asset stream, so both the file
        // scheme and the content scheme must reach the source view.
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(content, activity.getAssets().open("sticker/03/2.png"));
        assertShows(AppFlow.openEditor(content).findViewById(R.id.pteViewPhoto), content.toString());
    }

    @Test
    public void brushMarksItsToolAndHandsColourOpacityAndSizeToTheEditor() {
        activity.findViewById(R.id.llBrush).performClick();
        assertTool(R.id.imgBrushMain, R.drawable.ic_brush_select, R.string.label_brush);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PropertiesBrushDialog && dialog.isShowing());
        // The brush must turn on drawing in the editor's DrawingView, which is one of
        // PhotoEditorView's direct children.
        DrawingView drawingView = child(DrawingView.class);
        assertTrue(drawingView.isDrawingEnabled());

        View picker = dialog.findViewById(R.id.hslPickColor);
        // A touch on the colour ring at its right edge, half way down, selects the colour the test
        // expects: red.
        AppFlow.touch(picker, 1, 0.5f, 0);
        ((SeekBar) dialog.findViewById(R.id.sbOpacity)).setProgress(40);
        ((SeekBar) dialog.findViewById(R.id.sbSize)).setProgress(60);
        // The test expects opacity progress 40 to arrive as 102, which is 40 × 255 / 100, and size
        // progress 60 to arrive unchanged as 60f.
        assertEquals(Color.RED, drawingView.getCurrentShapeBuilder().getShapeColor());
        assertEquals(Integer.valueOf(102), drawingView.getCurrentShapeBuilder().getShapeOpacity());
        assertEquals(60f, drawingView.getCurrentShapeBuilder().getShapeSize(), 0f);
    }

    @Test
    public void eraserSwitchesTheEditorToErasing() throws Exception {
        activity.findViewById(R.id.llEraser).performClick();
        assertTool(R.id.imgEraserMain, R.drawable.ic_eraser_select, R.string.label_eraser);
        // isErasing has no public getter, so it is read by reflection. The value comes back boxed,
        // so it is compared with a boxed true.
        assertEquals(true, AppFlow.field(child(DrawingView.class), DrawingView.class, "isErasing"));
    }

    @Test
    public void textAddsTheTypedTextInItsColourAndATapEditsIt() {
        int views = photoEditorView.getChildCount();
        // The text editor drops empty text, so the child count must not change.
        enterText("", false);
        assertEquals(views, photoEditorView.getChildCount());

        enterText("Power", true);
        assertTool(R.id.imgTextMain, R.drawable.ic_text_select, R.string.label_text);
        TextView added = (TextView) AppFlow.findByText(photoEditorView, "Power");
        assertEquals(Color.RED, added.getCurrentTextColor());

        // photoeditor 3.0.2 opens an added text for editing on a long press; a tap selects it.
        AppFlow.touch((View) added.getParent().getParent(), 0.5f, 0.5f, ViewConfiguration.getLongPressTimeout() + 100);
        // The long press must reopen the editor through the fragment manager, already filled with
        // the text and colour of the view being edited.
        TextEditorDialogFragment editor = textEditor();
        EditText field = editor.requireView().findViewById(R.id.edtAddText);
        assertEquals("Power", field.getText().toString());
        assertEquals(Color.RED, field.getCurrentTextColor());
        field.setText("Super");
        editor.requireView().findViewById(R.id.txtDone).performClick();
        // Editing changes the same TextView in place, and the count stays at one more than at the
        // start, so no second view was added.
        assertEquals("Super", added.getText().toString());
        assertEquals(views + 1, photoEditorView.getChildCount());
    }

    @Test
    public void stickerDialogShowsTheThemesAndAddsTheTappedSticker() {
        StoreApplication storeApplication = (StoreApplication) activity.getApplication();
        activity.findViewById(R.id.llSticker).performClick();
        assertTool(R.id.imgStickerMain, R.drawable.ic_sticker_select, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idle so the dialog's lists are laid out and their children can be read with getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView themes = dialog.findViewById(R.id.grvThemeSticker);
        GridView stickers = dialog.findViewById(R.id.rvSticker);
        // Eleven themes are expected, with the first marked as chosen and the grid starting on
        // theme 0's paths.
        assertEquals(11, themes.getAdapter().getItemCount());
        assertTrue(themes.getChildAt(0).isSelected());
        assertEquals(storeApplication.arrayLists.get(0).size(), stickers.getAdapter().getCount());
        assertEquals(storeApplication.arrayLists.get(0).get(0), stickers.getAdapter().getItem(0));

        // Tapping theme 2 must move the selection and switch the grid to the paths in
        // arrayLists.get(2).
        themes.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(themes.getChildAt(0).isSelected());
        assertTrue(themes.getChildAt(2).isSelected());
        assertEquals(storeApplication.arrayLists.get(2).get(1), stickers.getAdapter().getItem(1));

        int views = photoEditorView.getChildCount();
        // Each sticker tap adds one view to the editor.
        stickers.getChildAt(1).performClick();
        assertEquals(views + 1, photoEditorView.getChildCount());
        // A tap on the dialog's outer layout closes the dialog.
        dialog.findViewById(R.id.llDialogSticker).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void undoRemovesTheLastAdditionAndRedoBringsItBack() {
        int views = photoEditorView.getChildCount();
        // No colour is picked here, because only the view count matters for undo and redo.
        enterText("Power", false);
        activity.findViewById(R.id.imgUndo).performClick();
        assertEquals(views, photoEditorView.getChildCount());
        activity.findViewById(R.id.imgRedo).performClick();
        // Redo must restore the same text view, checked by its text.
        assertEquals(views + 1, photoEditorView.getChildCount());
        assertNotNull(AppFlow.findByText(photoEditorView, "Power"));
    }

    @Test
    public void saveAsksForStorageFirstThenWritesANewPng() throws Exception {
        activity.findViewById(R.id.imgSave).performClick();
        // The first tap only requests WRITE_EXTERNAL_STORAGE and writes nothing while the
        // permission is not granted.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, savedPngs().length);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgSave).performClick();
        // The save runs in the background, so the looper is idled until exactly one digits-only
        // .png file with content exists, and then until the success message appears.
        AppFlow.idleUntil(() -> savedPngs().length == 1 && savedPngs()[0].length() > 0);
        AppFlow.idleUntil(() -> AppFlow.viewsWithText(activity.getWindow().getDecorView(), "Image Saved Successfully").size() == 1);
        byte[] png = Files.readAllBytes(savedPngs()[0].toPath());
        // Bytes 1 to 3 of every PNG signature spell PNG, which confirms the format without
        // decoding the file.
        assertEquals("PNG", new String(png, 1, 3));
        // The saved file becomes the source (the ImageView's URI: Robolectric's legacy graphics decode no file descriptor).
        assertEquals(Uri.fromFile(savedPngs()[0]), AppFlow.field(photoEditorView.getSource(), ImageView.class, "mUri"));
    }

    @Test
    public void closeLeavesTheEditor() {
        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hiddenFilterToolListsEveryFilterAndAppliesTheChosenOne() throws Exception {
        View llFilter = activity.findViewById(R.id.llFilter);
        // The filter tool is hidden in the layout, but performClick still runs its listener, so
        // the test can reach it directly.
        assertEquals(View.GONE, llFilter.getVisibility());
        llFilter.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FilterDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = dialog.findViewById(R.id.rvFilter);
        assertEquals(PhotoFilter.values().length, filters.getAdapter().getItemCount());
        // Picking row 1 must show the ImageFilterView with PhotoFilter.values()[1] as its effect,
        // which matches FilterViewAdapter's mapping from row position to enum value.
        filters.getChildAt(1).performClick();
        ImageFilterView filterView = child(ImageFilterView.class);
        assertEquals(View.VISIBLE, filterView.getVisibility());
        assertEquals(PhotoFilter.values()[1], AppFlow.field(filterView, ImageFilterView.class, "mCurrentEffect"));
    }

    private static void assertShows(PhotoEditorView view, String uri) {
        // Robolectric gives a bitmap it decodes a description that names its source, so this
        // checks which URI the source view shows without comparing pixels.
        Bitmap source = ((BitmapDrawable) view.getSource().getDrawable()).getBitmap();
        assertEquals("Bitmap for " + uri, shadowOf(source).getDescription());
    }

    private File[] savedPngs() {
        // Only names made entirely of digits plus .png count, so the picture.png copied in by
        // AppFlow is excluded.
        return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d+\\.png"));
    }

    /**
     * Returns the first direct child of the given type and fails the test if there is none.
     */
    private <T extends View> T child(Class<T> type) {
        for (int i = 0; i < photoEditorView.getChildCount(); i++) {
            if (type.isInstance(photoEditorView.getChildAt(i))) {
                return type.cast(photoEditorView.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * labelId is null for a tool whose label is not checked. The icon is compared by the resource
     * it was created from.
     */
    private void assertTool(int imageId, int iconId, Integer labelId) {
        ImageView image = activity.findViewById(imageId);
        assertEquals(iconId, shadowOf(image.getDrawable()).getCreatedFromResId());
        if (labelId != null) {
            assertEquals(activity.getString(labelId), ((TextView) activity.findViewById(R.id.txtCurrentTool)).getText().toString());
        }
    }

    private TextEditorDialogFragment textEditor() {
        // The dialog is added through a fragment transaction, so its tag appears only after the
        // looper runs.
        AppFlow.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG) != null);
        return (TextEditorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
    }

    /** The text tool: types the text, picks red on the colour ring when asked, and taps done. */
    private void enterText(String text, boolean red) {
        activity.findViewById(R.id.llText).performClick();
        TextEditorDialogFragment editor = textEditor();
        ((EditText) editor.requireView().findViewById(R.id.edtAddText)).setText(text);
        if (red) {
            View picker = editor.requireView().findViewById(R.id.hslTextColor);
            AppFlow.touch(picker, 1, 0.5f, 0);
        }
        editor.requireView().findViewById(R.id.txtDone).performClick();
        // Idle so the text reaches the editor before the caller counts views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
