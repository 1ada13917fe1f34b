/*
 * Keeps the text of ShareDialog.shareInput to at most maxLength characters. onTextChanged stores
 * the current text. afterTextChanged shows the remaining count in ShareDialog.charCount when
 * Cocos2dxActivity.plat is 2, then deletes the character before the cursor if the stored text is
 * over the limit.
 */
package com.meltavex.greatnavigation.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TextLimitWatcher implements TextWatcher {

    private CharSequence s;
    private int selectionStart;
    private int selectionEnd;
    int maxLength = 140;

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: with 141 characters remains is -1, and that is the value charCount shows.
        int remains = maxLength - editable.length();

        if (Cocos2dxActivity.plat == 2) {
            ShareDialog.charCount.setText("" + remains);
        }

        selectionStart = ShareDialog.shareInput.getSelectionStart();
        selectionEnd = ShareDialog.shareInput.getSelectionEnd();

        // Drops the character just typed once the limit is exceeded.
        if (s.length() > maxLength) {
            editable.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            ShareDialog.shareInput.setText(editable);
            ShareDialog.shareInput.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so s is set by the time
        // afterTextChanged reads it.
        this.s = s;
        System.out.println("s=" + s);
    }
}
