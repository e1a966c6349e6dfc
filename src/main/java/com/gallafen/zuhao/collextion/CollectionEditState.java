package com.gallafen.zuhao.collextion;

/**
 * A single edit flag shared by the collection index and its sub-fragments. It only toggles; the
 * index page toggles it again when an event sets an explicit mode, so the two stay in step.
 */
class CollectionEditState {

    private boolean editing = false;

    private CollectionEditState() {

    }

    /**
     * The holder class defers creation until first use, and class initialisation makes it
     * thread-safe.
     */
    private static class SingletonHolder {
        private static final CollectionEditState INSTANCE = new CollectionEditState();
    }

    public static CollectionEditState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void toggleEditing() {
        editing = !editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
