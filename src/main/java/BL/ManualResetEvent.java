package BL;

/**
 * An event that stays set until Reset is called; WaitOne returns as soon as it is set, or when the
 * timeout runs out.
 */
public class ManualResetEvent
{
	private boolean m_isSet;

	public ManualResetEvent(boolean p_initialState)
	{
		m_isSet = p_initialState;
	}

	public synchronized void Set()
	{
		m_isSet = true;
		notifyAll();
	}

	public synchronized void Reset()
	{
		m_isSet = false;
	}

	public synchronized void WaitOne(long p_timeoutMillis) throws InterruptedException
	{
		long l_endTime = System.currentTimeMillis() + p_timeoutMillis;
		long l_left = p_timeoutMillis;

		// A wakeup from notifyAll or a spurious one rechecks both the flag and the time left. A
		// timeout of zero or less returns at once, even when the event is not set.
		while (!m_isSet && l_left > 0)
		{
			wait(l_left);
			l_left = l_endTime - System.currentTimeMillis();
		}
	}
}
