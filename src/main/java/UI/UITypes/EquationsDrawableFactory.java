/*
 * Pools EqationDrawable objects. CreateEquation takes a pooled drawable and resets it with the new
 * equation, or builds a new one when the pool is empty; Recycle and clear move drawables back into
 * the pool.
 */
package UI.UITypes;

import UI.drawables.EqationDrawable;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import types.Equation;

public class EquationsDrawableFactory {
    private List<EqationDrawable> m_unusedBlocks;
    private List<EqationDrawable> m_usedBlocks;
    public EquationsDrawableFactory(){
        m_unusedBlocks = new ArrayList<EqationDrawable>();
        m_usedBlocks = new ArrayList<EqationDrawable>();
    }
    public EqationDrawable CreateEquation(Equation p_equation, Context p_context,DynamicUISizeHolder p_dynamicSizeHolder){
        EqationDrawable l_newEquation;
        if(m_unusedBlocks.size() == 0){
            l_newEquation = new EqationDrawable(p_equation,p_context,p_dynamicSizeHolder);
            m_usedBlocks.add(l_newEquation);
        }
        else{
            l_newEquation = m_unusedBlocks.remove(0);
            m_usedBlocks.add(l_newEquation);
            // A reused drawable keeps the context and size holder it was built with; only its
            // equation changes.
            l_newEquation.reset(p_equation);
        }
        return l_newEquation;
    }
    public void Recycle(EqationDrawable p_equation){
        m_usedBlocks.remove(p_equation);
        m_unusedBlocks.add(p_equation);
    }
    public void clear(){
        // Moves every in-use drawable back to the pool without resetting it.
        while(m_usedBlocks.size()>0)
            m_unusedBlocks.add(m_usedBlocks.remove(0));
    }
}
