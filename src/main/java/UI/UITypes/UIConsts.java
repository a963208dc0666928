/*
 * Shared UI constants: message texts, special key codes, the answer length limit, font sizes and
 * paddings.
 */
package UI.UITypes;

public class UIConsts {
    /**
     * A non-static inner class, yet its String compile-time constants can still be read as
     * UIConsts.Messages members.
     */
    public class Messages
    {
        public static final String BEST_SCORE_TEXT = "New high score";
        public static final String NEW_LIVE_ADDED_TEXT = "Extra Life";


    }
    /**
     * The three codes are distinct negative values.
     */
    public static final int ENTER_CODE = -1,BACKSPACE_CODE = -2,PAUSE_CODE = -3;
    public static final int MAX_ANSWER_LENGTH = 3;
    public static final int EQUATION_FONT_SIZE = 10;
    public static final int SLIDE_FONT_SIZE = 57;
    public static final int EQUATION_POWER_VERTICAL_PADDING = 70;
    public static final int EQUATION_POWER_HORIZONTAL_PADDING = 70;
    public static final int EQUATION_REG_VERTICAL_PADDING = 20;
    public static final int EQUATION_HORIZONTALL_PADDING = 40;
    public static final int EQUATION_FADE_VERTICAL_PADDING = 150;
    public static final int SCORE_FONT_SIZE=20;
    public static final int SCORE_HEIGHT=30;
}
