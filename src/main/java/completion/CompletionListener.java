package completion;

import event.CompletionEvent;

/**
 * Told when something finishes, such as a question's explanation video.
 */
public interface CompletionListener {

    void onComplete(CompletionEvent event);
}
