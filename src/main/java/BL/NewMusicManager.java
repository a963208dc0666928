/*
 * Plays music and sound effects through one static SoundPool keyed by the MUSIC_ constants.
 * initSounds() must run first to build the pool, both maps and the AudioManager; loadSounds() or
 * addSound() then fills the index-to-sound map, playSound() plays an entry and records its stream
 * id, and stopSound() stops by that id. Two flags stop menu or game music from being started again
 * while marked playing.
 */
package BL;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.garvoria.mathcruncher.R;

import java.util.HashMap;

public class NewMusicManager {

    public static final int MUSIC_MENU = 0;
    public static final int MUSIC_GAME = 1;
    public static final int MUSIC_END_GAME = 2;
    public static final int MUSIC_PAUSE = 3;
    public static final int MUSIC_UNPAUSE = 4;
    public static final int MUSIC_HIT = 5;
    public static final int MUSIC_BUTTON_CLICK = 6;
    public static final int MUSIC_WRONG_ANSWER = 7;
    public static final int MUSIC_STRIKE = 8;
    public static final int MUSIC_LIFE_AWARD = 9;

    public static final int MUSIC_PREVIOUS = -1;
    /**
     * Created only by getInstance(); every field is static, so the instance carries no data of its
     * own.
     */
    private static NewMusicManager _instance = null;
    private static SoundPool mSoundPool;
    /**
     * Sound constant to the sound id returned by SoundPool.load(); playSound() looks the id up
     * here.
     */
    private static HashMap<Integer, Integer> mSoundPoolMap;
    /**
     * Sound constant to the stream id from its latest play(); playing the same constant again
     * overwrites the earlier stream id, so only the newest stream can be stopped.
     */
    private static HashMap<Integer, Integer> mStreamIdMap;
    private static AudioManager mAudioManager;
    private static Context mContext;
    /**
     * Set by playSound() and cleared only by stopSound() or initSounds(); while set,
     * ShouldPlaySound() refuses that music.
     */
    private static boolean m_isPlayingGameMusic;
    private static boolean m_isPlayingMenuMusic;

    private NewMusicManager() {

    }

    public synchronized static NewMusicManager getInstance() {
        if (_instance == null) {
            _instance = new NewMusicManager();
        }
        return _instance;
    }

    public static void initSounds(Context theContext) {
        m_isPlayingGameMusic = false;
        m_isPlayingMenuMusic = false;


        mContext = theContext;


        // At most four streams sound at once, on the music audio stream.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mStreamIdMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(
                Context.AUDIO_SERVICE);
    }

    public static void addSound(int Index, int SoundID) {
        // A repeated Index replaces the map entry; the sound loaded before stays in the pool.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public static void loadSounds() {


        mSoundPoolMap.put(MUSIC_MENU, mSoundPool.load(mContext, R.raw.music_menu, 1));
        mSoundPoolMap.put(MUSIC_GAME, mSoundPool.load(mContext, R.raw.game_music_new, 1));
        mSoundPoolMap.put(MUSIC_END_GAME, mSoundPool.load(mContext, R.raw.new_end_game_music, 1));
        mSoundPoolMap.put(MUSIC_PAUSE, mSoundPool.load(mContext, R.raw.pause, 1));
        mSoundPoolMap.put(MUSIC_UNPAUSE, mSoundPool.load(mContext, R.raw.unpause, 1));
        mSoundPoolMap.put(MUSIC_HIT, mSoundPool.load(mContext, R.raw.hit, 1));
        mSoundPoolMap.put(MUSIC_BUTTON_CLICK, mSoundPool.load(mContext, R.raw.button_click, 1));
        mSoundPoolMap.put(MUSIC_WRONG_ANSWER, mSoundPool.load(mContext, R.raw.fail_buzzer, 1));
        mSoundPoolMap.put(MUSIC_STRIKE, mSoundPool.load(mContext, R.raw.explosion, 1));
        mSoundPoolMap.put(MUSIC_LIFE_AWARD, mSoundPool.load(mContext, R.raw.life_award, 1));

    }

    public static void playSound(int index, boolean p_isLoop) {

        Log.d("NewMusicManager", "playSound request for [" + String.valueOf(index) + "]");
        if (ShouldPlaySound(index)) {
            // Volume is the music stream's current level over its maximum, e.g. 9 of 15 gives 0.6,
            // used for both channels.
            float streamVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = streamVolume
                    / mAudioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // SoundPool treats a loop count of -1 as endless looping and 0 as a single play.
            int l_isLoop = 0;
            if (p_isLoop) {
                l_isLoop = -1;
            }

            // The flag is set before play() is tried, so it stays set even if nothing sounds.
            if(index == MUSIC_GAME)
            {
                m_isPlayingGameMusic = true;
            }
            else if(index == MUSIC_MENU)
            {
                m_isPlayingMenuMusic = true;
            }
            // The index must have been loaded first, or get() returns null and unboxing it throws.
            mStreamIdMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, l_isLoop, 0f));

        }
    }

    /**
     * Effects are blocked only by the sounds mute; menu and game music are blocked by the music
     * mute or by their own playing flag, e.g. MUSIC_GAME with music unmuted and the flag clear
     * returns true.
     */
    private static boolean ShouldPlaySound(int p_index) {
        boolean l_canPlay = true;

        if ((p_index != MUSIC_GAME) && (p_index != MUSIC_MENU)) {
            if (SettingsManager.getInstance().isSoundsMute()) {
                l_canPlay = false;
            }
        } else {
             if (SettingsManager.getInstance().isMusicMute())
            {
                l_canPlay  = false;
            }

            if(p_index == MUSIC_GAME && m_isPlayingGameMusic)
            {
                l_canPlay = false;
            }

            else if (p_index == MUSIC_MENU && m_isPlayingMenuMusic)
            {
                l_canPlay = false;
            }
        }
        return l_canPlay;
    }

    /**
     * Clearing the flag lets ShouldPlaySound() allow this music again.
     */
    public static void stopSound(int index) {
        if (index == MUSIC_GAME) {
            m_isPlayingGameMusic = false;
        }
        else if (index == MUSIC_MENU)
        {
                m_isPlayingMenuMusic = false;
        }
        // SoundPool.stop() takes the stream id that play() returned; a sound never played has none.
        Integer l_streamId = mStreamIdMap.remove(index);
        if (l_streamId != null) {
            mSoundPool.stop(l_streamId);
        }
    }

    /**
     * After this the pool is null, so initSounds() must run again before any other call.
     */
    public static void cleanup() {
        mSoundPool.release();
        mSoundPool = null;
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        _instance = null;

    }

}
