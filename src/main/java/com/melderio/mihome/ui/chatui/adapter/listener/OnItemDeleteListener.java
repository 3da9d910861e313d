package com.melderio.mihome.ui.chatui.adapter.listener;

/**
 * Told that the row at this position is to be deleted.
 */
public interface OnItemDeleteListener {
    /**
     * Called with the list position of the row to delete.
     */
    void onDelete(int position);
}
