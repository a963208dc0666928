/*
 * Drives GameManager directly, without the view, to check extra lives, game over, freeze, pause,
 * superpower scoring and level rise. Each test builds a running game with startedGame, which
 * records every game event in m_events so that count can tally them by class. The equation helper
 * builds a brick with question "n + 0" and answer n, which setAnswerAsync(n) then answers. Freeze
 * time is advanced by rewriting the private m_freezedStartTime through AppTestBase's reflection
 * helpers instead of waiting.
 */
package BL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvoria.mathcruncher.AppTestBase;

import events.AwardLifeEvent;
import events.ElementDeathEvent;
import events.FreezeEvent;
import events.GameOverEvent;
import events.TimelineUpdatedEvent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import types.Equation;
import types.MathOperator;
import types.SuperPower;

public class GameRulesTest extends AppTestBase {
	private final List<EventObject> m_events = new ArrayList<EventObject>();

	private GameManager startedGame(int p_startLevel) {
		GameManager l_game = new GameManager();
		l_game.addGameEventsListener(m_events::add);
		l_game.setStartLevel(p_startLevel);
		l_game.setState(GameManager.STATE_RUNNING);
		return l_game;
	}

	private static Equation equation(int p_answer, SuperPower p_superPower) {
		// The start time is set to now, so the brick begins at the top rather than counting as
		// already fallen.
		Equation l_equation = new Equation(p_answer + " + 0", p_answer, 0, p_superPower);
		l_equation.setStartTime(System.currentTimeMillis());
		return l_equation;
	}

	private int count(Class<?> p_eventClass) {
		int l_count = 0;
		for (EventObject l_event : m_events) {
			l_count += p_eventClass.isInstance(l_event) ? 1 : 0;
		}
		return l_count;
	}

	@Test
	public void extraLivesComeAt3500And10000And20000AndTheLastStrikeEndsTheGame() {
		GameManager l_game = startedGame(0);
		ScoreManager l_score = ScoreManager.getInstance();
		for (int l_target : new int[] { 3500, 10000, 20000 }) {
			// The asserts imply that increaseScore adds 10 on top of its argument. For a target of
			// 3500, the score lands on 3480, one answer at level 0 makes 3490 and the next makes
			// 3500. That second answer must bring exactly one AwardLifeEvent.
			l_score.increaseScore(l_target - l_score.getScore() - 30);
			l_game.addEquation(equation(1, SuperPower.NONE));
			l_game.setAnswerAsync(1);
			assertEquals(l_target - 10, l_game.getScore());
			int l_awards = count(AwardLifeEvent.class);
			l_game.addEquation(equation(1, SuperPower.NONE));
			l_game.setAnswerAsync(1);
			assertEquals(l_target, l_game.getScore());
			assertEquals(l_awards + 1, count(AwardLifeEvent.class));
		}

		for (int i = 0; i < 6; i++) {
			// Each of the six bricks has speed 1 and start time 0, so a single UpdateGameState
			// finds them all at the bottom.
			Equation l_falling = equation(1, SuperPower.NONE);
			l_falling.setSpeed(1);
			l_falling.setStartTime(0);
			l_game.addEquation(l_falling);
		}
		l_game.UpdateGameState();
		// With three awards, this requires 11 ElementDeathEvents in all, one GameOverEvent and the
		// lose state.
		assertEquals(5, count(ElementDeathEvent.class) - count(AwardLifeEvent.class) * 2);
		assertEquals(1, count(GameOverEvent.class));
		assertEquals(GameManager.STATE_LOSE, l_game.getState());
	}

	@Test
	public void freezeHoldsTheBricksForTenSecondsOrOneSecondOnceNoneAreLeft() throws Exception {
		GameManager l_game = startedGame(0);
		Equation l_falling = equation(2, SuperPower.NONE);
		// The speed is tiny, so the brick's top shows whether the freeze held it in place.
		l_falling.setSpeed(0.0001);
		l_game.addEquation(l_falling);
		l_game.addEquation(equation(1, SuperPower.FREEZE));
		l_game.setAnswerAsync(1);
		assertEquals(1, count(FreezeEvent.class));

		// Moving the freeze start 1.5 s back counts as 1.5 s of freeze. The brick must still be at
		// 0 and no further FreezeEvent may have fired.
		shiftFreezeStart(l_game, 1500);
		l_game.UpdateGameState();
		assertEquals(0, l_falling.getTop(), 0);
		assertEquals(1, count(FreezeEvent.class));
		// Another 8.6 s makes 10.1 s, past the ten-second hold. A second FreezeEvent fires and the
		// brick is free to move, but it stays below 0.1.
		shiftFreezeStart(l_game, 8600);
		l_game.UpdateGameState();
		assertEquals(2, count(FreezeEvent.class));
		assertTrue(l_falling.getTop() < 0.1);

		l_game.addEquation(equation(3, SuperPower.FREEZE));
		// A copy of the list is iterated because each right answer removes its brick from
		// getEquations. This empties the board, including the new freeze brick.
		for (Equation l_equation : l_game.getEquations().toArray(new Equation[0])) {
			l_game.setAnswerAsync(l_equation.getAnswer());
		}
		// With no bricks left, 1.1 s of freeze is already enough for one more FreezeEvent.
		shiftFreezeStart(l_game, 1100);
		int l_freezes = count(FreezeEvent.class);
		l_game.UpdateGameState();
		assertEquals(l_freezes + 1, count(FreezeEvent.class));
	}

