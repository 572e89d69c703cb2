package unnamed;

/**
 * The images of the numeric keypad's keys.
 */
public enum KeyImage {
    NUM_0,
    NUM_1,
    NUM_2,
    NUM_3,
    NUM_4,
    NUM_5,
    NUM_6,
    NUM_7,
    NUM_8,
    NUM_9,
    NUM_00,
    NUM_C,
    NUM_COMMA,
    NUM_YES_HORIZONTAL,
    NUM_YES_VERTICAL,
    NUM_CANCEL_HORIZONTAL,
    NUM_CANCEL_VERTICAL
}
