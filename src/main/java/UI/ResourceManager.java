/*
 * Caches bitmaps rasterised from drawable resources, keyed by resource id, and optionally rescales
 * them to a requested size. getInstance returns a single shared instance, and init must supply a
 * Context before getBitmap or getDrawable can reach resources. getBitmap looks in the cache,
 * rasterises on a miss, then scales, and the scaled copy replaces the cached one.
 * prepareInBackground warms the cache from a reflective list of drawable ids on an AdvancedThread,
 * and recycleBitmaps frees and empties the cache.
 */
package UI;

import BL.AdvancedThread;
import BL.ScaleSizeManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.garvoria.mathcruncher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import types.Size;

public class ResourceManager {
    /**
     * 16-bit config without alpha channel, for opaque bitmaps.
     * */
    public static final Bitmap.Config FAST_BITMAP_CONFIG = Bitmap.Config.RGB_565;
    /**
     * Used by getBitmap unless p_withoutARGB is true; 4444 keeps an alpha channel in 16 bits per
     * pixel instead of the 32 of ARGB_8888.
     */
    public static final Bitmap.Config ARGB_BITMAP_CONFIG = Bitmap.Config.ARGB_4444;
    private static ResourceManager m_instance;

    public static ResourceManager getInstance(){
        if(m_instance == null)
            m_instance = new ResourceManager();
        return m_instance;
    }

    private ResourceManager(){}

    private Context mContext;
    private HashMap<Integer, Bitmap> mBitmaps = new HashMap<Integer, Bitmap>();
    private HashMap<Integer, Drawable> mDrawables = new HashMap<Integer, Drawable>();
    private AdvancedThread m_backThread = null;
    private List<Integer> m_resourcesToLoad = null;
    private int m_currentResourceIndex;

    public void init(Context p_context){
        mContext = p_context;
    }
    public Bitmap getBitmap(int resource, int p_width, int p_height, boolean p_keepAspect){
        return getBitmap(resource, p_width, p_height,p_keepAspect, false);
    }
    /**
     * mBitmaps is locked only around map access, so two threads missing the same id can both
     * rasterise it, and the later put wins.
     */
    public Bitmap getBitmap(int resource, int p_width, int p_height, boolean p_keepAspect, boolean p_withoutARGB){
        Bitmap b = null;
        try{
            synchronized (mBitmaps){
                if(mBitmaps.containsKey(resource))
                    b = mBitmaps.get(resource);
            }
            if(b==null){
                b = loadBitmap(mContext.getResources().getDrawable(resource),!p_withoutARGB);
                synchronized (mBitmaps){
                    mBitmaps.put(resource,b);
                }
            }
            // A width or height of zero or below means no scaling; the background loader relies on
            // this to cache each drawable at its intrinsic size.
            if(p_width > 0 && p_height>0){
                if(!p_keepAspect){
                    // The scaled copy replaces the cache entry, so the cache holds the last size
                    // requested: a 100x50 bitmap asked for at 60x60 is stored as 60x60, and a
                    // later request with 0,0 returns that 60x60 copy.
                    if(b.getWidth() != p_width || b.getHeight()!=p_height){
                        b = Bitmap.createScaledBitmap(b,p_width,p_height,true);
                        synchronized (mBitmaps){
                            mBitmaps.put(resource,b);
                        }
                    }
                }
                else{
                    // Scaling happens here only when both dimensions differ from the target; the
                    // new size comes from ScaleSizeManager, given the current size and the bounds.
                    if(b.getWidth() != p_width && b.getHeight()!=p_height){
                        Size l_imageSize = new Size(b.getWidth(),b.getHeight());
                        Size l_scaleSize = ScaleSizeManager.GetScaledSizeByMaxWidth(l_imageSize,p_width,p_height);
                        b = Bitmap.createScaledBitmap(b,l_scaleSize.width,l_scaleSize.height,true);
                        synchronized (mBitmaps){
                            mBitmaps.put(resource,b);
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            // The error is only printed; the caller gets whatever b held at that point, which may
            // be null or an unscaled bitmap.
            ex.printStackTrace();
        }
        return b;
    }
    public static Bitmap loadBitmap(Drawable sprite, Bitmap.Config bitmapConfig) {
        int width = sprite.getIntrinsicWidth();
        int height = sprite.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        sprite.setBounds(0, 0, width, height);
        sprite.draw(canvas);

        return bitmap;
    }

    public static Bitmap loadBitmap(Drawable sprite, boolean p_isARGB) {
        return p_isARGB ? loadBitmap(sprite,ARGB_BITMAP_CONFIG) : loadBitmap(sprite,FAST_BITMAP_CONFIG);
    }
    public Drawable getDrawable(int resource){
        if(!mDrawables.containsKey(resource))
            mDrawables.put(resource, mContext.getResources().getDrawable(resource));
        return mDrawables.get(resource);
    }
    /**
     * Every cached bitmap is recycled and dropped, so no Bitmap returned earlier may be drawn
     * again; mDrawables is left untouched.
     */
    public void recycleBitmaps(){
        synchronized (mBitmaps){
            Iterator<Map.Entry<Integer, Bitmap>> itr = mBitmaps.entrySet().iterator();
            Map.Entry<Integer, Bitmap> e;
            while (itr.hasNext()){
                e = itr.next();
                e.getValue().recycle();
            }
            mBitmaps.clear();
        }
    }
    public void prepareInBackground(){
        // Runs at most once per instance, because m_backThread is never set back to null in this
        // class.
        if(m_backThread==null){
            m_currentResourceIndex = 0;
            m_resourcesToLoad = getResourceIdsToLoad();
            if(m_resourcesToLoad.size()>0){
                // Loads one resource per tick until all are cached
                m_backThread = new AdvancedThread("prepare thread in background",10,false,new Runnable() {
                    @Override
                    public void run() {
                        if(m_currentResourceIndex<m_resourcesToLoad.size()){
                            ResourceManager.this.getBitmap(m_resourcesToLoad.get(m_currentResourceIndex),0,0,true);
                            m_currentResourceIndex++;
                        }
                        else{
                            m_backThread.stopThread();
                        }
                    }
                });
                m_backThread.start();
            }
            else
                System.out.println("no resources to load");
        }
    }
    public void StopPrepareInBackgrounds(){
        m_backThread.stopThread();
    }
    private List<Integer> getResourceIdsToLoad(){
        List<Integer> l_res = new ArrayList<Integer>();

        try{
            Class<R.drawable> res = R.drawable.class;
            Field [] fields = res.getFields();
            for(Field l_field:fields){
                String l_fieldName = l_field.getName();
                // Keeps names that contain brick, names that start with key but not keyboard, and
                // exactly heart or pyramidback; for example, keyboardx is skipped.
                if(     l_fieldName.contains ("brick") || (l_fieldName.startsWith("key") && !l_fieldName.startsWith("keyboard"))
                        ||l_fieldName.equals("heart") || l_fieldName.equals("pyramidback")){
                    int l_fieldId = l_field.getInt(null);
                    l_res.add(l_fieldId);
                }
            }
            return l_res;
        }
        catch (Exception ex){

        }
        // Reflection failures are swallowed, so the list may be partial or empty; with an empty
        // list, prepareInBackground starts no thread.
        return l_res;
    }
}
