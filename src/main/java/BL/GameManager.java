/*
 * Runs one round of the equation game. An outside caller drives the game by calling setState to
 * start, pause or resume, and UpdateGameState on each tick. Each tick moves the equations held in
 * m_equations, turns any equation that has struck into a lost life, and adds new equations on an
 * interval set by the timeline's level. setAnswerAsync scores answers, applies super powers and
 * awards extra lives. Every outcome reaches the registered listeners through fireEvent, including
 * events forwarded from the score manager.
 */
package BL;

import events.AwardLifeEvent;
import events.ElementDeathEvent;
import events.FreezeEvent;
import events.GameOverEvent;
import events.IGameEventsListner;
import events.ITimelineUpdatedListner;
import events.NewBestScoreEvent;
import events.NewEquationEvent;
import events.ScoreUpdatedEvent;
import events.TimelineUpdatedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Random;

import types.ChanceEquation;
import types.Equation;
import types.Levels;
import types.StatisticsContainer;
import types.SuperPower;

public class GameManager implements ITimelineUpdatedListner,
		IGameEventsListner {
	/**
	 * setState acts only on RUNNING, PAUSE, LOSE and WIN. READY is merely stored.
	 */
	public static final int STATE_RUNNING = 4;
	public static final int STATE_LOSE = 1;
	public static final int STATE_WIN = 5;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_READY = 3;
	private static final int MAX_STRIKES_ALLOWED = 3;
	/**
	 * Extra lives come at a score of 3500, then 6500 more (10000), then 10000 more each time
	 * (20000, 30000 and so on).
	 */
	protected static final int FIRST_AWARD_LIFE_VALUE = 3500;
	protected static final int FIRST_AWARD_DIFF_LIFE = 6500;
	protected static final int SEC_AWARD_DIFF_LIFE = 10000;
	protected final static int NUM_OF_CHANCE_EQUATIONS = 3;

	private long m_lastEquationGenerateTime;
	private double m_level;
	private int m_mode;
	private long m_pauseStartTime;
	private int[] m_scoreAdditionsForCalculations = new int[] {
			FIRST_AWARD_DIFF_LIFE, SEC_AWARD_DIFF_LIFE };
	private StatisticsManager m_statisticsManager = new StatisticsManager();

	private Random m_rand = new Random();
	/**
	 * Holds until the first timeline update recalculates the interval.
	 */
	private int m_equationGenerateInterval = 5000;
	private int m_lives = 0;
	private int m_nextScoreForLife = FIRST_AWARD_LIFE_VALUE;
	private int m_currentIndexOfAdditionToLife = 0;
	private List<Equation> m_equations = new ArrayList<Equation>();
	private ScoreManager m_scoreManager = ScoreManager.getInstance();
	private EquationGenerator m_equationGenerator;
	private Timeline m_timeline;
	private List<IGameEventsListner> m_listenerList;
	private int m_startLevel;
	private boolean m_isNewBestScoreAchieved;
	private long m_freezedStartTime;
	private boolean m_isFreezed;

	/**
	 * Registers with the shared score manager and with its own timeline, so score and level events
	 * arrive through the two handler methods.
	 */
	public GameManager() {
		m_scoreManager.addScoreEventsListener(this);
		m_scoreManager.resetScore();
		m_equationGenerator = new EquationGenerator();
		m_timeline = new Timeline();
		m_timeline.addTimelineUpdatedListner(this);
		m_listenerList = new ArrayList<IGameEventsListner>();
		m_startLevel = Levels.BEGGINER;
		m_isNewBestScoreAchieved = false;
		m_freezedStartTime = 0;
		m_isFreezed = false;
	}

	/**
	 * Does nothing unless the state is RUNNING. While frozen, the tick returns before anything
	 * moves. When the freeze ends, the frozen span is added to each equation's pause duration, as
	 * resumeGame does for pauses.
	 */
	public void UpdateGameState() {
		if (m_mode == STATE_RUNNING) {
			if (m_isFreezed) {
				m_isFreezed = !isFreezeExpired();
				if (m_isFreezed) {
					return;
				} else {
					long l_pauseDuration = System.currentTimeMillis()
							- m_freezedStartTime;

					for (Equation l_equation : m_equations) {
						l_equation.addPauseDuration(l_pauseDuration);
					}

					fireEvent(new FreezeEvent(this, false));
				}
			}

			try {

				updateEquationsLocation();

				long l_diff = System.currentTimeMillis()
						- m_lastEquationGenerateTime;
				// A new equation appears once the interval passes, on the first tick, or whenever
				// the screen is empty, unless a strike above has just ended the game.
				if (m_mode == STATE_RUNNING && (l_diff > m_equationGenerateInterval
						|| m_lastEquationGenerateTime == 0
						|| m_equations.size() == 0)) {
					m_lastEquationGenerateTime = System.currentTimeMillis();
					generateEquation();
				}

				try {
					// A second pass places an equation generated on this tick. A failure here is
					// printed without skipping the timeline update.
					updateEquationsLocation();
				} catch (Exception e) {
					e.printStackTrace();
				}

				m_timeline.updateTimeLine();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the live list itself, which the manager keeps changing on later ticks and answers.
	 */
	public List<Equation> getEquations() {
		return m_equations;
	}

	protected void generateEquation() {
		Equation equation = m_equationGenerator.GetNewEquation();
		addEquation(equation);
	}

	protected void addEquation(Equation p_equation) {
		m_equations.add(p_equation);
		fireEvent(new NewEquationEvent(this, p_equation));
	}

	/**
	 * The listener list is iterated directly, so a listener must not add or remove listeners while
	 * it handles an event.
	 */
	protected void fireEvent(EventObject e) {
		for (IGameEventsListner l : m_listenerList) {
			l.HandleGameManagerEvents(e);
		}
	}

	public void addGameEventsListener(IGameEventsListner l) {
		m_listenerList.add(l);
	}

	public void removeGameEventsListener(IGameEventsListner l) {
		m_listenerList.remove(l);
	}

	/**
	 * m_mode is overwritten only after the switch, so the RUNNING case still sees the old mode.
	 * RUNNING after PAUSE resumes the game; RUNNING from any other state starts a fresh game.
	 */
	public void setState(int mode) {
		switch (mode) {
		case STATE_RUNNING:
			if (m_mode == STATE_PAUSE)
				resumeGame();
			else
				startGame();
			break;
		case STATE_PAUSE:
			pauseGame();
			break;
		case STATE_LOSE:
			stopGame();
			break;
		case STATE_WIN:
			stopGame();
			break;
		default:
		}

		m_mode = mode;
	}

	public int getScore() {
		return m_scoreManager.getScore();
	}

	public int getState() {
		return m_mode;
	}

	public boolean isStateEquals(int mode) {
		return mode == m_mode;
	}

	@Override
	public void handleTimelineUpdated(TimelineUpdatedEvent e) {
		m_level = e.getLevel();
		m_equationGenerator.setLevel(m_level);
		updateEquationGenerateInterval();
	}

	/**
	 * A random value from 3500 to 5499, minus the level as an int times 20, is floored at 500. At
	 * level 50 this gives 2500 to 4499 ms; from level 250 on it is always 500.
	 */
	private void updateEquationGenerateInterval() {
		m_equationGenerateInterval = m_rand.nextInt(2000) + 3500
				- (int) m_level * 20;

		if (m_equationGenerateInterval < 500)
			m_equationGenerateInterval = 500;
	}

	private void updateEquationsLocation() {
		for (Equation l_equation : m_equations) {
			l_equation.refreshTop();
		}

		// The index advances only when nothing was removed, because addStrike removes the element
		// at i. If the last life is lost, gameOver empties the list and the loop ends.
		for (int i = 0; i < m_equations.size();) {
			Equation l_curr = m_equations.get(i);

			if (l_curr.isStrikeHappend()) {
				addStrike(l_curr);
			} else {
				i++;
			}
		}
	}

	public void stopGame() {

	}

	private void pauseGame() {
		m_pauseStartTime = System.currentTimeMillis();
	}

	private void resumeGame() {
		long l_pauseDuration = System.currentTimeMillis() - m_pauseStartTime;

		// Pushes the freeze start forward so time spent paused does not count toward the freeze.
		if (m_isFreezed)
			m_freezedStartTime += l_pauseDuration;

		for (Equation l_equation : m_equations) {
			l_equation.addPauseDuration(l_pauseDuration);
		}
	}

	/**
	 * Resets lives to 3, the life-award schedule, the equations, the score, the statistics and the
	 * level for a new game.
	 */
	private void startGame() {
		m_lives = MAX_STRIKES_ALLOWED;
		m_currentIndexOfAdditionToLife = 0;
		m_nextScoreForLife = FIRST_AWARD_LIFE_VALUE;
		m_equations.clear();
		m_scoreManager.resetScore();
		m_statisticsManager.init();

		m_level = m_startLevel;
		m_timeline.setLevel(m_startLevel);
		m_equationGenerator.setLevel(m_startLevel);

		// If the previous game set a new best score, nearby scores are requested once here and the
		// flag is cleared for the new game.
		if (m_isNewBestScoreAchieved) {
			m_isNewBestScoreAchieved = false;
			m_scoreManager.requestUserNearScores();
		}
	}

	/**
	 * The last strike ends the game instead of firing a death event for the equation.
	 */
	private void addStrike(Equation p_equation) {
		m_equations.remove(p_equation);
		m_lives--;

		if (m_lives <= 0) {
			gameOver(false);
		} else {
			fireEvent(new ElementDeathEvent(this, Arrays.asList(p_equation)));
		}
	}

	/**
	 * A silent game over still records the level, truncated to an int, and the total score, but
	 * fires no GameOverEvent.
	 */
	public void gameOver(boolean p_isSilent) {
		setState(STATE_LOSE);
		m_equations.clear();

		m_statisticsManager.setLevelAchived((int) m_level);
		m_statisticsManager.setTotalScore(m_scoreManager.getScore());

		if (!p_isSilent) {
			fireEvent(new GameOverEvent(this, m_statisticsManager
					.getStatisticsContainer()));
		}
	}

	/**
	 * Every equation whose answer matches is scored and removed. If none match, the answer counts
	 * as wrong and the score drops by the level as an int.
	 */
	public void setAnswerAsync(int p_answer) {
		try {
			List<Equation> l_equationsToRemove = new ArrayList<Equation>();
			List<Equation> l_equationsToAddFromChance = new ArrayList<Equation>();

			for (Equation l_equation : m_equations) {
				if (l_equation.getAnswer() == p_answer) {
					SuperPower power = l_equation.getSuperPower();
					switch (power) {
					case BLOW_ALL:
						handleBlowAllSuperPower();
						// handleBlowAllSuperPower has already cleared m_equations during this
						// iteration, so the method returns before the loop asks for the next
						// element.
						return;
					case FREEZE:
						handleFreezeSuperPower();
						break;

					}
					// Matches are collected here and removed after the loop, so m_equations is not
					// changed while it is being iterated.
					l_equationsToRemove.add(l_equation);

					l_equation.setCorrect(true);
				}
			}

			int l_addedValue = 0;
			if (l_equationsToRemove.size() > 0) {
				for (Equation l_removeEquation : l_equationsToRemove) {
					m_statisticsManager.addQuestionAnswered((int) m_level);

					// Each equation earns the level as an int: level 12.4 gives 12, and an
					// EXTRA_SCORE equation gives 60. The sum of the values returned by
					// increaseScore goes into the event.
					int l_scoreToAdd = (int) m_level;
					if (l_removeEquation.getSuperPower() == SuperPower.EXTRA_SCORE) {
						l_scoreToAdd *= 5;
					}

					l_addedValue += m_scoreManager
							.increaseScore(l_scoreToAdd);
					m_equations.remove(l_removeEquation);
				}

				for (Equation l_newEquation : l_equationsToAddFromChance) {
					addEquation(l_newEquation);
				}

				int l_score = m_scoreManager.getScore();

				checkForNewBestScore();

				fireEvent(new ScoreUpdatedEvent(this, l_addedValue, l_score));
				fireEvent(new ElementDeathEvent(this, l_equationsToRemove));

				HandleLifeAward(l_score);
			} else {
				m_statisticsManager.addWrongAnswer();

				int l_decreasedValue = m_scoreManager
						.decreaseScore((int) m_level);

				fireEvent(new ScoreUpdatedEvent(this, l_decreasedValue,
						m_scoreManager.getScore()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleChanceSuperPower(ChanceEquation p_chance,
			List<Equation> p_equationsToAddFromChance) {
		// a good chance sends all other equations back to the top,
		// a bad one spawns new equations at the chance equation's position
		if (p_chance.getIsGood()) {
			for (Equation l_equation : m_equations) {
				if (p_chance.getId() != l_equation.getId()) {
					l_equation.setTop(0);
					l_equation.setStartTime(System.currentTimeMillis());
				}
			}
		} else {
			for (int i = 0; i < NUM_OF_CHANCE_EQUATIONS; i++) {
				Equation l_equation = m_equationGenerator.GetNewEquation();
				l_equation.setTop(p_chance.getTop());
				l_equation.setStartTime(p_chance.getStartTime());
				l_equation.setPauseDuration(p_chance.getPauseDuration());
				l_equation.setSpeed(p_chance.getSpeed());
				p_equationsToAddFromChance.add(l_equation);
			}
		}
	}

	/**
	 * The freeze ends after 1 second if no equations remain, or after 10 seconds in any case; the
	 * && is grouped before the ||.
	 */
	private boolean isFreezeExpired() {
		return m_freezedStartTime + 1000 < System.currentTimeMillis()
				&& m_equations.size() == 0
				|| m_freezedStartTime + 10 * 1000 <= System.currentTimeMillis();
	}

	private void handleFreezeSuperPower() {
		m_isFreezed = true;
		m_freezedStartTime = System.currentTimeMillis();
		fireEvent(new FreezeEvent(this, true));
	}

	/**
	 * Every equation on screen earns the plain level score, with no EXTRA_SCORE multiplier, and
	 * all of them die together.
	 */
	private void handleBlowAllSuperPower() {
		List<Equation> l_equationsToRemove = new ArrayList<Equation>();

		int l_addedValue = 0;
		for (Equation l_equation : m_equations) {
			m_statisticsManager.addQuestionAnswered((int) m_level);

			l_addedValue += m_scoreManager.increaseScore((int) m_level);
			l_equation.setCorrect(true);
			l_equationsToRemove.add(l_equation);
		}

		m_equations.clear();
		int l_score = m_scoreManager.getScore();

		checkForNewBestScore();

		fireEvent(new ScoreUpdatedEvent(this, l_addedValue, l_score));
		fireEvent(new ElementDeathEvent(this, l_equationsToRemove));
		HandleLifeAward(l_score);
	}

	/**
	 * Fires NewBestScoreEvent at most once until startGame clears the flag.
	 */
	private void checkForNewBestScore() {
		if (!m_isNewBestScoreAchieved) {
			boolean l_isNewBestScore = m_scoreManager.isNewBestScore();

			if (l_isNewBestScore) {
				m_isNewBestScoreAchieved = true;
				fireEvent(new NewBestScoreEvent(this));
			}
		}
	}

	/**
	 * Awards at most one life per call, even if the score has passed two thresholds. With the next
	 * threshold at 10000 and a score of 10040, a life is added and the next threshold becomes
	 * 20000. The index stops at the last addition, so 10000 is added from then on.
	 */
	private void HandleLifeAward(int p_score) {
		if (p_score >= m_nextScoreForLife) {
			m_lives++;
			m_nextScoreForLife += m_scoreAdditionsForCalculations[m_currentIndexOfAdditionToLife];

			if (m_currentIndexOfAdditionToLife < m_scoreAdditionsForCalculations.length - 1) {
				m_currentIndexOfAdditionToLife++;
			}

			fireEvent(new AwardLifeEvent(this));
		}
	}

	public StatisticsContainer getStatistics() {
		return m_statisticsManager.getStatisticsContainer();
	}

	public void setStartLevel(int p_startLevel) {
		m_startLevel = p_startLevel;
	}

	/**
	 * Receives events from the score manager, to which the constructor registered this instance,
	 * and passes them on to this manager's own listeners.
	 */
	@Override
	public void HandleGameManagerEvents(EventObject e) {
		fireEvent(e);
	}
}
