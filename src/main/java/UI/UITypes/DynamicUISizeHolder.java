/*
 * Holds the keyboard key size, from which the keyboard height is derived.
 */
package UI.UITypes;

import types.Size;

public class DynamicUISizeHolder {
    private Size m_keyboardKeySIze = new Size();

    public Size getKeyboardKeySIze() {
        return m_keyboardKeySIze;
    }

    public void setKeyboardKeySIze(Size p_keyboardKeySIze) {
        this.m_keyboardKeySIze = p_keyboardKeySIze;
    }


    /**
     * Twice the key height plus 2; for example, a key height of 40 gives 82.
     */
    public int GetKeyboardHeight() {
        return m_keyboardKeySIze.height*2+2;
    }
}
