/*
 * Singleton that caches text widths measured with a Paint, indexed by string length rather than by
 * content.
 */
package UI.UITypes;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class EquationTextSizeHolder {
    // Measured text widths cached by text length; 0 means not measured yet
    private List<Integer> m_textSizesCached;
    private static EquationTextSizeHolder m_instance;
    public static EquationTextSizeHolder GetInstance(){
        if(m_instance==null)
            m_instance = new EquationTextSizeHolder();
        return m_instance;
    }
    private EquationTextSizeHolder(){
        m_textSizesCached = new ArrayList<Integer>();
        for(int i=0;i<10;i++)
            m_textSizesCached.add(0);
    }
    /**
     * All texts of the same length share the first width measured for that length. Only lengths 0
     * to 9 have slots, and a width that measures as 0 is measured again on every call.
     */
    public int CalcTextSize(Paint p_paint, String p_equationText){
        int textLength = p_equationText.length();
        Integer l_size = m_textSizesCached.get(textLength);
        if(l_size ==0){
            l_size = (int) p_paint.measureText(p_equationText);
            m_textSizesCached.set(textLength,l_size);
        }
        return l_size;
    }
}
