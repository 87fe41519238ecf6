package base;

/**
 * A presenter that a page drives, with the callback it reports its changes to.
 */
public interface KnowledgeGeneralPresenter {

    interface Callback {
    }
}
