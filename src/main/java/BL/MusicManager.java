package BL;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.garvoria.mathcruncher.R;

import java.util.Collection;
import java.util.HashMap;

public class MusicManager {
    private static final String TAG = "MusicManager";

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

    // Create a map so we can store sounds per ID
    private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();

    // Keep track of the current and previously played music
    private static int currentMusic = MUSIC_PREVIOUS;
    private static int previousMusic = MUSIC_PREVIOUS;

    public static float getMusicVolume(Context context) {
        return 1;
    }

    /**
     * Start playing the requested music or sound
     */
    public static void start(Context context, int music, boolean force, boolean playInLoop,
                             boolean playAsOverlay, boolean shouldIPauseAllOther) {
        try {

            // Return early only when both the music and the sounds are muted; canIPlay() then
            // picks the one flag that applies to this id.
            if (SettingsManager.getInstance().isMusicMute() && SettingsManager.getInstance().isSoundsMute()) {
                return;
            }


            // make sure we're allowed to play this sound, and have data to play
            boolean canPlayThisMusic = canIPlay(music);
            if ((canPlayThisMusic || shouldIPauseAllOther) && // if we can play the requsted music, or if we should pause all music
                    (force || currentMusic <= MUSIC_PREVIOUS)) { // and requested a force or we're yet to play some music
                // use the previously played music if requested a 'previous' music change
                if (music == MUSIC_PREVIOUS) {
                    Log.d(TAG, "Using previous music [" + previousMusic + "]");
                    music = previousMusic;
                }

                // see if the requested music already has a player
                MediaPlayer mp = null;
                if (players.keySet().contains(music)) {
                    mp = players.get(music);
                }

                // make sure we're trying to play something that either does not have a player or has a player but isn't playing
                if (mp == null || currentMusic != music || !mp.isPlaying()) {

                    // remember the current music as previous if some music is playing
                    if (currentMusic != MUSIC_PREVIOUS) {
                        previousMusic = currentMusic;
                        Log.d(TAG, "Previous music was [" + previousMusic + "]");

                        // stop playing if needed
                        if (!playAsOverlay && shouldIPauseAllOther) {
                            pause();
                        }
                    }

                    if (canPlayThisMusic) {
                        currentMusic = music;
                        Log.d(TAG, "Current music is now [" + currentMusic + "]");

                        // use the existing mp if there is one, otherwise create a new one
                        if (mp != null) {
                            // A reused player keeps its old looping setting and position; rewind()
                            // or stop() reset the position.
                            if (!mp.isPlaying()) {
                                mp.start();
                            }
                        } else {
                            switch (music) {
                                case MUSIC_MENU:
                                    mp = MediaPlayer.create(context, R.raw.music_menu);
                                    break;

                                case MUSIC_GAME:
                                    mp = MediaPlayer.create(context, R.raw.game_music_new);
                                    break;

                                case MUSIC_END_GAME:
                                    mp = MediaPlayer.create(context, R.raw.new_end_game_music);
                                    break;

                                case MUSIC_PAUSE:
                                    mp = MediaPlayer.create(context, R.raw.pause);
                                    break;

                                case MUSIC_UNPAUSE:
                                    mp = MediaPlayer.create(context, R.raw.unpause);
                                    break;

                                case MUSIC_HIT:
                                    mp = MediaPlayer.create(context, R.raw.hit);
                                    break;

                                case MUSIC_BUTTON_CLICK:
                                    mp = MediaPlayer.create(context, R.raw.button_click);
                                    break;

                                case MUSIC_WRONG_ANSWER:
                                    mp = MediaPlayer.create(context, R.raw.fail_buzzer);
                                    break;

                                case MUSIC_STRIKE:
                                    mp = MediaPlayer.create(context, R.raw.explosion);
                                    break;

                                case MUSIC_LIFE_AWARD:
                                    mp = MediaPlayer.create(context, R.raw.life_award);
                                    break;

                                default:
                                    Log.e(TAG, "unsupported music number - " + music);
                                    return;
                            }

                            // The player is stored even if create() returned null, and setVolume
                            // below would then throw into the outer catch, so the null check after
                            // it is never reached with null.
                            players.put(music, mp);

                            // set the requested volume for new players
                            float volume = getMusicVolume(context);

                            Log.d(TAG, "Setting music volume to " + volume);
                            mp.setVolume(volume, volume);

                            if (mp == null) {
                                Log.e(TAG, "player was not created successfully");
                            } else {
                                try {
                                    mp.setLooping(playInLoop);
                                    mp.start();
                                } catch (Exception e) {
                                    Log.e(TAG, e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Pause the music
     */
    public static void pause() {
        try {
            // get all the music
            Collection<MediaPlayer> mps = players.values();

            // stop them all
            for (MediaPlayer l_mp : mps) {
                if (l_mp.isPlaying()) {
                    l_mp.pause();
                }
            }

            // remember the last played song
            if (currentMusic != MUSIC_PREVIOUS) {
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
            }
            // After a pause nothing counts as playing, so a later non-forced start() is allowed
            // through.
            currentMusic = MUSIC_PREVIOUS;
            Log.d(TAG, "Current music is now [" + currentMusic + "]");

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Rewind the music to the beginning.
     * next start will start from the beginning
     */
    public static void rewind() {
        try {
            if (players != null) {
                // get all the music
                Collection<MediaPlayer> mps = players.values();

                // rewind them all

                for (MediaPlayer l_mp : mps) {
                    if (l_mp != null) {
                        l_mp.seekTo(0);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Set the volume level for the progress in real time
     *
     * @param context
     */
    public static void updateVolumeFromPrefs(Context context) {
        try {
            // set the requested volume
            float volume = getMusicVolume(context);
            Log.d(TAG, "Setting music volume to " + volume);

            // get all the music
            Collection<MediaPlayer> mps = players.values();

            // adjust all players
            for (MediaPlayer l_mp : mps) {
                l_mp.setVolume(volume, volume);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Stop all music and remove the references
     */
    public static void release() {
        try {
            Log.d(TAG, "Releasing media players");

            // release and null the players
            Collection<MediaPlayer> mps = players.values();
            for (MediaPlayer l_mp : mps) {
                try {
                    if (l_mp != null) {
                        if (l_mp.isPlaying()) {
                            l_mp.stop();
                        }
                        l_mp.release();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            // Clearing the values view empties the players map itself, so start() builds new
            // players afterward.
            mps.clear();

            // remember the last played song
            if (currentMusic != MUSIC_PREVIOUS) {
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
            }
            currentMusic = MUSIC_PREVIOUS;
            Log.d(TAG, "Current music is now [" + currentMusic + "]");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * Returns true iff:
     * -> it is allowed to play the specified sound
     */
    private static boolean canIPlay(int music) {
        boolean canIPlayIt = false;
        try {

            boolean l_isMusicMute = SettingsManager.getInstance().isMusicMute();

            boolean l_areSoundsMute = SettingsManager.getInstance().isSoundsMute();

            canIPlayIt = !l_areSoundsMute;
            if (music == MUSIC_MENU || music == MUSIC_GAME) {
                canIPlayIt = !l_isMusicMute;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return canIPlayIt;
    }

    /**
     * Pauses and rewinds one player without changing currentMusic, so start() may still see this
     * id as the one playing.
     */
    public static void stop(int music) {
        try {

            MediaPlayer mp;

            mp = players.get(music);
            if (mp != null)

            {
                mp.pause();
                mp.seekTo(0);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
