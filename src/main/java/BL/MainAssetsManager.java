/*
 * Keeps one lazily created shared instance holding the AssetManager passed to init();
 * getAssetManager() returns null until init() has been called on that instance.
 */
package BL;

import android.content.res.AssetManager;

public class MainAssetsManager {
    private static MainAssetsManager m_instance;
    public static MainAssetsManager getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new MainAssetsManager();
        }
        return m_instance;
    }

    private MainAssetsManager()
    {

    }

    public void init(AssetManager p_assetManager) {
        m_assetManager = p_assetManager;
    }

    AssetManager m_assetManager;

    public AssetManager getAssetManager()
    {
        return m_assetManager;
    }
}
