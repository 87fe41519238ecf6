/*
 * Callbacks for moving next or previous and for showing or hiding an answer.
 */
package practice.callback;

public interface PanelListener {
    void onNext();

    void onPrevious();

    void onShowAnswer();

    void onHideAnswer();
}
