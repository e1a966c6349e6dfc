package com.gallafen.zuhao.collextion;

/**
 * A single edit flag shared by the collection index and its sub-fragments. It only toggles, so
 * callers setting an explicit mode elsewhere can drift from it.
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
