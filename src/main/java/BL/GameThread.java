package BL;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

//create a class for the main game thread

public abstract class GameThread {
    //define fields and methods for the Thread
    private boolean m_isWorking;

    public boolean isWorking()
    {
        return m_isWorking;
    }

    protected long m_framePeriod;

    // holder of the surface to draw on
    protected SurfaceHolder m_surfaceHolder;

    // Simple constructor to keep the appropriate references
    public GameThread(long p_framePeriod, SurfaceHolder p_surfaceHolder) {
        this.m_surfaceHolder = p_surfaceHolder;

        this.m_framePeriod = p_framePeriod;
        m_isWorking = false;
    }

    /**
     * Loop body for the worker thread: each pass updates state, draws one frame, then sleeps out
     * the rest of m_framePeriod. Exceptions are printed and the loop keeps going until
     * m_isKeepRunning turns false.
     */
    private void WorkerProc() {
        System.out.println("Start Game Thread ");

        Canvas c;
        long l_startTime;
        long l_runTime;
        long l_sleepTime;

        // Read without synchronization; stopThread() only clears the flag, so the loop ends after
        // the current frame finishes, or once start() has replaced this worker with a new one.
        while (m_isKeepRunning && m_thread == Thread.currentThread()) {
            c = null;

            l_startTime = System.currentTimeMillis();

            try {
                // True only while a frame is being updated and drawn; it is cleared before the
                // sleep.
                m_isWorking = true;


                try {
                    // update game state, then get the canvas for drawing
                    updateGameState();
                    // The state is updated before the canvas is locked, so the lock is held only
                    // while drawing. The lock may return null while the surface is not ready, and
                    // that frame is then skipped.
                    c = m_surfaceHolder.lockCanvas(null);

                    synchronized (m_surfaceHolder) {
                        // render state to the screen ( draws the canvas on the panel )
                        if (c != null) {
                            updateUI(c);
                        } else {
                            System.out.println("could not get canvas ");
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                m_isWorking = false;
                //pause the thread for the rest of the frame period
                try {
                    l_runTime = System.currentTimeMillis() - l_startTime;
                    // Time left in the frame, e.g. a period of 40 ms with 15 ms of work sleeps 25
                    // ms. An overrun still sleeps 1 ms so other threads get to run.
                    l_sleepTime = m_framePeriod - l_runTime;
                    System.out.println(" Game thread wait: " + String.valueOf(l_sleepTime) + " mils");
                    if (l_sleepTime > 0)
                    {
                        Thread.sleep(l_sleepTime);
                    }
                    else
                    {
                        Thread.sleep(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                // in case of an exception the surface is not left in
                // an inconsistent state
                if (c != null) {
                    // The canvas is posted even when drawing threw, so the next lockCanvas is not
                    // blocked by a canvas left locked.
                    m_surfaceHolder.unlockCanvasAndPost(c);
                }
            } // end finally
        }

        System.out.println("finished GameThread");
    }

    private volatile Thread m_thread;

    protected boolean m_isKeepRunning;



    protected abstract void updateGameState();
    protected abstract void updateUI(Canvas p_canvas);

    // start the worker thread unless it is already running
    public void start() {
        // The flag is reused as a "running" guard, so a second start() while the loop runs does
        // not create another thread.
        if (!m_isKeepRunning) {

            m_thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    WorkerProc();
                }
            }, "Game Thread");

            // Set before start() so the new thread sees true on its first loop check.
            m_isKeepRunning = true;
            m_thread.start();
        } else {
            System.out.println("Someone called to GameThread while it is running");
        }

    }

    // tell the worker loop to finish; it does not wait for the thread to end
    public void stopThread() {
        System.out.println("GameThread.stopThread ");
        m_isKeepRunning = false;
    }
}
