/*
 * Tests small helpers: StatisticsContainer accuracy, ScaleSizeManager sizing, and AdvancedThread
 * stop and restart. The thread tests read the private worker Thread through AppTestBase.field and
 * join it to show that it ended.
 */
package BL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.garvoria.mathcruncher.AppTestBase.field;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import types.Size;
import types.StatisticsContainer;

public class HelpersTest {
	@Test
	public void accuracyIsTheShareOfRightAnswersRoundedDown() {
		StatisticsContainer l_statistics = new StatisticsContainer();
		assertEquals(0, l_statistics.getAccuracyPrecentage());
		l_statistics.addWrongAnswer();
		assertEquals(0, l_statistics.getAccuracyPrecentage());
		l_statistics.addQuestionAnswered();
		l_statistics.addQuestionAnswered();
		// Two answered and one wrong give 66: 2 of 3 is 66.6, rounded down. With nothing recorded,
		// or only a wrong answer, the result is 0.
		assertEquals(66, l_statistics.getAccuracyPrecentage());
	}

	@Test
	public void scaledSizesKeepTheAspectRatio() {
		// 1920:1080 reduces by their common divisor, 120, to 16:9.
		Size l_ratio = ScaleSizeManager.GetAspectRatio(1920, 1080);
		assertEquals(16, l_ratio.width);
		assertEquals(9, l_ratio.height);
		// In a 1000 box, 1920x1080 becomes 512x288, which is 32 × 16 by 32 × 9. In a 500 box it
		// becomes 256x144, which is 16 × 16 by 16 × 9.
		assertSize(512, 288, ScaleSizeManager.GetScaledSize(new Size(1920, 1080), new Size(1000, 1000)));
		assertSize(256, 144, ScaleSizeManager.GetScaledSize(new Size(1920, 1080), new Size(500, 500)));
		assertSize(480, 270, ScaleSizeManager.GetScaledSize(new Size(1921, 1080), new Size(500, 500)));
		Size l_small = new Size(10, 10);
		// A size that already fits inside the box comes back as the same object, not a copy.
		assertSame(l_small, ScaleSizeManager.GetScaledSize(l_small, new Size(100, 100)));
		// a landscape image fits inside a wide but short box on both sides
		assertSize(640, 480, ScaleSizeManager.GetScaledSizeByMaxWidth(new Size(400, 300), 800, 480));
		// The same 400x300 in an 800x300 box comes out at 256x192, below the box's 300 height.
		assertSize(256, 192, ScaleSizeManager.GetScaledSize(new Size(400, 300), new Size(800, 300)));
		assertSize(120, 67, ScaleSizeManager.GetScaledSize(new Size(1921, 1080), new Size(1000, 100)));
	}

	private static void assertSize(int p_width, int p_height, Size p_size) {
		assertEquals(p_width + "x" + p_height, p_size.width + "x" + p_size.height);
	}

	@Test
	public void stoppingAnAdvancedThreadWakesItsWaitingWorker() throws Exception {
		CountDownLatch l_ran = new CountDownLatch(1);
		// With a 60 s interval, the worker sits in its wait after the first run. stopThread must
		// wake it, because join only allows 2 s.
		AdvancedThread l_thread = new AdvancedThread("test", 60000, false, l_ran::countDown);
		l_thread.start();
		l_ran.await(5, TimeUnit.SECONDS);
		Thread l_worker = field(l_thread, "m_thread");

		l_thread.stopThread();
		l_worker.join(2000);
		assertFalse(l_worker.isAlive());
	}

	@Test
	public void restartingAnAdvancedThreadEndsTheWorkerStillInAPass() throws Exception {
		CountDownLatch l_inPass = new CountDownLatch(1);
		CountDownLatch l_release = new CountDownLatch(1);
		// The pass blocks on l_release, so the old worker is still inside it when stopThread and
		// start run. Once released, that worker must exit instead of looping again.
		AdvancedThread l_thread = new AdvancedThread("test", 10, false, () -> {
			l_inPass.countDown();
			try {
				l_release.await();
			} catch (InterruptedException e) {
				// the pass ends
			}
		});
		l_thread.start();
		l_inPass.await(5, TimeUnit.SECONDS);
		Thread l_oldWorker = field(l_thread, "m_thread");

		l_thread.stopThread();
		l_thread.start();
		l_release.countDown();
		l_oldWorker.join(2000);
		boolean l_isOldWorkerAlive = l_oldWorker.isAlive();
		// The new worker is stopped before the assert, so a failure does not leave it running.
		l_thread.stopThread();
		assertFalse(l_isOldWorkerAlive);
	}
}
