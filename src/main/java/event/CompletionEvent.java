package event;

/**
 * What a {@link completion.CompletionListener} is told when something finishes.
 */
public class CompletionEvent {
}
