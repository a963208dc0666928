/*
 * Runs a Runnable on a named background thread, either once or repeatedly at a fixed period
 * measured from the start of each pass. start creates the worker thread. WorkerProc loops while
 * m_isKeepRunning is set and that worker is still the current m_thread. stopThread clears the flag
 * and calls Set on m_mre, the event the loop waits on between passes. m_isWorking is true only
 * while the Runnable is executing.
 */
package BL;

public class AdvancedThread
{
	protected boolean m_isKeepRunning;
	private volatile Thread m_thread;
	protected Runnable m_runnable;
	protected boolean m_isRunOnce;
	
	public boolean isWorking()
	{
		return m_isWorking;
	}
	
	protected long m_frequency;
	private boolean m_isWorking;
	private String m_threadName;
	private ManualResetEvent m_mre;

	public AdvancedThread(String p_threadName,long p_frequencyMili,
			boolean p_runOnce,Runnable p_doWork)
	{
		m_runnable = p_doWork;
		m_isRunOnce = p_runOnce;
		m_frequency = p_frequencyMili;
		m_isWorking = false;
		m_threadName = p_threadName;
		m_mre = new ManualResetEvent(false);
	}
	
	/**
	 * The loop continues until m_isKeepRunning is cleared, by stopThread or after a single pass in
	 * run-once mode, or until start has replaced this worker with a new one.
	 */
	private void WorkerProc()
	{
		System.out.println("Start Advanced Thread " + m_threadName);
		
		while(m_isKeepRunning && m_thread == Thread.currentThread())
		{
			long l_startTime = System.currentTimeMillis();
			m_isWorking = true;
			
			// An exception thrown by the task is printed, and the loop goes on to the next pass
			// instead of ending the worker.
			try { m_runnable.run(); }
			catch(Exception ex) { ex.printStackTrace(); }
			
			m_isWorking = false;
				
			if(!m_isRunOnce)
			{
				try
				{
					long l_runTime = System.currentTimeMillis() - l_startTime;
					// The wait fills the rest of the period. With m_frequency 1000 and a 300 ms
					// pass, the worker waits 700 ms. A 1200 ms pass gives -200, so no wait happens
					// and the next pass starts at once.
					long l_diff = m_frequency - l_runTime;
					
					System.out.println(m_threadName + " advanced thread wait: " + String.valueOf(l_diff) + " mils");
					
					if(l_diff > 0)
					{
						m_mre.WaitOne(l_diff);
					}

				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else if(m_thread == Thread.currentThread())
			{
				m_isKeepRunning = false;	
			}
		}
		
		System.out.println("finished Advanced Thread");
	}

	public void start()
	{
		if(!m_isKeepRunning)
		{
			// The event is reset before the new worker starts, undoing any Set left by an earlier
			// stopThread.
			m_mre.Reset();
			
			m_thread =  new Thread(new Runnable() {
			    @Override
				public void run() {
					WorkerProc();
			    }
			},m_threadName);
			
			// The flag is set before the thread starts so the new worker's loop condition holds on
			// its first check.
			m_isKeepRunning = true;
			m_thread.start();
		}
		else
		{
			System.out.println("Someone called to Advanced thread " + m_threadName + " while it is running");
		}
	}	
	
	public void stopThread()
	{
		System.out.println("AdvancedThread.stopThread " + m_threadName);
		m_isKeepRunning = false;
		m_mre.Set();
	}
}
