package event;

/**
 * A click on a list item, handed the item's model.
 */
public interface ClickListener<T> {

    void onClick(T model);
}
