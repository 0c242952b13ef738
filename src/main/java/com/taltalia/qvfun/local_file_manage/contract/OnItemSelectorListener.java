package com.taltalia.qvfun.local_file_manage.contract;

import java.util.List;

/**
 * Told by the album grid whenever its edit-mode selection changes.
 */
public interface OnItemSelectorListener {
    void onItemSelected(int count, List<String> selectedPaths);
}
