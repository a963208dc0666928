/*
 * Measures wall-clock milliseconds of labelled work and prints only times at or above a minimum.
 * Log() reports the time since the previous Log() or LogFromStart(), LogFromStart() the time since
 * construction or Reset(); both restart the step timer.
 */
package BL;

public class PerformanceManager {


    public PerformanceManager(String p_baseLabel, long p_minValueToLog)
    {
        this.m_baseLabel = p_baseLabel;
        this.m_minValueToLog = p_minValueToLog;

        Reset();
    }
    public void Reset()
    {
        m_startTicks = System.currentTimeMillis();
        m_lastTicks = m_startTicks;
    }

    private long m_startTicks;

    private long m_lastTicks;

    private String m_baseLabel;

    private long m_minValueToLog;

    public void Log(String p_label)
    {
        long l_diff = System.currentTimeMillis() - m_lastTicks;
        m_lastTicks = System.currentTimeMillis();
        // A minimum of 0 prints every call.
        if (l_diff >= m_minValueToLog) {
            System.out.println(this.m_baseLabel + " " + p_label +
                    " took " + l_diff);
        }
    }

    public void LogFromStart(String p_label)
    {
        long l_diff = System.currentTimeMillis() - m_startTicks;
        m_lastTicks = System.currentTimeMillis();
        if (l_diff >= m_minValueToLog) {
            System.out.println(this.m_baseLabel + " " + p_label +
                    " took from start  " + l_diff + "milliseconds");
        }
    }
}