	private static void shiftFreezeStart(GameManager p_game, long p_millis) throws Exception {
		// The freeze start is pushed p_millis into the past, which the next UpdateGameState reads
		// as that much freeze time having passed. setField only searches GameManager's own class
		// for the field.
		setField(p_game, "m_freezedStartTime", (Long)field(p_game, "m_freezedStartTime") - p_millis);
	}

	@Test
	public void pauseKeepsTheBricksWhereTheyWere() throws Exception {
		GameManager l_game = startedGame(0);
		Equation l_falling = equation(1, SuperPower.NONE);
		l_falling.setSpeed(0.001);
		l_game.addEquation(l_falling);
		l_game.UpdateGameState();
		double l_top = l_falling.getTop();
		l_game.setState(GameManager.STATE_PAUSE);
		// 300 ms pass while paused. After resuming, the brick must be within 0.1 of its earlier
		// top, so paused time does not count as fall time.
		Thread.sleep(300);
		l_game.UpdateGameState();
		l_game.setState(GameManager.STATE_RUNNING);
		l_game.UpdateGameState();

		assertEquals(l_top, l_falling.getTop(), 0.1);
	}

	@Test
	public void blowAllScoresEveryBrickAndExtraScoreIsWorthFiveLevels() {
		// Start level 20 makes each right answer here worth 10 + 20 = 30.
		GameManager l_game = startedGame(20);
		l_game.getEquations().clear();
		l_game.addEquation(equation(7, SuperPower.BLOW_ALL));
		l_game.addEquation(equation(8, SuperPower.NONE));
		l_game.addEquation(equation(9, SuperPower.NONE));
		l_game.setAnswerAsync(7);
		assertTrue(l_game.getEquations().isEmpty());
		// Blow-all clears and scores all three bricks, the answered one included: 3 × 30 = 90.
		assertEquals(3 * (10 + 20), l_game.getScore());

		l_game.addEquation(equation(6, SuperPower.EXTRA_SCORE));
		l_game.setAnswerAsync(6);
		// Extra score adds its own 10 plus five times the level: 90 + 10 + 5 × 20 = 200.
		assertEquals(3 * (10 + 20) + 10 + 5 * 20, l_game.getScore());
	}

	@Test
	public void timelineRaisesTheLevelEverySecondAndTheEquationsFollow() throws Exception {
		Timeline l_timeline = new Timeline();
		List<Double> l_levels = new ArrayList<Double>();
		l_timeline.addTimelineUpdatedListner(p_event -> l_levels.add(p_event.getLevel()));
		// Level 25 gives no event on the first update. After a second, one update reports 25.25
		// and the update right after reports nothing, so one step is taken per elapsed second.
		l_timeline.setLevel(25);
		l_timeline.updateTimeLine();
		assertTrue(l_levels.isEmpty());
		Thread.sleep(1000);
		l_timeline.updateTimeLine();
		l_timeline.updateTimeLine();
		assertEquals(List.of(25.25), l_levels);

		GameManager l_game = startedGame(0);
		assertEquals(Set.of(MathOperator.PLUS, MathOperator.MINUS), operators(l_game));
		// A timeline event at level 80 takes a level-0 game from plus and minus only to all four
		// operators.
		l_game.handleTimelineUpdated(new TimelineUpdatedEvent(l_timeline, 80));
		assertEquals(Set.of(MathOperator.values()), operators(l_game));
	}

	private static Set<MathOperator> operators(GameManager p_game) {
		p_game.getEquations().clear();
		for (int i = 0; i < 200; i++) {
			p_game.generateEquation();
		}
		Set<MathOperator> l_operators = new HashSet<MathOperator>();
		for (Equation l_equation : p_game.getEquations()) {
			l_operators.add(l_equation.getMathOperator());
		}
		return l_operators;
	}
}
