/*
 * The two directions a card can be swiped: Left or Right.
 */
package app.ui.cardstack;

public enum SwipeDirection {
    Left, Right
}
