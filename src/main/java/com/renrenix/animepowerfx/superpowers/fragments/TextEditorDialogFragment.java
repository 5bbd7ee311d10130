/*
 * A dialog fragment that stores its starting text and colour in its arguments bundle and reads
 * them back once its view exists. Callers open it through a static show method and then attach a
 * TextEditor with setOnTextEditorListener. The listener is a plain field, so a fragment recreated
 * by the system starts without one. colorCode starts from the argument and follows every pick on
 * the HSL ring, and done reports the last value together with the typed text.
 */
package com.renrenix.animepowerfx.superpowers.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;
import com.renrenix.animepowerfx.superpowers.MainEditActivity;
import com.renrenix.animepowerfx.superpowers.R;

/**
 * Full screen editor for a text on the picture: an edit field, a colour picker and done. Done
 * hands the text and colour to the TextEditor listener, unless the text is empty.
 */
public class TextEditorDialogFragment extends DialogFragment {
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    private EditText edtAddText;
    /**
     * The current text colour as an ARGB int. No separate flag records whether the user picked a
     * colour; the argument value stays until a pick replaces it.
     */
    private int colorCode;
    private TextEditor textEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    /**
     * Shows the editor filled with the given text and colour.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity, String inputText, int colorCode) {
        // The values go into arguments rather than fields because the fragment manager keeps
        // arguments when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(MainEditActivity.EXTRA_INPUT_TEXT, inputText);
        args.putInt(MainEditActivity.EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Shows an empty editor for a new text, in white.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        // A new text starts blank and white.
        return show(appCompatActivity, "", Color.WHITE);
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_text_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtAddText = view.findViewById(R.id.edtAddText);
        // requireArguments throws IllegalStateException if the fragment was built without
        // arguments, as happens when it is created other than through show.
        colorCode = requireArguments().getInt(MainEditActivity.EXTRA_COLOR_CODE);
        edtAddText.setText(requireArguments().getString(MainEditActivity.EXTRA_INPUT_TEXT));
        edtAddText.setTextColor(colorCode);
        HSLColorPicker hslTextColor = view.findViewById(R.id.hslTextColor);
        // Each pick records the colour for done and also recolours the field at once, so the
        // preview matches the colour that will be reported.
        hslTextColor.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                colorCode = color;
                edtAddText.setTextColor(color);
            }
        });
        view.findViewById(R.id.txtDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only schedules removal of the fragment, so the field can still be read
                // on the next lines of this click.
                dismiss();
                String inputText = edtAddText.getText().toString();
                // Empty text or a missing listener reports nothing, and the dialog is closed in
                // either case.
                if (!TextUtils.isEmpty(inputText) && textEditor != null) {
                    textEditor.onDone(inputText, colorCode);
                }
            }
        });
    }
}
