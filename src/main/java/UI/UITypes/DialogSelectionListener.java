/*
 * Callback that receives the dialog in which a selection was made.
 */
package UI.UITypes;

import android.content.DialogInterface;

public interface DialogSelectionListener {
    public void onSelectionChanged(DialogInterface p_dialog);
}
