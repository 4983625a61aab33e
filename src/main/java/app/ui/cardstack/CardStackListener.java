/*
 * Callbacks a card stack makes while its top card is dragged, swiped, rewound or canceled, and
 * when a card appears or disappears at a position.
 */
package app.ui.cardstack;

import android.view.View;

/**
 * Told what happens to the cards of a card stack.
 */
public interface CardStackListener {
    void onCardDragging(SwipeDirection direction, float ratio);

    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
