package mvp;

/**
 * @param <M> model类型
 */
public interface ModelBinder<M> {
    /**
     * Pushes a model of type M into the implementer.
     */
    void bindModel(M model);
}
