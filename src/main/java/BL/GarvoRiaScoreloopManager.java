/*
 * Tracks whether the player accepted or rejected the Scoreloop terms of service and mirrors both
 * flags into SettingsManager so they survive restarts. The single instance seeds its flags from
 * SettingsManager when first created, so SettingsManager.Init must already have run. On
 * acceptance, the dialog callback fires a TOSAcceptedEvent that carries m_backToView.
 */
package BL;

import android.app.Activity;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import events.IGarvoRiaScoreloopManagerEventListner;
import events.TOSAcceptedEvent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

public class GarvoRiaScoreloopManager {
	
	private static GarvoRiaScoreloopManager m_instance = null;
	private boolean m_isTermsOfServiceAccepted = false;
	private boolean m_isTermsOfServiceRejected = false;	
	private List<IGarvoRiaScoreloopManagerEventListner> m_listenerList = new ArrayList<IGarvoRiaScoreloopManagerEventListner>();
	/**
	 * View name given to the last askUserToAcceptTermsOfService call; the callback reads it when
	 * it builds the event.
	 */
	String m_backToView;
	
	public static GarvoRiaScoreloopManager getInstance ()
	{
		if (m_instance == null) {
			m_instance = new GarvoRiaScoreloopManager();
		}

		return m_instance;
	}
	
	private GarvoRiaScoreloopManager ()
	{
		m_isTermsOfServiceAccepted = SettingsManager.getInstance().isTOSAccepted();
		m_isTermsOfServiceRejected = SettingsManager.getInstance().isTOSRejected();
	}
	
	public boolean isTermsOfServiceAccepted()
	{
		return m_isTermsOfServiceAccepted;
	}

	public boolean isTermsOfServiceRejected()
	{
		// A non-null answer overwrites both the cached flag and the saved setting. The method
		// returns the cached flag as it stands when it returns, so an answer that arrives later
		// only shows in later calls.
		ScoreloopManagerSingleton.get().userRejectedTermsOfService(new Continuation<Boolean>()
        {
            public void withValue(final Boolean value, final Exception error)
            {
                if (value != null)
                {
                    m_isTermsOfServiceRejected = value;
                    SettingsManager.getInstance().setIsTOSRejected(value);  
                }
            }
        });

		return m_isTermsOfServiceRejected;
	}

	public void askUserToAcceptTermsOfService(Activity p_activity, String p_backTo)
	{		
		m_backToView = p_backTo;
		ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(p_activity, new Continuation<Boolean>()
		{
			public void withValue(final Boolean value, final Exception error)
			{
				// A null or false value counts as a rejection. Acceptance leaves any earlier
				// rejected flag as it was.
				if (value != null && value)
				{
					m_isTermsOfServiceAccepted = true;
					SettingsManager.getInstance().setIsTOSAccepted(true);
					fireEvent(new TOSAcceptedEvent(GarvoRiaScoreloopManager.this, m_backToView));
				}
				else
				{
					m_isTermsOfServiceRejected = true;
					SettingsManager.getInstance().setIsTOSRejected(true);
				}
			}
		});
	}

	protected void fireEvent(EventObject e)
	{
		Iterator<IGarvoRiaScoreloopManagerEventListner> iterator = m_listenerList.iterator();
		while (iterator.hasNext()) {
			iterator.next().HandleGarvoRiaScoreloopManagerEvents(e);
		}  
		// Listeners are one-shot: the list is emptied after each dispatch, so a listener that
		// wants the next event must register again.
		m_listenerList.clear();
	}
	
	public void addGarvoRiaScoreloopManagerEventListner(IGarvoRiaScoreloopManagerEventListner l)
	{
		m_listenerList.add(l);
	}
	
	public void removeGarvoRiaScoreloopManagerEventListner(IGarvoRiaScoreloopManagerEventListner l)
	{
		m_listenerList.remove(l);
	}	
}
