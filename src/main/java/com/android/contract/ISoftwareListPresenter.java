package com.android.contract;

public interface ISoftwareListPresenter {
    /** Shows the list already loaded, or loads it once. */
    void refreshList();

    /** Loads the list again and shows it. */
    void loadList();
}
